/*
 * Events the wishlist screen sends to its view model, which answers each one in onEvent by
 * navigating or refetching.
 */
package com.garratia.app.screen.wishlist

import com.garratia.app.ui.util.BaseUiEvent

/**
 * Sealed interface defining WishListEvent.
 */
sealed interface WishListEvent : BaseUiEvent {

    data object OnBack : WishListEvent

    data class OnVideoClick(val id: String) : WishListEvent
    data object OnDiscoverMore : WishListEvent
    data object OnRetry : WishListEvent
}
