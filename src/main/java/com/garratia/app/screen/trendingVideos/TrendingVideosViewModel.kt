/*
 * Loads trending videos into screen state and maps screen events to navigation or a reload. A load
 * starts when the view model is created; loading is set first and cleared when the launched job
 * completes, whatever the outcome. A failure sets the error flag and passes its message to the
 * shared message context.
 */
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

    init { viewModelScope.launch { setState { copy(loading = true) }
        // The outer coroutine does not wait for this job, so loading is cleared from the job's
        // completion handler instead.
        getVideos().invokeOnCompletion { setState { copy(loading = false) } }
    } }

    /**
     * Returns the job so callers can clear loading on completion. An error sets error but leaves
     * any earlier videos in state.
     */
    private fun getVideos(): Job = viewModelScope.launch {
        homeUseCase.getTrendingVideos()
            .withResponseHandler()
            .onSuccess { videoResponse ->
                setState { copy(videoList = videoResponse.data) }
            }.onError { message ->
                setState { copy(error = true) }
                hokyoCtx.setMessage(HokyoMessage.hokyoError(message))
            }
    }

    /**
     * Video clicks and search only navigate; retry is the only event that changes state.
     */
    override fun onEvent(event: TrendingVideosEvent) {
        when(event) {
            is TrendingVideosEvent.OnVideoClick -> {
                navigator.navigate(VideoDetailsRoute(event.videoId))
            }
            TrendingVideosEvent.OnRetry -> {
                // error is cleared first so the retry shows loading instead of the error; a new
                // failure sets it again.
                setState { copy(loading = true, error = false) }
                // Works like init: loading is cleared from the new job's completion handler, not
                // when the result is applied.
                getVideos().invokeOnCompletion { setState { copy(loading = false) } }
            }
            TrendingVideosEvent.OnSearch -> navigator.navigate(SearchRoute)
        }
    }

    override fun uiInit(): TrendingVideoState = TrendingVideoState()
}
