/*
 * Holds no data; the registration screen keeps no view-model state.
 */
package com.garratia.app.screen.auth.registration

import com.garratia.app.ui.util.BaseUiState

class RegisterState : BaseUiState
