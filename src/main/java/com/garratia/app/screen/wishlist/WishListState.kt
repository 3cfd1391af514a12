/*
 * Immutable screen state that the view model replaces with copies, flipping loading and error
 * around fetches.
 */
package com.garratia.app.screen.wishlist

import com.garratia.app.ui.util.BaseUiState
import com.garratia.share.data.model.ShowModel

data class WishListState(
    val loading: Boolean = false,
    val error: Boolean = false,
    val videoList: List<ShowModel> = emptyList()
) : BaseUiState
