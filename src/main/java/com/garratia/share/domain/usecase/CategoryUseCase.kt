/*
 * Fetches the videos in one category by calling CategoryRepository.getCategoryWiseVideo on the
 * dispatcher provider's io context and returning its response as is.
 */
package com.garratia.share.domain.usecase

import com.garratia.share.core.DispatcherProvider
import com.garratia.share.data.core.remote.NetworkResponse
import com.garratia.share.data.core.repository.CategoryRepository
import com.garratia.share.data.model.network.response.AllInOneResponse
import com.garratia.share.data.model.network.response.LatestVideo
import kotlinx.coroutines.withContext

class CategoryUseCase(
    private val categoryRepository: CategoryRepository,
    private val dispatcher: DispatcherProvider
) {
    suspend fun getVideosByCategory(catId: String): NetworkResponse<AllInOneResponse<List<LatestVideo>>> =
        withContext(dispatcher.io) {
            // catId is passed through unchecked, so an empty or unknown id goes straight to the
            // repository.
            categoryRepository.getCategoryWiseVideo(catId)
        }
}
