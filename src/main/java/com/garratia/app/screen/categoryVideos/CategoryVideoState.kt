/*
 * Holds the category screen's loading and error flags, title and fetched videos, all starting
 * empty.
 */
package com.garratia.app.screen.categoryVideos

import com.garratia.app.ui.util.BaseUiState
import com.garratia.share.data.model.network.response.LatestVideo

data class CategoryVideoState(
    val loading: Boolean = false,
    val error: Boolean = false,
    val title:  String = "",
    val videoList: List<LatestVideo> = emptyList()
): BaseUiState
