/*
 * Drives the home screen by loading the home list through the use case and turning UI events into
 * navigation. On creation it sets loading, launches the fetch, and clears loading when that fetch
 * job finishes. A successful fetch writes the video data into state; a failed one sets the error
 * flag. Retry re-runs the same fetch, and every other event maps to one navigation call. Each
 * update goes through setState with copy, so only the named fields change.
 */
package com.garratia.app.screen.home

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.garratia.app.base.onError
import com.garratia.app.base.onSuccess
import com.garratia.app.base.withResponseHandler
import com.garratia.app.ui.navigation.destination.CategoryRoute
import com.garratia.app.ui.navigation.destination.CategoryVideosRoute
import com.garratia.app.ui.navigation.destination.HomeRoute
import com.garratia.app.ui.navigation.destination.LatestVideosRoute
import com.garratia.app.ui.navigation.destination.SearchRoute
import com.garratia.app.ui.navigation.destination.SubscriptionRoute
import com.garratia.app.ui.navigation.destination.TrendingVideosRoute
import com.garratia.app.ui.navigation.destination.VideoDetailsRoute
import com.garratia.app.ui.navigation.util.Navigator
import com.garratia.app.ui.util.BaseViewModel
import com.garratia.share.domain.usecase.HomeUseCase
import kotlinx.coroutines.launch

class HomeViewModel(
    private val homeUseCase: HomeUseCase,
    private val navigator: Navigator
) : BaseViewModel<HomeState, HomeEvent>() {

    init {
        viewModelScope.launch {
            setState {
                it.copy(loading = true)
            }
            // The completion handler runs after success, error or cancellation alike, so loading
            // is always cleared once the fetch ends.
            getHomeData().invokeOnCompletion {
                setState {
                    it.copy(loading = false)
                }
            }
        }
    }

    /**
     * Returns the launched Job instead of suspending, so init and retry can both attach
     * invokeOnCompletion to reset loading after the fetch ends.
     */
    private fun getHomeData() = viewModelScope.launch {
        homeUseCase.getHomeList().withResponseHandler().onSuccess { data ->
            Log.i("ViewModel", "getHomeData: $data")
            // Only the allInOneVideo part of the response is kept in state.
            setState {
                // Only homeData is updated; error is left as it was, which is why retry
                // clears it first.
                it.copy(homeData = data.allInOneVideo)
            }
        }.onError { msg ->
            setState {
                // Existing homeData is kept on failure, so previously loaded content stays in
                // state.
                it.copy(error = true)
            }
            Log.i("ViewModel", "getHomeData error: $msg")
        }
    }

    /**
     * Supplies the state the screen holds before init's loading update runs.
     */
    override fun uiInit(): HomeState {
        return HomeState()
    }

    override fun onEvent(event: HomeEvent) {
       when(event){
           is HomeEvent.OnRetry -> {
               // Loading is set and the earlier error flag cleared in one copy, so a failed retry
               // shows the error again only through onError.
               setState {
                   it.copy(loading = true , error = false)
               }
               getHomeData().invokeOnCompletion {
                   setState {
                       it.copy(loading = false)
                   }
               }
           }
           is HomeEvent.OnSearch -> {
               navigator.navigate(SearchRoute)
           }
           is HomeEvent.OnCategoryVideoViewAll -> {
               // The category id and name carried by the event become the arguments of the
               // category videos route.
               navigator.navigate(CategoryVideosRoute(event.catId, event.catName))
           }
           is HomeEvent.OnCategoryViewAll -> {
               // Pops back to HomeRoute and saves the state of what is popped, restores any saved
               // state of CategoryRoute, and avoids stacking a second copy if it is already on
               // top.
               navigator.navigate(CategoryRoute){
                   popUpTo(HomeRoute) {
                       saveState = true
                   }
                   launchSingleTop = true
                   restoreState = true
               }
           }
           is HomeEvent.OnLatestVideoViewAll -> {
               navigator.navigate(LatestVideosRoute)
           }
           is HomeEvent.OnTrendingVideoViewAll -> {
               // Same back stack handling as the category route; the other routes are pushed
               // without options.
               navigator.navigate(TrendingVideosRoute){
                   popUpTo(HomeRoute) {
                       saveState = true
                   }
                   launchSingleTop = true
                   restoreState = true
               }
           }
           is HomeEvent.OnVideoClick -> {
               navigator.navigate(VideoDetailsRoute(event.videoId))
           }
           is HomeEvent.OnPremiumPlan -> {
               navigator.navigate(SubscriptionRoute)
           }
       }
    }
}
