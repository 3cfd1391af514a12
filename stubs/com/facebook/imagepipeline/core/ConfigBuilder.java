// Stand-in for the builder the obfuscated Fresco config class g hands out from g.b(Context), which the
// app's AppController fills in (c = true, a = its memory-cache supplier); no registry serves it. The app
// never names this type, so the name is ours.
package com.facebook.imagepipeline.core;

import android.content.Context;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.u;

/** Mutable settings for an image-pipeline configuration. */
public final class ConfigBuilder {
    /** Supplier of the bitmap memory-cache limits; null means none was given. */
    public Supplier<u> a;
    /** Whether downsampling is enabled. */
    public boolean c;

    final Context context;

    ConfigBuilder(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
