/*
 * Lists the user actions the search screen sends to its view model.
 */
package com.garratia.app.screen.search

import com.garratia.app.ui.util.BaseUiEvent

sealed interface SearchEvent : BaseUiEvent {
    data object OnBack : SearchEvent

    data class OnVideoClick(val id: String) : SearchEvent
    data class OnQuery(val query: String) : SearchEvent
    data class OnRetry(val query: String) : SearchEvent

}
