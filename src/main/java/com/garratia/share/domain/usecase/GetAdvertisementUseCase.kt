/*
 * Loads advertisement details for a video by calling VideoRepository.getAdvertisementDetail on the
 * dispatcher provider's io context.
 */
package com.garratia.share.domain.usecase

import com.garratia.share.core.DispatcherProvider
import com.garratia.share.data.core.remote.NetworkResponse
import com.garratia.share.data.core.repository.VideoRepository
import com.garratia.share.data.model.network.response.AdvertisementResponse
import com.garratia.share.data.model.network.response.AllInOneResponse
import kotlinx.coroutines.withContext

class GetAdvertisementUseCase(
    private val videoRepository: VideoRepository,
    private val dispatcher: DispatcherProvider
) {
    /**
     * As an operator invoke, an instance is called like a function, for example
     * getAdvertisementUseCase(videoId), and it returns the repository response unchanged.
     */
    suspend operator fun invoke(
        videoId: String
    ): NetworkResponse<AllInOneResponse<List<AdvertisementResponse>>> = withContext(dispatcher.io) {
        videoRepository.getAdvertisementDetail(videoId)
    }
}
