/*
 * Trending destination that is also a bottom navigation item; as a plain object, unlike
 * SearchRoute, it keeps the default toString.
 */
package com.garratia.app.ui.navigation.destination

import com.garratia.app.R
import com.garratia.app.ui.component.BottomNavMenuItem
import kotlinx.serialization.Serializable

@Serializable
object TrendingVideosRoute : BottomNavMenuItem {
  override val label: String = "Trending"
  override val icon: Int = R.drawable.ic_film
}
