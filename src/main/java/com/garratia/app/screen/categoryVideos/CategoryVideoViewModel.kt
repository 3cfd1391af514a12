/*
 * Loads one category's videos on creation and maps the result into CategoryVideoState, reporting
 * failures through HokyoCtx. Route arguments from SavedStateHandle choose the category. Both init
 * and retry start getCategoryVideos and clear loading once its job finishes. Back and video clicks
 * go to the Navigator.
 */
package com.garratia.app.screen.categoryVideos

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.garratia.app.base.HokyoCtx
import com.garratia.app.base.HokyoMessage
import com.garratia.app.base.hokyoError
import com.garratia.app.base.onError
import com.garratia.app.base.onSuccess
import com.garratia.app.base.withResponseHandler
import com.garratia.app.ui.navigation.destination.CategoryVideosRoute
import com.garratia.app.ui.navigation.destination.VideoDetailsRoute
import com.garratia.app.ui.navigation.util.Navigator
import com.garratia.app.ui.util.BaseViewModel
import com.garratia.share.domain.usecase.CategoryUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CategoryVideoViewModel(
    private val navigator: Navigator,
    private val hokyoCtx: HokyoCtx,
    private val categoryUseCase: CategoryUseCase,
    saveState: SavedStateHandle
) : BaseViewModel<CategoryVideoState, CategoryVideosEvent>(){

    /**
     * Decoded once from the saved navigation arguments. Its categoryId drives every fetch, and
     * categoryName becomes the title only after a successful load.
     */
    val categoryRoute = saveState.toRoute<CategoryVideosRoute>()

    init {
        viewModelScope.launch {
            setState { copy(loading = true) }
            // The completion handler runs whether the fetch succeeds, fails or is cancelled, so
            // loading never stays true after the job ends.
            getCategoryVideos().invokeOnCompletion {
                setState { copy(loading = false) }
            }
        }
    }


    private fun getCategoryVideos(): Job = viewModelScope.launch {
        val networkResponse = categoryUseCase.getVideosByCategory(categoryRoute.categoryId)
        networkResponse.withResponseHandler().onSuccess { response ->
            setState { copy(title = categoryRoute.categoryName, videoList = response.data) }
        }.onError {
            // The title stays empty on failure, and the error flag stays set until OnRetry clears
            // it.
            setState { copy(error = true) }
            hokyoCtx.setMessage(HokyoMessage.hokyoError(it))
        }
    }

    override fun uiInit(): CategoryVideoState = CategoryVideoState()

    override fun onEvent(event: CategoryVideosEvent) {
        when(event) {
            CategoryVideosEvent.OnBack -> navigator.back()
            CategoryVideosEvent.OnRetry -> {
                setState { copy(loading = true, error = false) }
                getCategoryVideos().invokeOnCompletion {
                    setState { copy(loading = false) }
                }
            }
            is CategoryVideosEvent.OnVideoClick -> navigator.navigate(VideoDetailsRoute(event.id))

        }
    }
}
