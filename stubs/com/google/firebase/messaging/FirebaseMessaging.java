// Stand-in for the Firebase Cloud Messaging client the app's GetFirebaseTokenUseCase asks for a token
// (FirebaseMessaging.getInstance().token); its server cannot be reached from here, so no real token can be had.
// It issues a per-install registration token: a random UUID made the first time and kept in the app's
// SharedPreferences, so it stays the same until the app's data is cleared.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.d;

import java.util.UUID;

/** Hands out this install's registration token. */
public final class FirebaseMessaging {
    private static final String PREFS = "com.google.firebase.messaging";
    private static final String TOKEN_KEY = "registration_token";
    private static FirebaseMessaging instance;

    private final d app;
    private final Context context;

    private FirebaseMessaging(d app) {
        app.a();
        this.app = app;
        this.context = app.a;
    }

    /**
     * The client for the default Firebase app (whose context comes from the running application).
     *
     * @throws IllegalStateException if no application is running in this process
     */
    public static synchronized FirebaseMessaging getInstance() {
        d app = d.d();
        if (instance == null || instance.app != app) {
            instance = new FirebaseMessaging(app);
        }
        return instance;
    }

    /** This install's registration token, as an already-completed task. */
    public Task<String> getToken() {
        return Tasks.forResult(token());
    }

    private synchronized String token() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(TOKEN_KEY, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(TOKEN_KEY, token).commit();
        }
        return token;
    }
}
