// Stand-in for the obfuscated Crashlytics core class the app's AppController reads its data-collection
// arbiter from (y.b); no registry serves this name.
package com.google.firebase.crashlytics.internal.common;

/** The Crashlytics core: holds the data-collection arbiter. */
public final class y {
    /** The data-collection arbiter. */
    public d0 b;

    public y(d0 arbiter) {
        this.b = arbiter;
    }
}
