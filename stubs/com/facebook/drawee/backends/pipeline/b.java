// Stand-in for the obfuscated Fresco entry class whose "already initialized" flag the app's AppController
// reads and sets (b.a); no registry serves this name.
package com.facebook.drawee.backends.pipeline;

/** Holds the initialised flag. */
public final class b {
    /** True once the app has initialised the drawee pipeline. */
    public static boolean a;

    private b() {
    }
}
