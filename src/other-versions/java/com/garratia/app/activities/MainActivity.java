/*
 * Hosts the main screen: a toolbar with search and notification actions, a bubble tab bar and a
 * navigation drawer. The tab bar and several drawer items swap fragments in R.id.Container through
 * showFragment, whose title doubles as the fragment tag that onBackPressed inspects. Login state
 * from AppController decides which of the login and logout drawer items are visible, and onCreate,
 * onResume and the sign-in result callback each repeat that check. On each resume of a logged-in
 * session the user details are requested, and onApiResponse signs the user out when the reply's
 * success value is 0. Every sign-in screen is launched through MyLifecycleObserver's
 * signInLauncher.
 */
package com.garratia.app.activities;

import android.accounts.Account;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.facebook.login.LoginManager;
import com.fxn.BubbleTabBar;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.material.navigation.NavigationView;
import com.garratia.app.R;
import com.garratia.app.appcontroller.AppController;
import com.garratia.app.fragment.AllVideoFragment;
import com.garratia.app.fragment.CategoryFragment;
import com.garratia.app.fragment.FavoriteFragment;
import com.garratia.app.fragment.HomeFragment;
import com.garratia.app.retrofit.ApiClient;
import com.garratia.app.retrofit.ApiConstants;
import com.garratia.app.retrofit.ApiResponseListener;
import com.garratia.app.sessions.SessionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * This class is the main screen of the application, contain Bubble TapBar and Navigation Drawar
 */
public class MainActivity extends AppCompatActivity implements ApiResponseListener {

    public Toolbar toolbar;
    /**
     * Created in onCreate; its signInLauncher serves the drawer's login and subscription items and
     * both sign-out paths in onApiResponse.
     */
    public MyLifecycleObserver lifecycleObserver;
    public BubbleTabBar bubbleTabBar;
    /**
     * Built in onCreate from signInOptions; both sign-out paths in onApiResponse call c() on it.
     */
    public GoogleSignInClient googleSignInClient;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public AppController appController;
    /**
     * Filled by the constructor, so it is ready before onCreate builds googleSignInClient from it.
     */
    public GoogleSignInOptions signInOptions;
    /**
     * Read from the launching intent's video_id extra and handed only to the first HomeFragment;
     * fragments opened later from the tabs or drawer are created without it.
     */
    public String videoId;
    /**
     * Created in onCreate; onResume falls back to a one-off client when this is still null.
     */
    public ApiClient apiClient;
    /**
     * Source of user_id and user_token for the user-details request; its editor is cleared and
     * committed on every sign-out.
     */
    public SessionManager sessionPrefs;

    public MainActivity() {
        // Builds the sign-in options from the defaults with one extra scope requested
        GoogleSignInOptions defaultOptions = GoogleSignInOptions.k;
        new HashSet<>();
        new HashMap<>();
        com.google.android.gms.common.internal.q.h(defaultOptions);
        // A new HashSet is built from defaultOptions.b_3, so the additions and removals below do
        // not touch the default options object.
        HashSet scopes = new HashSet<>(defaultOptions.b_3);
        boolean serverAuthCodeRequested = defaultOptions.e;
        boolean forceCodeForRefreshToken = defaultOptions.f;
        boolean idTokenRequested = defaultOptions.d;
        String serverClientId = defaultOptions.g;
        Account account = defaultOptions.c;
        String hostedDomain = defaultOptions.h;
        HashMap extensions = GoogleSignInOptions.z(defaultOptions.i);
        String logSessionId = defaultOptions.j;
        scopes.add(GoogleSignInOptions.l);
        // Scope n is dropped only when scope o is also present; without o the set keeps n.
        if (scopes.contains(GoogleSignInOptions.o)) {
            Scope excludedScope = GoogleSignInOptions.n;
            if (scopes.contains(excludedScope)) {
                scopes.remove(excludedScope);
            }
        }
        // Scope m is added when an ID token is requested and either no account is set or the scope
        // set is non-empty.
        if (idTokenRequested && (account == null || !scopes.isEmpty())) {
            scopes.add(GoogleSignInOptions.m);
        }
        // The adjusted scope list goes into a new options object together with the account, flags,
        // client id, domain, extensions and log id carried over unchanged from the defaults.
        this.signInOptions = new GoogleSignInOptions(3, new ArrayList<Scope>(scopes), account, idTokenRequested,
                serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, extensions, logSessionId);
    }

    /**
     * Order matters: the content view must be set before the findViewById calls,
     * setSupportActionBar needs toolbar, and the drawer toggle needs both drawerLayout and
     * toolbar.
     */
    @Override // android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Set before the layout is inflated.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // FLAG_SECURE is passed as both value and mask so only that bit changes. It blocks
        // screenshots and screen recording of this window.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_main);
        // getStringExtra yields null when the extra is absent, so videoId can be null and
        // HomeFragment then gets a null video_id argument.
        if (getIntent() != null) {
            this.videoId = getIntent().getStringExtra("video_id");
        }
        // The observer is made here because the drawer items and onApiResponse launch sign-in
        // through its signInLauncher.
        this.lifecycleObserver = new MyLifecycleObserver();
        d_3.a(this.lifecycleObserver);
        com.google.android.gms.common.internal.q.h(this.signInOptions);
        this.googleSignInClient = new GoogleSignInClient(this, this.signInOptions);
        this.toolbar = findViewById(R.id.toolbar);
        this.bubbleTabBar = findViewById(R.id.bubbleTabBar);
        this.navigationView = findViewById(R.id.navigation_view);
        this.appController = AppController.instance;
        setSupportActionBar(this.toolbar);
        if (X() != null) {
            X().x("");
            X().r();
        }
        // The activity is passed as the listener; onApiResponse tells requests apart by comparing
        // methodName with the same URL constants that onResume gives callApi as its second
        // argument.
        this.apiClient = new ApiClient(this, this);
        this.sessionPrefs = new SessionManager(this);
        this.drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, this.drawerLayout, this.toolbar);
        // Register the drawer toggle and sync its indicator with the drawer state
        if (this.drawerLayout.t == null) {
            // The listener list starts out null, so it is created here before the toggle is
            // appended.
            this.drawerLayout.t = new ArrayList<>();
        }
        this.drawerLayout.t.add(toggle);
        // The arrow starts at progress 1.0 or 0.0 depending on the start
        // drawer view, and a missing view counts as 0.0.
        View drawerView = toggle.b.e(Gravity.START);
        if (drawerView != null ? DrawerLayout.n(drawerView) : false) {
            toggle.e(1.0f);
        } else {
            toggle.e(0.0f);
        }
        androidx.appcompat.graphics.drawable.e arrowDrawable = toggle.c;
        // The start drawer is looked up again: descriptionRes takes toggle.e when that drawer is
        // open and toggle.d otherwise, with a missing view counting as closed.
        View currentDrawerView = toggle.b.e(Gravity.START);
        int descriptionRes = (currentDrawerView != null ? DrawerLayout.n(currentDrawerView) : false) ? toggle.e : toggle.d;
        // The warning is logged at most once per toggle, since f stays true after the first time
        // even if toggle.a.a() keeps returning false.
        if (!toggle.f && !toggle.a.a()) {
            Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            toggle.f = true;
        }
        toggle.a.b(arrowDrawable, descriptionRes);
        // The first screen is a HomeFragment carrying videoId under "video_id", titled and tagged
        // with app_name.
        Fragment startFragment = new HomeFragment();
        Bundle arguments = new Bundle();
        arguments.putString("video_id", this.videoId);
        startFragment.setArguments(arguments);
        showFragment(startFragment, getString(R.string.app_name), U());
        // Each known tab id shows a fresh fragment titled app_name, so that string is the tag
        // onBackPressed sees for tab-opened screens; unknown ids are ignored.
        this.bubbleTabBar.a_4 = new com.fxn.a() {

            public final void a(int itemId) {
                switch (itemId) {
                    case R.id.menu_all_video:
                        showFragment(new AllVideoFragment(), MainActivity.this.getString(R.string.app_name), MainActivity.this.U());
                        return;
                    case R.id.menu_category:
                        showFragment(new CategoryFragment(), MainActivity.this.getString(R.string.app_name), MainActivity.this.U());
                        return;
                    case R.id.menu_favorite:
                        showFragment(new FavoriteFragment(), MainActivity.this.getString(R.string.app_name), MainActivity.this.U());
                        return;
                    case R.id.menu_home:
                        showFragment(new HomeFragment(), MainActivity.this.getString(R.string.app_name), MainActivity.this.U());
                        return;
                    default:
                        return;
                }
            }
        };

        // Most items return true; only profile and subscription return false, and only when the
        // user is logged out.
        this.navigationView.setNavigationItemSelectedListener(  new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public final boolean onNavigationItemSelected(MenuItem item) {
                MainActivity.this.drawerLayout.d(false);
                switch (item.getItemId()) {
                    case R.id.Call_us:
                        try {
                            // ACTION_DIAL only fills the number into a dialer app; when no app
                            // handles it the exception is printed and the item still returns true.
                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                            callIntent.setData(Uri.parse("tel:5550100123"));
                            MainActivity.this.startActivity(callIntent);
                        } catch (ActivityNotFoundException activityException) {
                            activityException.printStackTrace();
                        }
                        return true;

                    case R.id.menu_contact_us:
                        try {
                            // Opens the contact page in whichever app handles the URL; a missing
                            // handler is caught the same way as for the dial item.
                            Intent tpIntent = new Intent(Intent.ACTION_VIEW);
                            tpIntent.setData(Uri.parse("https://streamora.example/contact-us.php"));
                            MainActivity.this.startActivity(tpIntent);
                        } catch (ActivityNotFoundException activityException) {
                            activityException.printStackTrace();
                        }
                        return true;

                    case R.id.menu_go_advertise_on_hokyo:
                        // SENDTO with a bare mailto: URI matches only mail apps; resolveActivity
                        // keeps startActivity from running when none is installed, and both
                        // outcomes return true.
                        Intent advertiseEmail = new Intent(Intent.ACTION_SENDTO);
                        advertiseEmail.setData(Uri.parse("mailto:"));
                        advertiseEmail.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.advertise_email)});
                        advertiseEmail.putExtra(Intent.EXTRA_SUBJECT, "Advertise On Streamora");
                        if (advertiseEmail.resolveActivity(getPackageManager()) != null) {
                            startActivity(advertiseEmail);
                            return true;
                        } else
                            return true;
                    case R.id.menu_go_apply_as_artist:
                        // Same pattern as the advertise item, with the artist-application address
                        // and subject.
                        Intent applyPartnerEmail = new Intent(Intent.ACTION_SENDTO);
                        applyPartnerEmail.setData(Uri.parse("mailto:"));
                        applyPartnerEmail.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.apply_artist_email)});
                        applyPartnerEmail.putExtra(Intent.EXTRA_SUBJECT, "Application For Artist");
                        if (applyPartnerEmail.resolveActivity(getPackageManager()) != null) {
                            startActivity(applyPartnerEmail);
                            return true;
                        } else
                            return true;
                    case R.id.menu_go_category:
                        // Category is tagged with the menu_category title rather than the tab
                        // bar's app_name, and the tab selection is left as it is.
                        Fragment categoryFragment = new CategoryFragment();
                        showFragment(categoryFragment, getString(R.string.menu_category), U());
                        return true;
                    case R.id.menu_go_favourite:
                        Fragment favouriteFragment = new FavoriteFragment();
                        showFragment(favouriteFragment, getString(R.string.menu_favorite), U());
                        // Keeps the tab bar in step with the drawer: index 3 for favourites here,
                        // index 0 for home below.
                        bubbleTabBar.setSelected(3, false);
                        return true;

                    case R.id.menu_go_home:
                        Fragment homeFragment = new HomeFragment();
                        showFragment(homeFragment, getString(R.string.app_name), U());
                        bubbleTabBar.setSelected(0, false);
                        return true;
                    case R.id.menu_go_login:
                        // Launched through the observer's launcher so that its result callback can
                        // refresh the login and logout items.
                        Intent loginIntent = new Intent(MainActivity.this.getApplicationContext(), ActivitySignInNew.class);
                        MainActivity.this.lifecycleObserver.signInLauncher.launch(loginIntent);
                        return true;
                    case R.id.menu_go_logout:
                        MainActivity mainActivity = MainActivity.this;
                        // Builds a confirmation dialog from the logout title and message, the
                        // exit_yes and exit_no texts and the launcher icon; LogoutConfirmListener
                        // receives this activity, while LogoutCancelListener takes no arguments.
                        AlertDialog.Builder materialAlertDialogBuilder = new AlertDialog.Builder(mainActivity);
                        materialAlertDialogBuilder.a.e = mainActivity.getString(R.string.menu_logout);
                        materialAlertDialogBuilder.a.g = mainActivity.getString(R.string.logout_msg);
                        LogoutConfirmListener confirmListener = new LogoutConfirmListener(mainActivity);
                        AlertController.AlertParams params = materialAlertDialogBuilder.a;
                        params.h = params.a.getText(R.string.exit_yes);
                        materialAlertDialogBuilder.a.i = confirmListener;
                        LogoutCancelListener cancelListener = new LogoutCancelListener();
                        AlertController.AlertParams params2 = materialAlertDialogBuilder.a;
                        params2.j = params2.a.getText(R.string.exit_no);
                        materialAlertDialogBuilder.a.k = cancelListener;
                        materialAlertDialogBuilder.a.c = R.mipmap.ic_launcher;
                        materialAlertDialogBuilder.a().show();
                        return true;

                    case R.id.menu_go_privacy:
                        try {
                            // Handled like the contact item: the privacy page opens in a viewer,
                            // and a missing handler is only printed.
                            Intent pIntent = new Intent(Intent.ACTION_VIEW);
                            pIntent.setData(Uri.parse("https://streamora.example/Privacy-Statement.php"));
                            MainActivity.this.startActivity(pIntent);
                        } catch (ActivityNotFoundException activityException) {
                            activityException.printStackTrace();
                        }
                        return true;
                    // A logged-out user gets only a short toast.
                    // Returning false leaves the item unchecked.
                    case R.id.menu_go_profile:
                        if (appController.isLoggedIn()) {
                            Intent intent = new Intent(MainActivity.this.getApplicationContext(), ProfileActivity.class);
                            MainActivity.this.startActivity(intent);
                            return true;
                        }
                        Toast.makeText(MainActivity.this, getString(R.string.login_require), Toast.LENGTH_SHORT).show();
                        return false;

                    case R.id.menu_go_share:
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        // share_msg is joined directly to the package name with nothing in
                        // between, and the intent is sent as plain text.
                        sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_msg) + MainActivity.this.getPackageName());
                        sendIntent.setType("text/plain");
                        MainActivity.this.startActivity(sendIntent);
                        return true;

                    case R.id.menu_go_subcription:
                        // A logged-out user is sent to sign-in instead, and false keeps the
                        // subscription item unselected.
                        if (appController.isLoggedIn()) {
                            Intent intent = new Intent(MainActivity.this.getApplicationContext(), SubcriptionActivity.class);
                            MainActivity.this.startActivity(intent);
                            return true;
                        }
                        Intent signIn = new Intent(MainActivity.this.getApplicationContext(), ActivitySignInNew.class);
                        MainActivity.this.lifecycleObserver.signInLauncher.launch(signIn);
                        return false;

                    // Item ids not listed above are accepted without any action.
                    default:
                        return true;
                }
            }
        });

        // The same visibility rule runs here, in onResume and in the sign-in result callback; the
        // early return skips the logged-out branch.
        if (appController.isLoggedIn()) {
            this.navigationView.getMenu().findItem(R.id.menu_go_login).setVisible(false);
            this.navigationView.getMenu().findItem(R.id.menu_go_logout).setVisible(true);
            return;
        }
        this.navigationView.getMenu().findItem(R.id.menu_go_login).setVisible(true);
        this.navigationView.getMenu().findItem(R.id.menu_go_logout).setVisible(false);
    }

    @Override // android.view.ContextThemeWrapper, android.app.Activity
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // The action view is cast to SearchView, so the R.id.search item in menu_search has to
        // supply that view class or the cast throws.
        final MenuItem item = menu.findItem(R.id.search);
        final SearchView searchView = (SearchView) item.getActionView();
        searchView.setOnQueryTextFocusChangeListener(new SearchFocusListener(item, searchView));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            final public void b(String s) {
                // Submitting a query opens ActivitySearch with the text under "search"; clearFocus
                // then triggers SearchFocusListener, which collapses the item and empties the
                // field.
                Intent intent = new Intent(MainActivity.this, ActivitySearch.class);
                intent.putExtra("search", s);
                MainActivity.this.startActivity(intent);
                searchView.clearFocus();
            }

            @Override
            final public void a(String str) {
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override  
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The notification action opens NotificationActivity; every other item goes to the default
        // handling.
        if (item.getItemId() == R.id.notification) {
            startActivity(new Intent(this, NotificationActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override  
    public final void onBackPressed() {
        // Back is handled in a fixed order: an open start drawer is closed first; otherwise, when
        // U().H() is non-zero, the default back handling runs; only when neither applies is the
        // exit dialog shown.
        View drawerView = this.drawerLayout.e(Gravity.START);
        if (drawerView != null ? DrawerLayout.n(drawerView) : false) {
            this.drawerLayout.c();
            return;
        }
        if (U().H() != 0) {
            String tag = U().findFragmentById(R.id.Container).getTag();
            // Tags are the titles passed to showFragment. A fragment tagged "Video" makes back run
            // the default handling, then show a new HomeFragment titled app_name with tab 0
            // selected.
            if (tag.equals("Video") || tag.equals("Category")) {
                super.onBackPressed();
                showFragment(new HomeFragment(), getString(R.string.app_name), U());
                this.bubbleTabBar.setSelected(0, false);
                return;
            }
            super.onBackPressed();
            // Any other tag gets the default handling, after which the title follows the tag of
            // whichever fragment now sits in R.id.Container.
            setActionBarTitle(U().findFragmentById(R.id.Container).getTag());
            return;
        }

        // Exit needs confirmation: the yes button calls finish.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.a.e = getString(R.string.app_name);
        builder.a.c = R.mipmap.ic_launcher;
        builder.a.g = getString(R.string.exit_msg);
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {  
            @Override  
            public final void onClick(DialogInterface dialog, int which) {
                MainActivity.this.finish();
            }
        };
        builder.a.h = getString(R.string.exit_yes);
        builder.a.i = onClickListener;
        // The no button gets DismissClickListener, whose onClick is empty.
        DialogInterface.OnClickListener onClickExitListener = new DismissClickListener();
        builder.a.j = getString(R.string.exit_no);
        builder.a.k = onClickExitListener;
        builder.a().show();
    }

    @Override  
    public final void onResume() {
        super.onResume();
        // Each resume re-marks the home item as checked and reapplies the login and logout
        // visibility.
        if (this.navigationView != null) {
            this.navigationView.setCheckedItem(R.id.menu_go_home);
            if (appController.isLoggedIn()) {
                this.navigationView.getMenu().findItem(R.id.menu_go_login).setVisible(false);
                this.navigationView.getMenu().findItem(R.id.menu_go_logout).setVisible(true);
            } else {
                this.navigationView.getMenu().findItem(R.id.menu_go_login).setVisible(true);
                this.navigationView.getMenu().findItem(R.id.menu_go_logout).setVisible(false);
            }
        }
        if (AppController.instance.isLoggedIn() && this.apiClient != null) {
            // The query string is appended straight onto userDetailsUrl: with user_id "42" and
            // token "abc", the URL becomes userDetailsUrl + "42&user_token=abc".
            this.apiClient.callApi(ApiConstants.userDetailsUrl + this.sessionPrefs.getSessionValue("user_id") + "&user_token=" + this.sessionPrefs.getSessionValue("user_token"), ApiConstants.userDetailsUrl, false);
        } else if (this.apiClient == null && AppController.instance.isLoggedIn()) {
            ApiClient apiClient2 = new ApiClient(this, this);
            apiClient2.callApi(ApiConstants.userDetailsUrl + this.sessionPrefs.getSessionValue("user_id") + "&user_token=" + this.sessionPrefs.getSessionValue("user_token"), ApiConstants.userDetailsUrl, false);
        }
    }

    /**
     * title is both the fragment tag and the action bar title. onBackPressed later compares the tag
     * with "Video" and "Category" and shows it as the title.
     */
    public final void showFragment(Fragment fragment, String title, FragmentManager fragmentManager) {
        // Before the new fragment is placed, fragmentManager.x is called with a fresh n(null, -1,
        // 0) on each pass of a loop whose bound, H(), is re-read on every pass.
        for (int i = 0; i < fragmentManager.H(); i++) {
            fragmentManager.x(fragmentManager.new n(null, -1, 0), false);
        }
        BackStackRecord transaction = new BackStackRecord(fragmentManager);
        // The fragment goes into R.id.Container with title as its tag, which onBackPressed later
        // reads back through findFragmentById.
        transaction.e(R.id.Container, fragment, title);
        transaction.g();
        // The same string becomes the action bar title, so tag and title always match after this
        // call.
        setActionBarTitle(title);
    }

    public final void setActionBarTitle(String title) {
        if (X() != null) {
            X().x(title);
        }
    }

    @Override // com.garratia.app.retrofit.ApiResponseListener
    public final void onRequestStart() {
    }

    @Override // com.garratia.app.retrofit.ApiResponseListener
    public final void onRequestEnd() {
    }

    @Override // com.garratia.app.retrofit.ApiResponseListener
    public final void onApiResponse(Object methodName, JSONObject response) {
        // Only the user-details and logout URL constants are handled; any other methodName is
        // ignored.
        if (methodName.equals(ApiConstants.userDetailsUrl)) {
            try {
                JSONArray resultArray = response.e("ALL_IN_ONE_VIDEO");
                // loginStatus is overwritten for each element, so the last one wins: elements with
                // success values 1 and then 0 leave it at 0.
                for (int i = 0; i < resultArray.f(); i++) {
                    JSONObject resultObject = resultArray.d(i);
                    if (resultObject.i("msg")) {
                        // Both branches store the same success value; the msg check only decides
                        // whether h("msg") is called, and its result is not used.
                        resultObject.h("msg");
                        ApiConstants.loginStatus = resultObject.d("success");
                    } else {
                        ApiConstants.loginStatus = resultObject.d("success");
                    }
                }
            } catch (JSONException e) {
                // A JSONException is only printed, and the check below still runs against whatever
                // loginStatus held before, because it is a static field shared across responses.
                e.printStackTrace();
            }
            // A "success" of 0 signs the user out everywhere: the prefs are cleared with a
            // synchronous commit, then sign-in is launched.
            if (ApiConstants.loginStatus == 0) {
                Toast.makeText(this, getString(R.string.error_login_failed), Toast.LENGTH_LONG).show();
                this.googleSignInClient.c();
                this.appController.setLoggedIn(false);
                this.sessionPrefs.editor.clear();
                this.sessionPrefs.editor.commit();
                LoginManager.j_2.a().d();
                Intent intent = new Intent(getApplicationContext(), ActivitySignInNew.class);
                this.lifecycleObserver.signInLauncher.launch(intent);
                return;
            }
            return;
        }
        // A logout reply signs the user out only for an element whose success value is 1; any
        // other value changes nothing and shows no message.
        if (methodName.equals(ApiConstants.logoutUrl)) {
            try {
                JSONArray resultArray = response.e("ALL_IN_ONE_VIDEO");
                for (int i = 0; i < resultArray.f(); i++) {
                    JSONObject resultObject = resultArray.d(i);
                    if (resultObject.d("success") == 1) {
                        ApiConstants.loginStatus = resultObject.d("success");
                        this.googleSignInClient.c();
                        this.appController.setLoggedIn(false);
                        this.sessionPrefs.editor.clear();
                        this.sessionPrefs.editor.commit();
                        LoginManager.j_2.a().d();
                        Intent intent = new Intent(getApplicationContext(), ActivitySignInNew.class);
                        // FLAG_ACTIVITY_CLEAR_TOP is set only on this path; the user-details
                        // sign-out launches without it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        this.lifecycleObserver.signInLauncher.launch(intent);
                    }
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Every callback except a is empty; a registers the sign-in launcher against the owner it
     * receives.
     */
    public class MyLifecycleObserver implements androidx.lifecycle.e {

        /**
         * Null until a runs. The login and subscription items and both sign-out paths launch
         * through it, so a must have run before any of them.
         */
        public ActivityResultLauncher<Intent> signInLauncher;

        @Override
        public final void c() {
        }

        @Override
        public final void e() {
        }

        @Override
        public final void onStart(LifecycleOwner owner) {
        }

        @Override
        public final void onStop(LifecycleOwner owner) {
        }

        @Override
        public final void onDestroy(LifecycleOwner owner) {
        }

        // Registers the sign-in launcher and refreshes the login/logout menu items on a successful result
        @Override
        public final void a(LifecycleOwner owner) {
            // The launcher is registered under the key "Sign", and its callback reacts only to a
            // RESULT_OK result.
            this.signInLauncher = MainActivity.this.j_2.c("Sign", owner, new androidx.activity.result.contract.c(), new ActivityResultCallback() {
                @Override
                public final void onActivityResult(Object result) {
                    // A cancelled or failed sign-in leaves the menu
                    // items unchanged.
                    if (((ActivityResult) result).a == RESULT_OK) {
                        // Visibility follows AppController's login flag rather than any data in
                        // the result, matching onCreate and onResume.
                        if (MainActivity.this.appController.isLoggedIn()) {
                            MainActivity.this.navigationView.getMenu().findItem(R.id.menu_go_login).setVisible(false);
                            MainActivity.this.navigationView.getMenu().findItem(R.id.menu_go_logout).setVisible(true);
                            return;
                        }
                        MainActivity.this.navigationView.getMenu().findItem(R.id.menu_go_login).setVisible(true);
                        MainActivity.this.navigationView.getMenu().findItem(R.id.menu_go_logout).setVisible(false);
                    }
                }
            });
        }
    }
}
