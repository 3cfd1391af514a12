/*
 * Serializable destination object that doubles as a bottom-navigation menu item, supplying its
 * drawable icon and label.
 */
package com.garratia.app.ui.navigation.destination

import com.garratia.app.R
import com.garratia.app.ui.component.BottomNavMenuItem
import kotlinx.serialization.Serializable

@Serializable
data object CategoryRoute : BottomNavMenuItem {
    override val icon: Int = R.drawable.ic_category
    /**
     * Fixed English text, not drawn from string resources.
     */
    override val label: String = "Category"
}
