/*
 * Serializable destination object that doubles as a bottom-navigation menu item, supplying its
 * icon resource and label.
 */
package com.garratia.app.ui.navigation.destination

import com.garratia.app.R
import com.garratia.app.ui.component.BottomNavMenuItem
import kotlinx.serialization.Serializable

@Serializable
data object HomeRoute : BottomNavMenuItem {
    override val icon: Int = R.drawable.ic_bx_home
    override val label: String = "Home"
}
