package com.garratia.app.screen.trendingVideos

import androidx.lifecycle.viewModelScope

import com.garratia.app.base.HokyoCtx
import com.garratia.app.base.HokyoMessage
import com.garratia.app.base.hokyoError
import com.garratia.app.base.onError
import com.garratia.app.base.onSuccess
import com.garratia.app.base.withResponseHandler
import com.garratia.app.ui.navigation.destination.SearchRoute
import com.garratia.app.ui.navigation.destination.VideoDetailsRoute
import com.garratia.app.ui.navigation.util.Navigator
import com.garratia.app.ui.util.BaseViewModel
import com.garratia.share.domain.usecase.HomeUseCase

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TrendingVideosViewModel(
    private val navigator: Navigator,
    private val homeUseCase: HomeUseCase,
    private val hokyoCtx: HokyoCtx
) : BaseViewModel<TrendingVideoState, TrendingVideosEvent>() {

    /**
     * Loading is set before the fetch starts and cleared when its job ends, whether it succeeded,
     * failed or was cancelled.
     */
    init { viewModelScope.launch { setState { copy(isLoading = true) }
        getVideos().invokeOnCompletion { setState { copy(isLoading = false) } }
    } }

    /**
     * Returns the job so callers can clear loading on completion. An error sets isError but leaves
     * any earlier videos in state.
     */
    private fun getVideos(): Job = viewModelScope.launch {
        homeUseCase.getTrendingVideos()
            .withResponseHandler()
            .onSuccess { videoResponse ->
                setState { copy(videos = videoResponse.data) }
            }.onError { s ->
                setState { copy(isError = true) }
                hokyoCtx.setMessage(HokyoMessage.hokyoError(s))
            }
    }

    override fun onEvent(event: TrendingVideosEvent) {
        when(event) {
            is TrendingVideosEvent.OnVideoClick -> {
                navigator.navigate(VideoDetailsRoute(event.videoId))
            }
            TrendingVideosEvent.OnRetry -> {
                // isError is cleared first so the retry shows loading instead of the error; a new
                // failure sets it again.
                setState { copy(isLoading = true, isError = false) }
                getVideos().invokeOnCompletion { setState { copy(isLoading = false) } }
            }
            TrendingVideosEvent.OnSearch -> navigator.navigate(SearchRoute)
        }
    }

    override fun uiInit(): TrendingVideoState = TrendingVideoState()
}
