/*
 * Holds the screen's loading and error flags and its video list, which start idle and empty.
 */
package com.garratia.app.screen.latestVideo

import com.garratia.app.ui.util.BaseUiState
import com.garratia.share.data.model.network.response.LatestVideo

data class LatestVideoState(
    val loading: Boolean = false,
    val error: Boolean = false,
    val videoList: List<LatestVideo> = emptyList(),
) : BaseUiState
