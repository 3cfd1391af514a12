/*
 * Holds the search screen's UI state: the loading flag, the error flag and the videos found.
 */
package com.garratia.app.screen.search

import com.garratia.app.ui.util.BaseUiState
import com.garratia.share.data.model.ShowModel

data class SearchState(
    val loading: Boolean = false,
    val error: Boolean = false,
    val resultVideo: List<ShowModel> = emptyList()
) : BaseUiState
