/*
 * Hosts the app's whole Compose UI in one activity: a dark-themed tree with navigation, a bottom
 * bar, a loading indicator and a snackbar that shows the messages emitted by hokyoCtx. On every
 * resume it waits four seconds, then asks the server whether the stored user's session is still
 * valid; if not, it clears the user, opens login and posts an error message. It also handles
 * activity results with request code 4521, parses the returned JSON and passes the outcome to
 * onPaytmResult, which must be assigned before such a result arrives.
 */
package com.garratia.app

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavDestination.Companion.hierarchy
import com.garratia.app.base.HokyoCtx
import com.garratia.app.base.HokyoMessage
import com.garratia.app.base.analytics.Analytics
import com.garratia.app.base.hokyoError
import com.garratia.app.base.onError
import com.garratia.app.base.onSuccess
import com.garratia.app.base.withResponseHandler
import com.garratia.app.data.model.UserModel
import com.garratia.app.screen.auth.login.LoginScreen
import com.garratia.app.screen.auth.registration.RegistrationScreen
import com.garratia.app.screen.category.CategoryScreen
import com.garratia.app.screen.categoryVideos.CategoryVideosScreen
import com.garratia.app.screen.home.HomeScreen
import com.garratia.app.screen.latestVideo.LatestVideoScreen
import com.garratia.app.screen.myAccount.MyAccountScreen
import com.garratia.app.screen.payment.PaymentScreen
import com.garratia.app.screen.search.SearchScreen
import com.garratia.app.screen.splash.SplashScreen
import com.garratia.app.screen.subscribePlan.SubscriptionPlanScreen
import com.garratia.app.screen.trendingVideos.TrendingVideosScreen
import com.garratia.app.screen.videoDetails.VideoDetailsScreen
import com.garratia.app.screen.wishlist.WishlistScreen
import com.garratia.app.ui.component.AppLoading
import com.garratia.app.ui.component.BottomNavbar
import com.garratia.app.ui.component.ErrorSnackBar
import com.garratia.app.ui.navigation.RootNavigation
import com.garratia.app.ui.navigation.destination.CategoryRoute
import com.garratia.app.ui.navigation.destination.HomeRoute
import com.garratia.app.ui.navigation.destination.LoginRoute
import com.garratia.app.ui.navigation.destination.MyAccountRoute
import com.garratia.app.ui.navigation.destination.TrendingVideosRoute
import com.garratia.app.ui.navigation.util.Navigator
import com.garratia.app.ui.theme.WithHokyoTheme
import com.garratia.app.ui.util.RootScreen
import com.garratia.share.domain.usecase.AuthUseCase
import com.garratia.share.domain.usecase.UserUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.android.ext.android.inject
import timber.log.Timber

class MainActivity : ComponentActivity(), RootScreen {
    private val TAG = "MainActivity"

    /**
     * Koin resolves these injected dependencies lazily, on first access, not when the activity is
     * constructed.
     */
    private val analytics: Analytics by inject()
    internal val hokyoCtx: HokyoCtx by inject()
    internal val navigator: Navigator by inject()
    internal val userUseCase: UserUseCase by inject()
    /**
     * Holds the user read during the most recent login-status check, or null when no user is
     * stored.
     */
    private var user: UserModel? = null

    private val authUseCase: AuthUseCase by inject()

    /**
     * Runs in lifecycleScope, so the coroutine is cancelled when the activity is destroyed, not
     * when it is paused.
     */
    private fun checkLoginStatus() {
        lifecycleScope.launch {
            delay(4000)
            // The user is read after the delay, so a logout or login during those four seconds is
            // reflected in this check.
            user = userUseCase.getUser()
            user?.let { user ->
                authUseCase.loginStatus(user.id, user.token).withResponseHandler()
                    .onSuccess {
                        // Only the first entry of the response data is checked; the value "0"
                        // means the session is no longer valid, and any other value leaves the
                        // user logged in.
                        if (it.data.first().success == "0") {
                            // The stored user is deleted before navigating, so the login screen
                            // starts with no saved session.
                            userUseCase.deleteUser()
                            navigator.navigate(LoginRoute)
                            hokyoCtx.setMessage(HokyoMessage.hokyoError("You are logged in on another device"))
                        }
                    }
                    .onError {
                        // A failed status request is only logged; the user stays logged in.
                        Timber.e(it)
                    }
            }
        }
    }


    /**
     * Assigned through RootScreen by the screen that starts the payment; it takes success, order
     * id, transaction id and error text, in that order.
     */
    override lateinit var onPaytmResult: (Boolean, String?, String?, String?) -> Unit
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        dataPaytm: Intent?
    ) {
        // Results with any other request code go straight to super.
        if (requestCode == 4521) {
            if (dataPaytm != null) {
                try {
                    Timber.tag("OnResult").i(dataPaytm.extras.toString())
                    Timber.tag("OnResult").i(dataPaytm.extras.toString())
                    // The result is expected as JSON in the "response" extra; a missing or
                    // malformed value throws and lands in the catch below.
                    val result =
                        JSONObject(dataPaytm.getStringExtra("response"))

                    // Any STATUS other than "TXN_SUCCESS" counts as a failure, e.g. a pending
                    // status is reported with the fixed text "Payment Failed".
                    if (result.get("STATUS") == "TXN_SUCCESS") {
                        onPaytmResult(
                            true,
                            result.getString("ORDERID"),
                            result.getString("TXNID"),
                            null
                        )
                    } else {
                        onPaytmResult(false, null, null, "Payment Failed")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Parsing errors, such as a missing ORDERID key, are reported as a failed
                    // payment carrying the exception's message.
                    onPaytmResult(false, null, null, e.message)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, dataPaytm)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the transparent, dark-style status bar is in place
        // before any content is set.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(
                Color.TRANSPARENT
            )
        )
        super.onCreate(savedInstanceState)

        // Recorded once for each activity creation, including recreation after a configuration
        // change.
        analytics.activeApp()
        setContent {
            WithHokyoTheme(darkTheme = true) {
                val snackBarMessage = remember { SnackbarHostState() }
                // showSnackbar suspends until the current snackbar is dismissed, so messages
                // arriving in a burst are shown one after another rather than replacing each
                // other.
                LaunchedEffect(hokyoCtx.message) {
                    hokyoCtx.message.collect {
                        snackBarMessage.showSnackbar(
                            it.message,
                            duration = SnackbarDuration.Short
                        )
                    }
                }
                val modifier = Modifier
                    .fillMaxSize()

                /**
                 * Controller used to move between the screens
                 */
                val navController = rememberNavController()
                // These four routes are both the bar's items and the destinations on which it is
                // visible.
                val bottomNavItem = listOf(
                    HomeRoute,
                    CategoryRoute,
                    TrendingVideosRoute,
                    MyAccountRoute
                )

                val currentBackStack by navController.currentBackStackEntryAsState()
                val currentDestination = currentBackStack?.destination
                // The bottom bar is shown only on its own top-level destinations
                val showBottomBar = remember(currentDestination) {
                    // Matching is by route class, e.g. on CategoryRoute this is true, while on a
                    // detail screen it is false.
                    bottomNavItem.any { currentDestination?.hasRoute(it::class) == true }
                }
                // Reserves 38 dp at the bottom while the bar is visible so content is not hidden
                // under it; with the bar hidden the padding is 0.
                val navHostModifier = modifier.padding(bottom = (if (showBottomBar) 38 else 0).dp)
                // Each screen is passed as a composable lambda, together with the padded modifier,
                // the controller and the injected navigator.
                RootNavigation(
                    navHostModifier,
                    navController,
                    { HomeScreen() },
                    { CategoryScreen() },
                    { TrendingVideosScreen() },
                    { SearchScreen() },
                    { MyAccountScreen() },
                    { SubscriptionPlanScreen() },
                    { LatestVideoScreen() },
                    { CategoryVideosScreen() },
                    { VideoDetailsScreen() },
                    { WishlistScreen() },
                    { PaymentScreen() },
                    { LoginScreen() },
                    { RegistrationScreen() },
                    { SplashScreen() },
                    navigator
                )
                BottomNavbar(
                    bottomNavItem,
                    isSelected = { route ->
                        currentBackStack?.destination?.hierarchy?.any {
                            // Checking the whole hierarchy keeps a tab selected when the current
                            // destination is nested inside that tab's graph.
                            it.hasRoute(route::class)
                        } == true
                    },
                    onClick = {
                        navController.navigate(it) {
                            // Popping back to HomeRoute while saving state keeps one copy of each
                            // tab on the stack, and restoreState brings back a tab's earlier stack
                            // when it is chosen again.
                            popUpTo(HomeRoute) {
                                saveState = true
                            }
                            launchSingleTop = true
                            restoreState = true
                        }
                    }
                ) { showBottomBar }
                // Reads the loading flag from hokyoCtx on every recomposition of this content.
                AppLoading(hokyoCtx.isAppLoading())
                ErrorSnackBar(snackBarMessage)
            }
        }

    }

    override fun onResume() {
        super.onResume()
        Timber.i("OnResume")
        // Runs on every return to the foreground, including the first start right after onCreate.
        checkLoginStatus()
    }

}
