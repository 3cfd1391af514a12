/*
 * Runs the splash timer. Creating the view model launches a wait of 3000 ms, then navigates to
 * HomeRoute and drops SplashRoute from the back stack.
 */
package com.garratia.app.screen.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garratia.app.ui.navigation.destination.HomeRoute
import com.garratia.app.ui.navigation.destination.SplashRoute
import com.garratia.app.ui.navigation.util.Navigator
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashViewModel(private val navigator: Navigator) : ViewModel() {

    /**
     * Because it runs in viewModelScope, clearing the view model before the delay ends cancels the
     * navigation.
     */
    private fun initialLoading() = viewModelScope.launch {
        delay(3000)
        navigator.navigate(route = HomeRoute) {
            // Setting inclusive also removes the splash entry itself, so pressing Back on Home
            // does not return here.
            popUpTo(SplashRoute) {
                inclusive = true
            }
        }
    }

    init {
        initialLoading()
    }

}
