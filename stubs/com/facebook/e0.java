// Stand-in for the obfuscated Facebook SDK class the app's AppController calls (e0.l(Context));
// no registry serves this name.
package com.facebook;

import android.content.Context;

/** Remembers the application context the SDK was initialised with. */
public final class e0 {
    /** The application context given to {@link #l(Context)}; null until then. */
    public static volatile Context a_4;

    private e0() {
    }

    /** Initialises the SDK with the application behind {@code context}; later calls keep the first one. */
    public static synchronized void l(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        if (a_4 == null) {
            Context app = context.getApplicationContext();
            a_4 = app != null ? app : context;
        }
    }
}
