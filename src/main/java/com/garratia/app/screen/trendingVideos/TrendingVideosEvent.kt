/*
 * Closed set of trending-screen user actions: open search, retry loading, or open a video by its
 * id.
 */
package com.garratia.app.screen.trendingVideos

import com.garratia.app.ui.util.BaseUiEvent

sealed interface TrendingVideosEvent: BaseUiEvent {
    data object OnSearch: TrendingVideosEvent
    data class OnVideoClick(
        val videoId: String
    ): TrendingVideosEvent
    data object OnRetry: TrendingVideosEvent
}
