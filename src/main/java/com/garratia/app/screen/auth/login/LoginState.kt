/*
 * Login screen state: whether the other-device logout dialog shows.
 */
package com.garratia.app.screen.auth.login

import com.garratia.app.ui.util.BaseUiState

data class LoginState(
    val showLogoutFromOtherDeviceDialog: Boolean = false
) : BaseUiState
