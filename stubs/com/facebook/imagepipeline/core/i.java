// Stand-in for the obfuscated Fresco image-pipeline factory class the app's AppController installs
// (i.t = i(config)); no registry serves this name.
package com.facebook.imagepipeline.core;

/** Holds the configuration the image pipeline was set up with. */
public final class i {
    /** The installed factory; null until the app installs one. */
    public static i t;

    private final g config;

    public i(g config) {
        if (config == null) {
            throw new IllegalArgumentException("config must not be null");
        }
        this.config = config;
    }
}
