/*
 * Immutable category screen state with loading and error flags and the fetched category list; the
 * defaults are not loading, no error and an empty list.
 */
package com.garratia.app.screen.category

import com.garratia.app.ui.util.BaseUiState
import com.garratia.share.data.model.network.response.CategoryResponse

data class CategoryState(
  val loading: Boolean = false,
  val error: Boolean = false,
  val categories: List<CategoryResponse> = emptyList()
) : BaseUiState
