// Stand-in for the obfuscated Fresco drawee-controller-builder supplier the app's AppController creates
// (e(Context)) and hands to SimpleDraweeView.h; no registry serves this name.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

/** Keeps the application context drawee controllers are built for. */
public final class e {
    private final Context context;

    public e(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        this.context = context;
    }
}
