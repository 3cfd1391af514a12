// Stand-in for the obfuscated FirebaseCrashlytics component class the app's AppController fetches
// (d.d().b(g.class)) and reads its core from (g.a); no registry serves this name.
package com.google.firebase.crashlytics;

import com.google.firebase.crashlytics.internal.common.y;

/** The Crashlytics component: a handle on its core. */
public final class g {
    /** The Crashlytics core. */
    public y a;

    public g(y core) {
        this.a = core;
    }
}
