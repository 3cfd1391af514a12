/*
 * Immutable home screen state with loading and error flags, both false by default.
 */
package com.garratia.app.screen.home

import com.garratia.app.ui.util.BaseUiState
import com.garratia.share.data.model.network.response.ALLINONEVIDEO

data class HomeState(
    val loading: Boolean = false,
    val error: Boolean = false,
    val homeData: ALLINONEVIDEO = ALLINONEVIDEO(
        emptyList(),
        emptyList(),
        emptyList(),
        emptyList(),
        emptyList(),
    )

) : BaseUiState
