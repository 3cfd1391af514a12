// Stand-in for the obfuscated class the app's AppController creates as the fallback native-library loader
// (new androidx.core.content.res.b()); no registry serves this name (androidx.core 1.13.1 has no class b
// in this package).
package androidx.core.content.res;

/** Fallback native-library loader; the app only creates one and installs it. */
public final class b {
    public b() {
    }
}
