// Stand-in for the obfuscated SoLoader native-loader class the app's AppController checks (a.a) and
// installs a fallback loader into (a.a(new androidx.core.content.res.b())); no registry serves this name.
package com.facebook.soloader.nativeloader;

/** Holds the installed native-library loader. */
public final class a {
    /** The installed loader; null until one is installed. */
    public static androidx.core.content.res.b a;

    private a() {
    }

    /** Installs {@code loader} unless one is already installed. */
    public static synchronized void a(androidx.core.content.res.b loader) {
        if (loader == null) {
            throw new IllegalArgumentException("loader must not be null");
        }
        if (a == null) {
            a = loader;
        }
    }
}
