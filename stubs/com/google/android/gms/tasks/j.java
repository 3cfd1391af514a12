// Stand-in for the obfuscated play-services-tasks completion source the app's AppController completes
// (j().d(null)) and replaces (arbiter.d = j()); play-services-tasks 18.2.0 has no class of this name and
// no registry serves it.
package com.google.android.gms.tasks;

/** A one-shot result holder: the first value given wins. */
public final class j {
    private boolean done;
    private Object result;

    public j() {
    }

    /** Completes with {@code value} if not yet completed; true if this call completed it. */
    public synchronized boolean d(Object value) {
        if (done) {
            return false;
        }
        done = true;
        result = value;
        return true;
    }
}
