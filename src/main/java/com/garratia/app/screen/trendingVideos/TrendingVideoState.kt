/*
 * Holds the screen's flags and videos; the defaults describe an idle, error-free, empty screen.
 */
package com.garratia.app.screen.trendingVideos

import com.garratia.app.ui.util.BaseUiState
import com.garratia.share.data.model.network.response.LatestVideo

data class TrendingVideoState(
    val loading: Boolean = false,
    val error: Boolean = false,
    val videoList: List<LatestVideo> = emptyList()
) : BaseUiState
