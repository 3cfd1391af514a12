/*
 * Turns search screen events into navigation or video searches and publishes the outcome as
 * SearchState. A query or retry sets loading, cancels any running search and starts a new
 * coroutine; its success or failure handler updates results or error. A completion handler then
 * clears loading, unless a newer search cancelled it.
 */
package com.garratia.app.screen.search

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
import com.garratia.share.data.model.mapper.toShow
import com.garratia.share.domain.usecase.SearchVideoUseCase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchViewModel(
    private val navigator: Navigator,
    private val hokyoCtx: HokyoCtx,
    private val searchVideoUseCase: SearchVideoUseCase
) : BaseViewModel<SearchState, SearchEvent>() {
    /**
     * The latest search coroutine, so that each new query or retry can cancel the previous one and
     * only one search updates state at a time.
     */
    private var searchJob: Job? = null

    /**
     * Returns the launched Job so that onEvent can cancel it later and attach a completion
     * handler.
     */
    private fun searchVideo(query: String) = viewModelScope.launch {
        searchVideoUseCase.searchVideo(query)
            .withResponseHandler()
            .onSuccess { response ->
                setState {
                    // Replaces the whole result list; loading is left for the completion handler
                    // to clear.
                    copy(resultVideo = response.data.map { video -> video.toShow() })
                }
            }
            .onError { message ->
                setState { copy(error = true) }
                // Earlier results stay in resultVideo; only the error flag and the message change.
                hokyoCtx.setMessage(HokyoMessage.hokyoError(message))
            }
    }

    override fun onEvent(event: SearchEvent) {
        when (event) {
            SearchEvent.OnBack -> {
                navigator.back()
            }

            is SearchEvent.OnVideoClick -> {
                navigator.navigate(VideoDetailsRoute(videoId = event.id))
            }

            is SearchEvent.OnQuery -> {
                setState { copy(loading = true, error = false) }
                // The cancelled job finishes with a CancellationException, so its completion
                // handler does not clear loading.
                searchJob?.cancel()
                searchJob = searchVideo(query = event.query)
                    .also {
                        // Runs after success or failure. A search cancelled for a newer one
                        // leaves loading to the newer one.
                        it.invokeOnCompletion { cause ->
                            if (cause !is CancellationException) setState { copy(loading = false) }
                        }
                    }
            }

            is SearchEvent.OnRetry -> {
                // Retry follows the same steps as a new query, using the query carried by the
                // event.
                setState { copy(loading = true, error = false) }
                searchJob?.cancel()
                searchJob = searchVideo(query = event.query)
                    .also {
                        it.invokeOnCompletion { cause ->
                            if (cause !is CancellationException) setState { copy(loading = false) }
                        }
                    }
            }
        }
    }

    /**
     * Starts with no loading, no error and an empty result list.
     */
    override fun uiInit(): SearchState {
        return SearchState()
    }
}
