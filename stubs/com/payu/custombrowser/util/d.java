// Stand-in for the obfuscated logging helper the app's AppController calls (d.z(Class, String));
// no registry serves this name.
package com.payu.custombrowser.util;

import android.util.Log;

/** Warning log under the caller's class name. */
public final class d {
    private d() {
    }

    /** Logs {@code message} as a warning tagged with {@code source}'s simple name. */
    public static void z(Class<?> source, String message) {
        Log.w(source == null ? "d" : source.getSimpleName(), message);
    }
}
