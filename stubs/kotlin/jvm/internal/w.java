// Stand-in for the obfuscated class the app's AppController sets a flag on (w.c = true); the Kotlin standard
// library has no class of this name and no registry serves it.
package kotlin.jvm.internal;

/** Holds a start-up flag. */
public final class w {
    /** Set true by the app at start-up. */
    public static boolean c;

    private w() {
    }
}
