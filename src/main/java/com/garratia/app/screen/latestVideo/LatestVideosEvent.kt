/*
 * These are the user actions on the latest-videos screen, all handled by
 * LatestVideoViewModel.onEvent.
 */
package com.garratia.app.screen.latestVideo

import com.garratia.app.ui.util.BaseUiEvent

sealed interface LatestVideosEvent : BaseUiEvent {
    data class OnVideoClick(val id : String) : LatestVideosEvent
    data object OnBack : LatestVideosEvent
    data object OnRetry : LatestVideosEvent
}
