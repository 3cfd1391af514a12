/*
 * Search destination that also works as a bottom navigation item, supplying its own label text and
 * drawable icon resource.
 */
package com.garratia.app.ui.navigation.destination

import com.garratia.app.R
import com.garratia.app.ui.component.BottomNavMenuItem
import kotlinx.serialization.Serializable

@Serializable
data object SearchRoute : BottomNavMenuItem {
  override val label: String = "Search"
  override val icon: Int = R.drawable.ic_outline_search
}
