/*
 * Runs the latest-videos screen. At creation and on each retry it sets loading, starts a fetch
 * through the use case, and clears loading when that fetch's job ends. A successful fetch fills
 * the video list. A failed one sets the error flag and posts a message through hokyoCtx. Back and
 * video clicks go to the navigator.
 */
package com.garratia.app.screen.latestVideo

import androidx.lifecycle.viewModelScope
import com.garratia.app.base.HokyoCtx
import com.garratia.app.base.HokyoMessage
import com.garratia.app.base.hokyoError
import com.garratia.app.base.onError
import com.garratia.app.base.onSuccess
import com.garratia.app.base.withResponseHandler
import com.garratia.app.ui.navigation.destination.VideoDetailsRoute
import com.garratia.app.ui.navigation.util.Navigator
import com.garratia.app.ui.util.BaseViewModel
import com.garratia.share.domain.usecase.LatestVideoUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LatestVideoViewModel(
    private val navigator: Navigator,
    private val hokyoCtx: HokyoCtx,
    private val latestVideoUseCase: LatestVideoUseCase
) : BaseViewModel<LatestVideoState, LatestVideosEvent>() {

    init {
        // This coroutine returns right after starting the inner fetch job, so the completion
        // handler clears loading, not this block.
        viewModelScope.launch {
            setState { copy(loading = true) }
            getAllLatestVideos().invokeOnCompletion {
                setState { copy(loading = false) }
            }
        }
    }


    /**
     * Returns the Job so callers can clear loading once the fetch completes.
     */
    private fun getAllLatestVideos(): Job = viewModelScope.launch {
        latestVideoUseCase.getLatestVideos()
            .withResponseHandler()
            .onSuccess { response ->
                setState { copy(videoList = response.data) }
            }.onError {
                // error stays set until the next retry; a successful load does not clear it.
                setState { copy(error = true) }
                // The failure value given to onError is wrapped as an error message and posted
                // alongside the error flag.
                hokyoCtx.setMessage(HokyoMessage.hokyoError(it))
            }
    }

    override fun onEvent(event: LatestVideosEvent) {
        when (event) {
            LatestVideosEvent.OnBack -> navigator.back()
            // Clears error before refetching; it is set again only if this attempt also fails.
            LatestVideosEvent.OnRetry -> {
                setState { copy(
                    loading = true,
                    error = false
                ) }
                // The completion handler runs on success, failure or cancellation, so loading is
                // reset in every case.
                getAllLatestVideos().invokeOnCompletion {
                    setState { copy(loading = false) }
                }
            }
            is LatestVideosEvent.OnVideoClick -> navigator.navigate(VideoDetailsRoute(event.id))

        }
    }

    /**
     * This is the starting state, and init then sets loading on it.
     */
    override fun uiInit() = LatestVideoState()
}
