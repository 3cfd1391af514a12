// Stand-in for the Fresco NativeCodeInitializer class whose static init(Context) the app's AppController
// looks up by reflection; no registry serves the build the app was written against.
package com.facebook.imagepipeline.nativecode;

import android.content.Context;

/** Native-code setup: this stand-in ships no native libraries, so there is nothing to load. */
public final class NativeCodeInitializer {
    private NativeCodeInitializer() {
    }

    /** Loads nothing and returns; present so the reflective lookup finds it. */
    public static void init(Context context) {
    }
}
