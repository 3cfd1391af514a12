/*
 * Runs a sign-in screen offering email login, email-and-phone registration, and Google and
 * Facebook sign-in, with the backend reached through apiRequester and replies handled in
 * onResponse. The action button validates the form, makes sure an FCM token is present (fetching
 * it first if needed) and calls registerWithEmail or registerWithPhone. Google results arrive
 * through MyLifecycleObserver and handleGoogleSignInResult, then go out through sendSocialLogin.
 * onResponse stores the server's success value in the static ApiConstants.successCode and copies
 * user fields into the SessionManager. It then calls onLoginSuccess, which either shows the server
 * message or records the login in AppController and finishes with RESULT_OK; replies tagged with
 * either logout URL are ignored.
 */
package com.garratia.app.activities;

import android.accounts.Account;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.facebook.h0;
import com.facebook.i0;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.messaging.FirebaseMessaging;
import com.garratia.app.R;
import com.garratia.app.appcontroller.AppController;
import com.garratia.app.retrofit.ApiClient;
import com.garratia.app.retrofit.ApiConstants;
import com.garratia.app.retrofit.ApiResponseListener;
import com.garratia.app.sessions.SessionManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Implements ApiResponseListener so apiRequester, created in onCreate with this activity as its
 * listener, can deliver replies to onResponse, onFailure and onNoConnection.
 */
public class ActivitySignInNew extends AppCompatActivity implements ApiResponseListener {
    public static final int DEFAULT_CODE;
    public Button actionButton;

    /**
     * Holds the Facebook login callback that onCreate registers under the Login request code;
     * onActivityResult forwards every result here.
     */
    public com.facebook.internal.d callbackManager;


    public CheckBox privacyCheckBox, termsCheckBox;
    /**
     * Null until a token fetch succeeds; the action button fetches again while it is null, and
     * sendSocialLogin sends it as it stands.
     */
    public String fcmToken;
    public RelativeLayout gdprLayout, promoLayout, nameLayout, phoneLayout;
    public TextView forgotPasswordText, toggleText, accountPromptText, headingText;
    /**
     * Starts empty; set from the email field in login mode or from the Google account, and named
     * in the logout dialog's prompt.
     */
    public String loginEmail = "";
    public TextInputEditText emailInput, passwordInput, promoCodeInput, nameInput, phoneInput;
    public CardView facebookSignInCard, googleSignInCard;
    public ApiClient apiRequester;
    public AppController appController;
    /**
     * True shows the login form, false the registration form; onCreate reads it once, the toggle
     * text flips it, and the action button uses it to choose which request to send.
     */
    public Boolean isLoginMode = true;
    public LinearLayout socialLoginContainer;
    /**
     * Built by T from a contract and a com.facebook.login.w bound to this activity; the Google
     * button hands its sign-in intent to this object.
     */
    public androidx.activity.result.e googleSignInLauncher = (androidx.activity.result.e) T(
            new androidx.activity.result.contract.c(),
            new com.facebook.login.w(this));


    public String userName, userId;
    /**
     * Last element read from the ALL_IN_ONE_VIDEO list; when a reply holds several elements only
     * the final one remains here.
     */
    public org.json.c loginResponse;
    /**
     * Server message from the latest element carrying msg; onLoginSuccess toasts it when
     * successCode is 0, and it keeps an earlier value if a later reply has none.
     */
    public String responseMessage;
    public SessionManager session;
    /**
     * Copied from the session in onLoginSuccess just before it is written into AppController's
     * preferences.
     */
    public String sessionEmail;

    static {
        DEFAULT_CODE = 0;
    }

    /**
     * Calls T again, this time with a different contract and a com.facebook.login.x built from 2
     * and this activity.
     */
    public ActivitySignInNew() {
        T(new androidx.activity.result.contract.d(), new com.facebook.login.x(2, this));
    }


    /**
     * Percent-encodes a query value as UTF-8 with form rules, so a space becomes + and @ becomes
     * %40; String.valueOf turns null into the four letters null instead of failing. Every Java
     * runtime must support UTF-8, so the IllegalStateException path is not expected to run.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void registerWithEmail(ActivitySignInNew activitySignInNew, String email, String password, String name, String promoCode) {
        try {
            activitySignInNew.apiRequester.sendRequest(ApiConstants.LOGIN_URL
                    + encodeParam(name) +
                    "&email=" + encodeParam(email) +
                    "&token=" + encodeParam(activitySignInNew.fcmToken) +
                    "&password=" + encodeParam(password) +
                    "&phone=" +
                    "&promocode=" + encodeParam(promoCode) +
                    "&pkg=" + encodeParam(activitySignInNew.getPackageName()), ApiConstants.LOGIN_URL, true);
        } catch (Exception e) {
            // Any exception while building or sending the request ends in a stack trace and a
            // short toast; nothing is retried.
            e.printStackTrace();
            Toast.makeText(activitySignInNew, "Something went wrong. Please try again!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Sends the registration to REGISTER_URL with the same fields as the login call plus the phone
     * number; the REGISTER_URL tag routes the reply to onResponse's first branch, which never
     * opens the logout dialog.
     */
    public static void registerWithPhone(ActivitySignInNew activitySignInNew, String mobileNumber, String email
            , String password, String name, String promoCode) {
        try {
            activitySignInNew.apiRequester.sendRequest(ApiConstants.REGISTER_URL
                            + encodeParam(name) +
                            "&email=" + encodeParam(email) +
                            "&token=" + encodeParam(activitySignInNew.fcmToken) +
                            "&password=" + encodeParam(password) +
                            "&phone=" + encodeParam(mobileNumber) +
                            "&promocode=" + encodeParam(promoCode) +
                            "&pkg=" + encodeParam(activitySignInNew.getPackageName()),
                    ApiConstants.REGISTER_URL, true);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activitySignInNew, "Something went wrong. Please try again!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks whether to end the logins tied to loginEmail; Yes sends the logout requests and clears
     * the local session, and No uses LogoutCancelListener, whose handler does nothing. onResponse
     * calls this when the server's logout-from-the-other-device message arrives.
     */
    public final void showLogoutDialog() {

        androidx.appcompat.app.h.a builder = new androidx.appcompat.app.h.a(ActivitySignInNew.this);
        String title = getString(R.string.menu_logout);
        builder.a.e = title;
        String message = "Are you sure you want logout from all devices login with " + loginEmail + "?";

        AlertController.b params = builder.a;
        params.g = message;

        DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // Its tag is the vodhost logout URL that onResponse excludes, so this request's
                // reply is ignored.
                apiRequester.sendRequest(("https://vodhost.example/logout.php?user=" + encodeParam(loginEmail)), "https://vodhost.example/logout.php?", true);

                // Skipped when AppController reports no login; its reply carries the LOGOUT_URL
                // tag and is likewise ignored by onResponse.
                if (AppController.instance.isLoggedIn() && apiRequester != null) {
                    apiRequester.sendRequest(ApiConstants.LOGOUT_URL + encodeParam(session.getValue("user_id")) + "&user_token=" + encodeParam(session.getValue("user_token")),
                            ApiConstants.LOGOUT_URL, false);
                }
                // Must come after both requests are built, because they read the user id and token
                // from the session that this clearing wipes.
                session.editor.clear();
                session.editor.commit();
            }
        };

        // Button labels come from exit_yes and exit_no, each paired with its listener just after
        // it.
        params.h = params.a.getText(R.string.exit_yes);
        params.i = confirmListener;
        LogoutCancelListener cancelListener = new LogoutCancelListener();
        params.j = params.a.getText(R.string.exit_no);
        params.k = cancelListener;
        builder.a.c = R.mipmap.ic_launcher;
        builder.a().show();
    }


    /**
     * Dispatches on the request tag. REGISTER_URL replies, and replies with any other tag except
     * the two logout URLs, are parsed the same way; only the general branch checks for the
     * logout-from-other-device message. Both branches call onLoginSuccess even when parsing
     * throws, and in that case it acts on the successCode left by an earlier reply.
     */
    @Override
    public final void onResponse(Object tag, org.json.c response) {
        if (tag.equals(ApiConstants.REGISTER_URL)) {
            try {
                // Walks each element of the ALL_IN_ONE_VIDEO list; the msg key decides whether an
                // element is a server message or a user record. Both kinds set the static
                // ApiConstants.successCode that onLoginSuccess reads.
                final org.json.a jsonArray = response.e("ALL_IN_ONE_VIDEO");
                for (int i = 0; i < jsonArray.f(); i++) {
                    org.json.c obj = jsonArray.d(i);
                    loginResponse = jsonArray.d(i);
                    if (obj.i("msg")) {
                        responseMessage = obj.h("msg");
                        ApiConstants.successCode = obj.d("success");
                    } else {
                        ApiConstants.successCode = obj.d("success");
                        userName = obj.h("name");
                        userId = obj.h("user_id");
                        // Each user field goes into the session under the server's own key; the
                        // user_id and user_token saved here are what the logout request later
                        // reads.
                        if (loginResponse != null) {
                            try {
                                System.out.println("Alex_login_user_id" + loginResponse.h("user_id"));
                                session.putValue("user_id", loginResponse.h("user_id"));
                                session.putValue("name", loginResponse.h("name"));
                                session.putValue("email", loginResponse.h("email"));
                                session.putValue("phone", loginResponse.h("phone"));
                                session.putValue("planid", loginResponse.h("planid"));
                                session.putValue("planactive", loginResponse.h("planactive"));
                                session.putValue("plandays", loginResponse.h("plandays"));
                                session.putValue("planstart", loginResponse.h("planstart"));
                                session.putValue("planend", loginResponse.h("planend"));
                                session.putValue("user_token", loginResponse.h("user_token"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
            } catch (org.json.b e) {
                e.printStackTrace();
            }
            onLoginSuccess();
        } else if (!tag.equals(ApiConstants.LOGOUT_URL) && !tag.equals("https://vodhost.example/logout.php?")) {
            try {
                final org.json.a jsonArray = response.e("ALL_IN_ONE_VIDEO");
                for (int i = 0; i < jsonArray.f(); i++) {
                    org.json.c obj = jsonArray.d(i);
                    loginResponse = jsonArray.d(i);
                    if (obj.i("msg")) {
                        responseMessage = obj.h("msg");
                        // Only this exact text, compared without regard to case, opens the logout
                        // dialog; onLoginSuccess still runs afterwards and acts on the success
                        // value stored just below.
                        if (responseMessage.equalsIgnoreCase("Please logout from the other device and try again. Check your email for logout link.")) {
                            showLogoutDialog();
                        }
                        ApiConstants.successCode = obj.d("success");
                    } else {
                        ApiConstants.successCode = obj.d("success");
                        userName = obj.h("name");
                        userId = obj.h("user_id");

                        if (loginResponse != null) {
                            try {
                                System.out.println("Alex_login_user_id" + loginResponse.h("user_id"));
                                session.putValue("user_id", loginResponse.h("user_id"));
                                session.putValue("name", loginResponse.h("name"));
                                session.putValue("email", loginResponse.h("email"));
                                session.putValue("phone", loginResponse.h("phone"));
                                session.putValue("planid", loginResponse.h("planid"));
                                session.putValue("planactive", loginResponse.h("planactive"));
                                session.putValue("plandays", loginResponse.h("plandays"));
                                session.putValue("planstart", loginResponse.h("planstart"));
                                session.putValue("planend", loginResponse.h("planend"));
                                session.putValue("user_token", loginResponse.h("user_token"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (org.json.b e) {
                e.printStackTrace();
            }
            onLoginSuccess();
        }
    }

    /**
     * Receives the Google sign-in task from MyLifecycleObserver's callback; a
     * com.google.android.gms.common.api.b failure is only logged with its code, and the user sees
     * nothing.
     */
    public final void handleGoogleSignInResult(com.google.android.gms.tasks.a0 completedTask) {
        try {
            GoogleSignInAccount account = (GoogleSignInAccount) completedTask.j(com.google.android.gms.common.api.b.class);
            onGoogleAccount(account);
        } catch (com.google.android.gms.common.api.b e) {
            Log.w("GOOGLE LOGIN", "signInResult:failed code=" + e.a.b_3);
        }
    }

    /**
     * Every result is offered to callbackManager first, where onCreate registered the Facebook
     * callback under the Login request code; the default handling runs after it.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.a(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets up the window, views, FCM token and all click handlers. The Google result handler comes
     * from MyLifecycleObserver, and the Facebook callback is registered in callbackManager before
     * any button can be tapped.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window;
        window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // FLAG_SECURE keeps this window out of screenshots and out of displays that are not
        // secure, so the password field cannot be captured that way.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_email_register);


        // Create and add our observer.
        MyLifecycleObserver observer = new MyLifecycleObserver();
        // Adds the observer to d_3; the observer's a callback is where the SignIn result handler
        // is set up.
        d_3.a(observer);



        //Retrofit
        apiRequester = new ApiClient(ActivitySignInNew.this, this);
        // callbackManager must exist before the Facebook registration below and before
        // onActivityResult can forward to it.
        callbackManager = new com.facebook.internal.d();
        appController = AppController.instance;
        session = new SessionManager(getApplicationContext());
        new ProgressDialog(ActivitySignInNew.this);
        getIntent().getExtras();
        headingText = findViewById(R.id.login_heading);
        accountPromptText = findViewById(R.id.already_have_an_account);
        toggleText = findViewById(R.id.login_text);
        actionButton = findViewById(R.id.mobile_action_button);
        phoneInput = findViewById(R.id.input_phone_text);
        emailInput = findViewById(R.id.input_email_text);
        nameInput = findViewById(R.id.input_name_text);
        passwordInput = findViewById(R.id.input_password_text);
        promoCodeInput = findViewById(R.id.input_promo_code_text);
        forgotPasswordText = findViewById(R.id.forgot_password);
        termsCheckBox = findViewById(R.id.checkbox2);
        privacyCheckBox = findViewById(R.id.checkbox3);
        promoLayout = findViewById(R.id.promocode_ly);
        gdprLayout = findViewById(R.id.gdpr_layout);
        nameLayout = findViewById(R.id.rl_name);
        phoneLayout = findViewById(R.id.rl_phone);
        socialLoginContainer = findViewById(R.id.ln_social_container);
        facebookSignInCard = findViewById(R.id.card_sign_fb);
        googleSignInCard = findViewById(R.id.card_sign_google);


        // Turn on FCM auto-init and persist the setting
        FirebaseMessaging firebaseMessaging = FirebaseMessaging.c();
        FirebaseMessaging.a autoInit = firebaseMessaging.g;
        synchronized (autoInit) {
            autoInit.a();
            com.google.firebase.messaging.k listener = autoInit.c;
            if (listener != null) {
                autoInit.a.a(listener);
                autoInit.c = null;
            }
            com.google.firebase.d firebaseApp = firebaseMessaging.a_4;
            firebaseApp.a();
            // The flag goes into the messaging library's own preferences file; apply writes it to
            // disk asynchronously.
            SharedPreferences.Editor editor = firebaseApp.a.getSharedPreferences("com.google.firebase.messaging", 0).edit();
            editor.putBoolean("auto_init", true);
            editor.apply();
            firebaseMessaging.f();
            autoInit.d = Boolean.TRUE;
        }

        // Starts the token fetch early so it is usually ready when the action button is pressed;
        // on failure fcmToken stays null and the button fetches again.
        FirebaseMessaging.c().d().b(new com.google.android.gms.tasks.d<String>() {
            @Override
            public final void b(com.google.android.gms.tasks.i<String> task) {
                if (!task.m()) {
                    Log.w("GOOGLE LOGIN", "Fetching FCM registration token failed", task.h());
                    return;
                }
                fcmToken = task.i();
            }
        });

        // With isLoginMode's initial value of true the login layout is shown; accountPromptText
        // keeps its layout text until the toggle first runs.
        if (isLoginMode) {
            headingText.setText("Login Via Email ID");
            actionButton.setText("LOGIN");
            promoLayout.setVisibility(View.GONE);
            forgotPasswordText.setVisibility(View.VISIBLE);
            socialLoginContainer.setVisibility(View.VISIBLE);
            gdprLayout.setVisibility(View.GONE);
            nameLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.GONE);
        } else {
            headingText.setText("Register Via Email ID");
            actionButton.setText("REGISTER");
            promoLayout.setVisibility(View.VISIBLE);
            gdprLayout.setVisibility(View.VISIBLE);
            forgotPasswordText.setVisibility(View.GONE);
            socialLoginContainer.setVisibility(View.GONE);
            nameLayout.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.VISIBLE);
        }

        // Opens ActivityForgotEmailPassword on top of this screen; nothing is returned to this
        // activity.
        forgotPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ActivitySignInNew.this, ActivityForgotEmailPassword.class);
                startActivity(intent);

            }
        });

        // Each tap applies the whole target mode's state, so both branches must stay mirror images
        // of each other and of the setup in onCreate.
        toggleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoginMode) {
                    isLoginMode = false;
                    headingText.setText("Register Via Email ID");
                    accountPromptText.setText(getResources().getString(R.string.already_account_sign_in));
                    toggleText.setText("Login");
                    actionButton.setText("REGISTER");
                    forgotPasswordText.setVisibility(View.GONE);
                    socialLoginContainer.setVisibility(View.GONE);
                    promoLayout.setVisibility(View.VISIBLE);
                    gdprLayout.setVisibility(View.VISIBLE);
                    nameLayout.setVisibility(View.VISIBLE);
                    phoneLayout.setVisibility(View.VISIBLE);
                } else {
                    isLoginMode = true;
                    headingText.setText("Login Via Email ID");
                    actionButton.setText("LOGIN");
                    accountPromptText.setText(getResources().getString(R.string.dont_account));
                    toggleText.setText("Register");
                    promoLayout.setVisibility(View.GONE);
                    forgotPasswordText.setVisibility(View.VISIBLE);
                    socialLoginContainer.setVisibility(View.VISIBLE);
                    gdprLayout.setVisibility(View.GONE);
                    nameLayout.setVisibility(View.GONE);
                    phoneLayout.setVisibility(View.GONE);
                }
            }
        });

        // Checks email and then password for text after trimming, then branches by mode; each
        // failed check shows one toast and stops, so only the first problem is reported.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (emailInput.getText().toString().trim().isEmpty()) {
                    Toast.makeText(ActivitySignInNew.this, "Enter Valid Email ID", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (passwordInput.getText().toString().trim().isEmpty()) {
                    Toast.makeText(ActivitySignInNew.this, "Enter Password", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isLoginMode) {
                    // Saved before sending so the logout dialog can name this address if the
                    // server reports another active device.
                    loginEmail = emailInput.getText().toString().trim();
                    String mPassword = passwordInput.getText().toString().trim();
                    // The promo field is hidden in login mode, but any text left in it from
                    // registration mode is still sent.
                    String mPromoCode = promoCodeInput.getText().toString().trim();
                    if (fcmToken != null) {
                        // The name sent for a login is the fixed word Name; the regex only strips
                        // characters other than letters and digits, so it stays unchanged.
                        registerWithEmail(ActivitySignInNew.this, loginEmail, mPassword, "Name".replaceAll("[^A-Za-z0-9]", ""), mPromoCode);
                    } else {
                        // With no token yet, the login is sent from the fetch callback; if the
                        // fetch fails it is only logged, and no request or toast follows.
                        FirebaseMessaging.c().d().b(new com.google.android.gms.tasks.d<String>() {
                            @Override
                            public final void b(com.google.android.gms.tasks.i<String> task) {
                                if (!task.m()) {
                                    Log.w("GOOGLE LOGIN", "Fetching FCM registration token failed", task.h());
                                    return;
                                }
                                fcmToken = task.i();
                                registerWithEmail(ActivitySignInNew.this, loginEmail, mPassword, "Name".replaceAll("[^A-Za-z0-9]", ""), mPromoCode);
                            }
                        });
                    }
                } else {


                    if (nameInput.getText().toString().trim().isEmpty()) {
                        Toast.makeText(ActivitySignInNew.this, "Enter Name", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Requires exactly ten digits with the first in 6 to 9: 9876543210 passes,
                    // while 5876543210 and 98765 fail. The regex runs on the untrimmed text, so a
                    // leading or trailing space also fails even though the value sent is trimmed.
                    if (phoneInput.getText().toString().trim().isEmpty()
                            || !phoneInput.getText().toString().matches("^[6-9]{1}[0-9]{9}$")) {
                        Toast.makeText(ActivitySignInNew.this, "Enter Valid Mobile Number", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Both the terms box and the privacy box must be ticked before registering.
                    if (!termsCheckBox.isChecked() || !privacyCheckBox.isChecked()) {
                        Toast.makeText(ActivitySignInNew.this, "Please Select All Terms and Conditions", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    final String email = emailInput.getText().toString().trim();
                    final String password = passwordInput.getText().toString().trim();
                    final String promoCode = promoCodeInput.getText().toString().trim();
                    final String phone = phoneInput.getText().toString().trim();
                    final String name = nameInput.getText().toString().trim();
                    // Same token handling as login: send at once if the token is known, otherwise
                    // from the fetch callback, using the form values captured in the finals above.
                    if (fcmToken != null) {
                        registerWithPhone(ActivitySignInNew.this, phone, email, password, name, promoCode);
                    } else {
                        FirebaseMessaging.c().d().b(new com.google.android.gms.tasks.d<String>() {
                            @Override
                            public final void b(com.google.android.gms.tasks.i<String> task) {
                                if (!task.m()) {
                                    Log.w("GOOGLE LOGIN", "Fetching FCM registration token failed", task.h());
                                    return;
                                }
                                fcmToken = task.i();
                                registerWithPhone(ActivitySignInNew.this, phone, email, password, name, promoCode);
                            }
                        });
                    }
                }
            }
        });

        ImageView backButton = findViewById(R.id.back_icon);
        // The back icon behaves like the system Back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        /* Facebook login callback */

        com.facebook.login.d0 loginManager = com.facebook.login.d0.j_2.a();
        com.facebook.internal.d manager = callbackManager;
        // Called with the login result; it logs result.a and passes this callback object, not the
        // activity, into FacebookProfileCallback along with a request limited to the name, email
        // and id fields.
        final com.facebook.q<com.facebook.login.f0> facebookCallback = new com.facebook.q<com.facebook.login.f0>() {
            public final void a(com.facebook.login.f0 result) {

                Log.e("TOKEN::", String.valueOf(result.a));

                // Request the user's profile fields from the Graph API
                h0 request = new h0(result.a, "me", null, null, new i0(new FacebookProfileCallback(this)), 32);
                Bundle parameters = new Bundle();
                parameters.putString("fields", "name,email,id");
                request.d = parameters;
                request.d();
            }
        };

        // manager is declared as com.facebook.internal.d, so this test fails, and throws, only
        // when callbackManager is null.
        if (!(manager instanceof com.facebook.internal.d)) {
            throw new com.facebook.t("Unexpected CallbackManager, please use the provided Factory.");
        } else {
            // The callback is stored in manager's map keyed by the Login request code, which is
            // where onActivityResult's forwarding finds it.
            int requestCodeField = com.facebook.internal.d.c.Login.toRequestCode();
            com.facebook.login.b0 callback = new com.facebook.login.b0(loginManager, facebookCallback);
            manager.a.put(Integer.valueOf(requestCodeField), callback);
        }

        // Builds sign-in options from GoogleSignInOptions.k with the web client id, picks a
        // sign-in intent by the value client.d() returns, and hands it to googleSignInLauncher.
        googleSignInCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Default sign-in options, extended with the email scope and an ID token request
                GoogleSignInOptions defaults = GoogleSignInOptions.k;
                new HashSet<>();
                new HashMap<>();
                com.google.android.gms.common.internal.q.h(defaults);
                HashSet<Scope> scopes = new HashSet<>(defaults.b_3);
                boolean authCodeRequested = defaults.e;
                boolean forceCodeRefresh = defaults.f;
                String serverClientId = defaults.g;
                Account account = defaults.c;
                String hostedDomain = defaults.h;
                HashMap extensions = GoogleSignInOptions.z(defaults.i);
                String logSessionId = defaults.j;
                com.google.android.gms.common.internal.q.e("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com");
                // Rejects defaults that already name a different server client id.
                com.google.android.gms.common.internal.q.b(serverClientId == null
                        || serverClientId.equals("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com"),
                        "two different server client ids provided");
                // Adds scope l, and drops n when o is present; because l was just added the set is
                // never empty, so m is always added below.
                scopes.add(GoogleSignInOptions.l);
                if (scopes.contains(GoogleSignInOptions.o)) {
                    Scope redundantScope = GoogleSignInOptions.n;
                    if (scopes.contains(redundantScope)) {
                        scopes.remove(redundantScope);
                    }
                }
                if (account == null || !scopes.isEmpty()) {
                    scopes.add(GoogleSignInOptions.m);
                }

                GoogleSignInOptions gso = new GoogleSignInOptions(3, new ArrayList<Scope>(scopes), account, true,
                        authCodeRequested, forceCodeRefresh, "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com", hostedDomain,
                        extensions, logSessionId);
                com.google.android.gms.auth.api.signin.b client;

                client = new com.google.android.gms.auth.api.signin.b(ActivitySignInNew.this, gso);

                Context context = client.a_4;
                int what = client.d();

                Intent result;

                // Maps client.d() to an intent: 3 gives the fallback intent with the
                // APPAUTH_SIGN_IN action, 4 the plain intent, and 0 throws a NullPointerException.
                // Any other value, such as 1 or 2, gives the NO_IMPL intent; for example a d() of
                // 4 makes i 3 and takes the last branch.
                int i = what - 1;

                if (what == 0) {
                    throw null;
                }

                if (i == 2) {
                    GoogleSignInOptions gso3 = client.d_3;
                    com.google.android.gms.auth.api.signin.internal.m.a.a("getFallbackSignInIntent()");
                    result = com.google.android.gms.auth.api.signin.internal.m.a(context, gso3);
                    result.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                } else if (i != 3) {
                    GoogleSignInOptions gso2 = client.d_3;
                    com.google.android.gms.auth.api.signin.internal.m.a.a("getNoImplementationSignInIntent()");
                    result = com.google.android.gms.auth.api.signin.internal.m.a(context, gso2);
                    result.setAction("com.google.android.gms.auth.NO_IMPL");
                } else {
                    result = com.google.android.gms.auth.api.signin.internal.m.a(context, client.d_3);
                }
                googleSignInLauncher.a(result);
            }
        });

        // Asks for the read permissions public_profile and email; any permission that the check
        // flags throws com.facebook.t before the login starts.
        facebookSignInCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.facebook.login.d0 facebookLoginManager = com.facebook.login.d0.j_2.a();
                ActivitySignInNew activity = ActivitySignInNew.this;
                Collection<String> permissions = Arrays.asList("public_profile", "email");
                if (permissions != null) {
                    for (String permission : permissions) {
                        if (com.facebook.login.d0.b.b(permission)) {
                            throw new com.facebook.t("Cannot pass a publish or manage permission (" + permission
                                    + ") to a request for read authorization");
                        }
                    }
                }
                com.facebook.login.v loginConfig = new com.facebook.login.v(permissions);
                // Only logs a warning when the activity is an androidx.activity.result.h; the
                // login still starts.
                if (activity instanceof androidx.activity.result.h) {
                    Log.w(com.facebook.login.d0.l,
                            "You're calling logging in Facebook with an activity supports androidx activity result APIs. Please follow our document to upgrade to new APIs to avoid overriding onActivityResult().");
                }
                com.facebook.login.u.d loginRequest = facebookLoginManager.a(loginConfig);
                // Starts the login through a d0.a wrapper around this activity, using the request
                // built from the permissions above.
                facebookLoginManager.g(new com.facebook.login.d0.a(activity), loginRequest);
            }
        });
    }

    /**
     * Only delegates to the default Back behaviour; the back icon calls this too.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Reads the static ApiConstants.successCode. A value of 0 toasts responseMessage and keeps the
     * screen open; any other value marks AppController logged in, writes user_id, user_name and
     * email into its prefsName preferences, and finishes with RESULT_OK. For example, a reply with
     * success 1, name Ann and user_id 42 stores 42 and Ann.
     */
    public final void onLoginSuccess() {

        if (ApiConstants.successCode == 0) {
            Toast.makeText(ActivitySignInNew.this, responseMessage, Toast.LENGTH_SHORT).show();
        } else {
            // Email comes from the session copy written in onResponse, so it is the value from the
            // last parsed element.
            sessionEmail = session.getValue("email");


            appController.setLoggedIn(true);
            SharedPreferences.Editor editor = appController.getSharedPreferences(appController.prefsName, MODE_PRIVATE).edit();
            editor.putString("user_id", userId);
            editor.putString("user_name", userName);
            editor.putString("email", sessionEmail);
            editor.apply();

            // The empty intent only signals RESULT_OK to the caller.
            Intent resultIntent = new Intent();
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    /**
     * Ignores a null account; otherwise account.d becomes loginEmail and is sent with account.k as
     * the name, account.b_3 as the id, and register type 3.
     */
    public final void onGoogleAccount(GoogleSignInAccount account) {
        if (account != null) {
            Log.w("GOOGLE LOGIN", "signInResult:=" + account.d);
            loginEmail = account.d;
            sendSocialLogin(loginEmail,
                    account.k, account.b_3, "3");
        }
    }

    /**
     * Sends only when some network reports CONNECTED; with none, it returns silently without a
     * toast. fcmToken is not fetched again here, so a missing token goes out as the text null.
     */
    public final void sendSocialLogin(String email, String name, String id, String registerType) {
        ConnectivityManager connectivityManager;
        boolean isConnected = false;


        try {
            connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
                if (netInfo != null) {
                    // Stops at the first connected network; a null manager or a null network array
                    // counts as offline.
                    for (int i = 0; i < netInfo.length; i++)
                        if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                            isConnected = true;
                            break;
                        }
                }
            }
            if (isConnected) {
                // Tagged SOCIAL_LOGIN_URL, so onResponse's general branch parses the reply and can
                // open the logout dialog.
                apiRequester.sendRequest(ApiConstants.SOCIAL_LOGIN_URL + encodeParam(name) + "&email=" +
                                encodeParam(email) + "&social_id=" + encodeParam(id) +
                                "&register_type=" + encodeParam(registerType) + "&token=" + encodeParam(fcmToken),
                        ApiConstants.SOCIAL_LOGIN_URL, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Something went wrong. Please try again!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Failed requests give no feedback and leave the form as it was.
     */
    @Override
    public final void onFailure() {

    }

    /**
     * Also silent when offline; the user sees no message.
     */
    @Override
    public final void onNoConnection() {

    }

    /**
     * Its a callback calls j_2.c with the key SignIn, the owner, a contract and a result callback.
     * That result callback ignores any result code other than RESULT_OK; otherwise it turns
     * result.b_3 into a task for handleGoogleSignInResult. The other lifecycle methods are empty.
     */
    public class MyLifecycleObserver implements androidx.lifecycle.e {
        @Override
        public final void a(androidx.lifecycle.n owner) {
            j_2.c("SignIn", owner, new androidx.activity.result.contract.c(),
                    new androidx.activity.result.b() {
                        @Override
                        public final void a(Object output) {
                            androidx.activity.result.a result = (androidx.activity.result.a) output;
                            if (result.a == RESULT_OK) {
                                com.google.android.gms.tasks.a0 task = com.google.android.gms.auth.api.signin.a.a(result.b_3);
                                handleGoogleSignInResult(task);
                            }
                        }
                    });
        }

        @Override
        public final void c() {
        }

        @Override
        public final void e() {
        }

        @Override
        public final void onDestroy(androidx.lifecycle.n owner) {
        }

        @Override
        public final void onStart(androidx.lifecycle.n owner) {
        }

        @Override
        public final void onStop(androidx.lifecycle.n owner) {
        }
    }
}
