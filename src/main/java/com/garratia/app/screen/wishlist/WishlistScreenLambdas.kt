/*
 * Holds composable lambdas for the wishlist screen: a text label for a row, and a preview that
 * renders UI with a default state and an empty event handler.
 */
package com.garratia.app.screen.wishlist

import android.os.Bundle
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Composable lambdas used by the wishlist screen.
 */
internal object WishlistScreenLambdas {
  val discoverMoviesText: @Composable RowScope.() -> Unit = {
    Text(text = "Discover Movies & Shows")
  }

  val wishlistPreview: @Composable BoxWithConstraintsScope.() -> Unit = {
    UI(WishListState()) { }
  }

  fun ModCredit(bundle: Bundle) {}
}
