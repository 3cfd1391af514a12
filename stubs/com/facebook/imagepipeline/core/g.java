// Stand-in for the obfuscated Fresco image-pipeline configuration class the app's AppController builds
// (g.b(Context) for a builder, then g(builder)); no registry serves this name.
package com.facebook.imagepipeline.core;

import android.content.Context;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.u;

/** An immutable copy of a {@link ConfigBuilder}'s settings. */
public final class g {
    final Context context;
    final Supplier<u> memoryCacheParamsSupplier;
    final boolean downsampleEnabled;

    public g(ConfigBuilder builder) {
        this.context = builder.context;
        this.memoryCacheParamsSupplier = builder.a;
        this.downsampleEnabled = builder.c;
    }

    /** A fresh builder for the application behind {@code context}. */
    public static ConfigBuilder b(Context context) {
        return new ConfigBuilder(context);
    }
}
