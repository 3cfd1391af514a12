/*
 * Serializable destination object that implements the bottom-navigation item contract, with its
 * own icon and label.
 */
package com.garratia.app.ui.navigation.destination

import com.garratia.app.R
import com.garratia.app.ui.component.BottomNavMenuItem
import kotlinx.serialization.Serializable

@Serializable
data object MyAccountRoute : BottomNavMenuItem {
    override val icon: Int = R.drawable.ic_outline_profile
    /**
     * The label reads "Account", not "My Account".
     */
    override val label: String = "Account"
}
