/*
 * Actions the registration screen sends to its view model: back, login, registration finished, and
 * a form submission carrying fields and two consent flags.
 */
package com.garratia.app.screen.auth.registration

import com.garratia.app.ui.util.BaseUiEvent

sealed interface RegisterEvent : BaseUiEvent {
    data object OnBack : RegisterEvent
    data object OnRegisterComplete : RegisterEvent
    data object OnLogin : RegisterEvent
    data class OnRegister(
        val name: String,
        val email: String,
        val mobile: String,
        val password: String,
        val allowData: Boolean,
        val isAdult: Boolean
    ) : RegisterEvent
}
