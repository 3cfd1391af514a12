// Stand-in for the obfuscated Fresco memory-cache parameters class the app's AppController builds
// (u(maxBytes)); no registry serves this name.
package com.facebook.imagepipeline.cache;

/** Memory-cache limit, in bytes. */
public final class u {
    private final int maxCacheSize;

    public u(int maxCacheSize) {
        if (maxCacheSize < 0) {
            throw new IllegalArgumentException("maxCacheSize must not be negative: " + maxCacheSize);
        }
        this.maxCacheSize = maxCacheSize;
    }

    @Override
    public String toString() {
        return "u(maxCacheSize=" + maxCacheSize + ")";
    }
}
