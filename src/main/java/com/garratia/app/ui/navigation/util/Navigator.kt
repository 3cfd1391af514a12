/*
 * Turns navigate and back calls into Action values on a shared flow, for a collector of action to
 * apply.
 */
package com.garratia.app.ui.navigation.util

import androidx.navigation.NavOptionsBuilder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class Navigator {

    /**
     * There is no replay: tryEmit drops an action sent while nothing collects, or once ten sent
     * actions are still unread.
     */
    private val _action = MutableSharedFlow<Action>(extraBufferCapacity = 10)
    val action = _action.asSharedFlow()

    fun back() {
        _action.tryEmit(Action.Back)
    }

    fun navigate(route: Any, navOption: NavOptionsBuilder.() -> Unit = {}) {
        _action.tryEmit(
            Action.Navigate(route = route, navOption = navOption)
        )
    }

}
