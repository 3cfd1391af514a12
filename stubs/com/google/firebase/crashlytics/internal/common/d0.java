// Stand-in for the obfuscated Crashlytics data-collection arbiter the app's AppController switches on
// (fields a, b, c, d, e, f, g and methods a(Context), b()); no registry serves this name.
package com.google.firebase.crashlytics.internal.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.android.gms.tasks.j;
import com.google.firebase.d;

/**
 * Decides whether crash data may be collected. The choice is, in order: {@link #g} when set, else the
 * app's manifest meta-data {@value #KEY}, else on.
 */
public final class d0 {
    static final String KEY = "firebase_crashlytics_collection_enabled";
    private static final String PREFS = "com.google.firebase.crashlytics";

    /** The app's preferences where the explicit choice is stored under {@value #KEY}. */
    public SharedPreferences a;
    /** The Firebase app this arbiter belongs to. */
    public d b;
    /** Lock guarding {@link #d} and {@link #e}. */
    public final Object c = new Object();
    /** Completed once collection is on. */
    public j d = new j();
    /** Whether {@link #d} has been completed. */
    public boolean e;
    /** Whether the current choice came from the manifest. */
    public boolean f;
    /** The current choice; null when none was made. */
    public Boolean g;

    public d0(d app) {
        app.a();
        this.b = app;
        this.a = app.a.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (a.contains(KEY)) {
            g = a.getBoolean(KEY, true);
        } else {
            g = a(app.a);
            f = g != null;
        }
    }

    /** The choice in {@code context}'s manifest meta-data {@value #KEY}, or null when it has none. */
    public Boolean a(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.containsKey(KEY)) {
                return meta.getBoolean(KEY);
            }
            return null;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    /** Whether crash data may be collected now. */
    public synchronized boolean b() {
        Boolean choice = g;
        return choice == null || choice;
    }
}
