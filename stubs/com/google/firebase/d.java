// Stand-in for the obfuscated Firebase app class the app's AppController uses (d.d().b(g.class)) and the
// Crashlytics data-collection arbiter keeps as d0.b (app.a(), app.a); no registry serves this name.
//
// d.d() takes no arguments, so the application context is found through the public static
// android.app.ActivityThread.currentApplication(), read by reflection because it is not in the SDK's
// public API. It answers on a device and under Robolectric, which sets the application before it calls
// Application.onCreate.
package com.google.firebase;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.g;
import com.google.firebase.crashlytics.internal.common.d0;
import com.google.firebase.crashlytics.internal.common.y;

import java.util.HashMap;
import java.util.Map;

/** The default Firebase app: an application context and the components built on it. */
public final class d {
    private static d instance;

    /** The application context this app runs in. */
    public Context a;

    private final Map<Class<?>, Object> components = new HashMap<>();

    private d(Context applicationContext) {
        this.a = applicationContext;
        components.put(g.class, new g(new y(new d0(this))));
    }

    /**
     * The default app for the running application, created on first use. A process has one application,
     * so this is one object; should the application be replaced (as Robolectric does between tests), a
     * fresh app is made for the new one.
     *
     * @throws IllegalStateException if no application is running in this process
     */
    public static synchronized d d() {
        Context app = currentApplication();
        if (app == null) {
            if (instance != null) {
                return instance;
            }
            throw new IllegalStateException("No application is running, so there is no default Firebase app.");
        }
        if (instance == null || instance.a != app) {
            instance = new d(app);
        }
        return instance;
    }

    /** Checks the app is usable: it has its application context. */
    public void a() {
        if (a == null) {
            throw new IllegalStateException("This Firebase app has no application context.");
        }
    }

    /** The component of type {@code type}, or null when this app has none. */
    @Nullable
    public synchronized <T> T b(Class<T> type) {
        a();
        Object component = components.get(type);
        return component == null ? null : type.cast(component);
    }

    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app instanceof Context) {
                Context context = ((Context) app).getApplicationContext();
                return context != null ? context : (Context) app;
            }
            return null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
