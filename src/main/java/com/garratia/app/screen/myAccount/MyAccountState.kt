/*
 * Declares the account screen's BaseUiState as a class with no fields.
 */
package com.garratia.app.screen.myAccount

import com.garratia.app.ui.util.BaseUiState

class MyAccountState : BaseUiState {

}
