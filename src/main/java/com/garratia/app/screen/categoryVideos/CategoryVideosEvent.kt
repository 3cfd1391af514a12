/*
 * User actions the category screen sends its view model: back, open a video by id, retry.
 */
package com.garratia.app.screen.categoryVideos

import com.garratia.app.ui.util.BaseUiEvent

sealed interface CategoryVideosEvent: BaseUiEvent {
    data object OnBack: CategoryVideosEvent
    data class OnVideoClick(val id: String) : CategoryVideosEvent
    data object OnRetry: CategoryVideosEvent
}
