/*
 * Loads categories through HomeUseCase into CategoryState as soon as the model is created. It
 * turns click, retry and search events into navigation or a reload. The loading flag is set before
 * each fetch and cleared by the fetch job's completion handler.
 */
package com.garratia.app.screen.category

import androidx.lifecycle.viewModelScope
import com.garratia.app.base.HokyoCtx
import com.garratia.app.base.HokyoMessage
import com.garratia.app.base.hokyoError
import com.garratia.app.base.onError
import com.garratia.app.base.onSuccess
import com.garratia.app.base.withResponseHandler
import com.garratia.app.ui.navigation.destination.CategoryVideosRoute
import com.garratia.app.ui.navigation.destination.SearchRoute
import com.garratia.app.ui.navigation.util.Navigator
import com.garratia.app.ui.util.BaseViewModel
import com.garratia.share.domain.usecase.HomeUseCase
import kotlinx.coroutines.launch

class CategoryViewModel(
  private val homeUseCase: HomeUseCase,
  private val navigator: Navigator,
  private val hokyoCtx: HokyoCtx
) : BaseViewModel<CategoryState, CategoryEvent>() {

  init {
    viewModelScope.launch {
      setState { copy(loading = true) }
      // The completion handler runs once the fetch job ends, whether it succeeded, failed or was
      // cancelled, so loading never stays stuck true.
      getCategoryList().invokeOnCompletion {
        setState { copy(loading = false) }
      }
    }
  }

  /**
   * Returns the launched Job so callers can attach completion handling; an error sets the flag but
   * keeps any categories already loaded.
   */
  private fun getCategoryList() = viewModelScope.launch {
    homeUseCase.getCategoryList().withResponseHandler()
      .onSuccess { response ->
        setState { copy(categories = response.data) }
      }
      .onError { error ->
        setState { copy(error = true) }
        hokyoCtx.setMessage(HokyoMessage.hokyoError(error))
      }
  }

  override fun onEvent(event: CategoryEvent) {
    when (event) {
      is CategoryEvent.OnCategoryClick -> {
        navigator.navigate(CategoryVideosRoute(event.id, event.title))
      }

      CategoryEvent.OnRetry -> {
        // Clears error together with setting loading, so an earlier failure is not shown while the
        // retry runs.
        setState { copy(loading = true, error = false) }
        getCategoryList().invokeOnCompletion {
          setState { copy(loading = false) }
        }
      }

      CategoryEvent.OnSearch -> {
        navigator.navigate(SearchRoute)
      }
    }
  }

  override fun uiInit(): CategoryState {
    return CategoryState()
  }
}
