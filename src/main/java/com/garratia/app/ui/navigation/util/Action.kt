/*
 * Navigation requests Navigator emits: a route with options, or a back step.
 */
package com.garratia.app.ui.navigation.util

import androidx.navigation.NavOptionsBuilder

sealed interface Action {
    data class Navigate<T : Any>(
        val route: T,
        val navOption: NavOptionsBuilder.() -> Unit
    ) : Action
    data object Back : Action
}
