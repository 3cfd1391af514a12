// Stand-in for the obfuscated Fresco systrace helper the app's AppController calls (b.b());
// no registry serves this name.
package com.facebook.imagepipeline.systrace;

/** Tracing switch; nothing here traces, so it always answers false. */
public final class b {
    private b() {
    }

    /** Whether tracing is on: never, in this stand-in. */
    public static boolean b() {
        return false;
    }
}
