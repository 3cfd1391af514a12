/*
 * Hosts the app's navigation graph, mapping each typed route to a screen slot passed in by the
 * caller. Screens never touch the controller directly: they emit actions on the navigator, a
 * long-running effect collects them and turns each into a back-stack pop or a navigate call on the
 * NavHostController. Every destination shares the host's horizontal fade-and-slide transitions,
 * except payment, which slides vertically. Video details can also be opened from an https deep
 * link, and payment carries custom argument types.
 */
package com.garratia.app.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navDeepLink
import com.garratia.app.ui.navigation.destination.CategoryRoute
import com.garratia.app.ui.navigation.destination.CategoryVideosRoute
import com.garratia.app.ui.navigation.destination.HomeRoute
import com.garratia.app.ui.navigation.destination.LatestVideosRoute
import com.garratia.app.ui.navigation.destination.LoginRoute
import com.garratia.app.ui.navigation.destination.MyAccountRoute
import com.garratia.app.ui.navigation.destination.PaymentRoute
import com.garratia.app.ui.navigation.destination.RegisterRoute
import com.garratia.app.ui.navigation.destination.SearchRoute
import com.garratia.app.ui.navigation.destination.SplashRoute
import com.garratia.app.ui.navigation.destination.SubscriptionRoute
import com.garratia.app.ui.navigation.destination.TrendingVideosRoute
import com.garratia.app.ui.navigation.destination.VideoDetailsRoute
import com.garratia.app.ui.navigation.destination.WishlistRoute
import com.garratia.app.ui.navigation.destination.arg.CustomeNavType
import com.garratia.app.ui.navigation.destination.arg.SubscribePlan
import com.garratia.app.ui.navigation.destination.arg.VideoItem
import com.garratia.app.ui.navigation.util.Action
import com.garratia.app.ui.navigation.util.Navigator
import kotlinx.coroutines.flow.collectLatest
import kotlin.reflect.typeOf

/**
 * Each lambda parameter is rendered as-is by its destination, so any arguments a screen needs must
 * be read inside that lambda, not here.
 */
@Composable
internal fun RootNavigation(
    modifier: Modifier,
    navController: NavHostController,
    home: @Composable () -> Unit,
    category: @Composable () -> Unit,
    trendingVideos: @Composable () -> Unit,
    search: @Composable () -> Unit,
    myAccount: @Composable () -> Unit,
    subscription: @Composable () -> Unit,
    latestVideos: @Composable () -> Unit,
    categoryVideos: @Composable () -> Unit,
    videoDetails: @Composable () -> Unit,
    wishList: @Composable () -> Unit,
    payment: @Composable () -> Unit,
    login: @Composable () -> Unit,
    register: @Composable () -> Unit,
    splash: @Composable () -> Unit,
    navigator: Navigator
) {

    // Forward navigation requests from the navigator to the nav controller
    LaunchedEffect(true) {
        // The constant key starts the collector once and keeps it alive while this composable
        // stays in composition. collectLatest would cancel unfinished handling when a newer action
        // arrives, but popBackStack and navigate return without suspending, so each action is
        // applied in order.
        navigator.action.collectLatest {
            when (it) {
                // The Boolean result is ignored, so a Back with nothing left to pop does nothing
                // here.
                Action.Back -> navController.popBackStack()
                is Action.Navigate<*> -> navController.navigate(it.route, it.navOption)
            }
        }
    }

    // Splash is the first screen shown. On forward navigation the new screen fades in and slides
    // toward the start edge over 500 ms. The old screen fades out over 700 ms but finishes sliding
    // after 500 ms. Pops mirror this toward the end edge, and the popped screen's slide lasts 700
    // ms.
    NavHost(
        navController = navController,
        startDestination = SplashRoute,
        modifier = modifier,
        enterTransition = {
            fadeIn(
                animationSpec = tween(
                    500,
                    easing = LinearEasing
                )
            ) + slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Start,
                animationSpec = tween(500)
            )
        },
        exitTransition = {
            fadeOut(
                animationSpec = tween(
                    700,
                    easing = LinearEasing
                )
            ) + slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.Start,
                animationSpec = tween(500)
            )
        },
        popEnterTransition = {
            fadeIn(
                animationSpec = tween(
                    500,
                    easing = LinearEasing
                )
            ) + slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.End,
                animationSpec = tween(500)
            )
        },
        popExitTransition = {
            fadeOut(
                animationSpec = tween(
                    700,
                    easing = LinearEasing
                )
            ) + slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.End,
                animationSpec = tween(700)
            )
        }
    ) {
        // Destinations without explicit transitions inherit the NavHost defaults above.
        composable<HomeRoute> { home() }
        composable<CategoryRoute> { category() }
        composable<SearchRoute> { search() }
        composable<TrendingVideosRoute> { trendingVideos() }
        composable<MyAccountRoute> { myAccount() }
        composable<LoginRoute> { login() }
        composable<RegisterRoute> { register() }
        composable<SubscriptionRoute> { subscription() }
        composable<LatestVideosRoute> { latestVideos() }
        composable<CategoryVideosRoute> { categoryVideos() }
        // The deep-link pattern is built from VideoDetailsRoute's serializable fields appended to
        // the base path, so renaming or adding a field changes the URLs that match.
        composable<VideoDetailsRoute>(
            deepLinks = listOf(
                navDeepLink<VideoDetailsRoute>(basePath = "https://streaming.example/video")
            )
        ) { videoDetails() }
        // The typeMap keys must equal the property types declared on PaymentRoute, including
        // nullability. typeOf<SubscribePlan?>() does not match a non-null SubscribePlan, and an
        // unmapped custom type cannot be encoded into the route. The overrides replace only enter
        // and exit: initialOffsetY = { it } starts the screen one full height below, so it rises
        // into place over 700 ms and drops out the same way. Pops still use the host transitions.
        composable<PaymentRoute>(
            typeMap = mapOf(
                typeOf<SubscribePlan?>() to CustomeNavType.subscribePlanNavType,
                typeOf<VideoItem?>() to CustomeNavType.videoItemNavType
            ),
            enterTransition = {
                slideInVertically(
                    animationSpec = tween(700),
                    initialOffsetY = { it }
                ) + fadeIn()
            },
            exitTransition = {
                slideOutVertically(
                    animationSpec = tween(700),
                    targetOffsetY = { it }
                ) + fadeOut()
            }
        ) { payment() }
        composable<WishlistRoute> { wishList() }
        composable<SplashRoute> { splash() }
    }
}
