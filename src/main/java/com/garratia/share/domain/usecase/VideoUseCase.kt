/*
 * Moves video lookups onto the injected IO dispatcher: one call returns the repository's network
 * response with video details, the other a nullable URL string.
 */
package com.garratia.share.domain.usecase

import com.garratia.share.core.DispatcherProvider
import com.garratia.share.data.core.remote.NetworkResponse
import com.garratia.share.data.core.repository.VideoRepository
import com.garratia.share.data.model.network.response.AllInOneResponse
import com.garratia.share.data.model.network.response.VideoResponse
import kotlinx.coroutines.withContext

class VideoUseCase(
    private val videoRepository: VideoRepository, private val dispatcher: DispatcherProvider
) {
    suspend fun getVideoDetails(
        videoId: String, userId: String
    ): NetworkResponse<AllInOneResponse<List<VideoResponse>>> {
        return withContext(dispatcher.io) {
            videoRepository.getVideoDetails(videoId, userId)
        }
    }
    /**
     * The parameter order is userId then videoId, the reverse of getVideoDetails; both are
     * strings, so swapping them still compiles.
     */
    suspend fun decodeVideoUrl(userId: String, videoId: String): String? {
        return withContext(dispatcher.io) {
            videoRepository.decodeVideoUrl(userId, videoId)
        }
    }
}
