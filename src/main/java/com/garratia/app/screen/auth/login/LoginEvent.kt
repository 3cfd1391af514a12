/*
 * Defines every user action the login screen can emit, each carrying only the data it needs, such
 * as credentials or an Android context.
 */
package com.garratia.app.screen.auth.login

import android.content.Context
import com.garratia.app.ui.util.BaseUiEvent

sealed interface LoginEvent : BaseUiEvent {
    data object OnBack : LoginEvent
    data class OnLogin(val userEmail: String, val password: String) : LoginEvent
    data object OnRegister : LoginEvent
    data object OnLoginSuccess : LoginEvent
    data class OnLogoutFromOtherDeviceAction(
        val logOut: Boolean,
        val email: String,
        val password: String
    ) : LoginEvent
    data class OnGoogleLogin(val context: Context) : LoginEvent
}
