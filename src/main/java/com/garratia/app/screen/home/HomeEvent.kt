/*
 * Sealed set of user actions the home screen reports as BaseUiEvent values; most cases carry no
 * data.
 */
package com.garratia.app.screen.home

import com.garratia.app.ui.util.BaseUiEvent

sealed interface HomeEvent : BaseUiEvent {
    data object OnPremiumPlan : HomeEvent
    data object OnSearch : HomeEvent
    data class OnVideoClick(val videoId: String) : HomeEvent
    data object OnLatestVideoViewAll : HomeEvent
    data object OnTrendingVideoViewAll : HomeEvent
    data object OnCategoryViewAll : HomeEvent

    data object OnRetry : HomeEvent

    /**
     * Carries the category id and its display name.
     */
    data class OnCategoryVideoViewAll(val catId: String, val catName: String) : HomeEvent
}
