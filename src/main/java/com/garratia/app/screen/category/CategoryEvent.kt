/*
 * Lists the user actions sent to the view model: opening a category, searching, retrying.
 */
package com.garratia.app.screen.category

import com.garratia.app.ui.util.BaseUiEvent

interface CategoryEvent : BaseUiEvent {
    data class OnCategoryClick(val id: String, val title: String) : CategoryEvent
    data object OnSearch : CategoryEvent
    data object OnRetry : CategoryEvent
}
