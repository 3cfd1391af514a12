/*
 * Runs the latest-video fetch from LatestVideoRepository on the io dispatcher; the caller suspends
 * and receives the repository's NetworkResponse as is.
 */
package com.garratia.share.domain.usecase

import com.garratia.share.core.DispatcherProvider
import com.garratia.share.data.core.remote.NetworkResponse
import com.garratia.share.data.core.repository.LatestVideoRepository
import com.garratia.share.data.model.network.response.AllInOneResponse
import com.garratia.share.data.model.network.response.LatestVideo
import kotlinx.coroutines.withContext

class LatestVideoUseCase(
    private val latestVideoRepository: LatestVideoRepository,
    private val dispatcher: DispatcherProvider
){
    /**
     * Anything the repository throws propagates out of withContext to the caller, since nothing
     * here catches or converts it.
     */
    suspend fun getLatestVideos(): NetworkResponse<AllInOneResponse<List<LatestVideo>>> = withContext(dispatcher.io) {
        latestVideoRepository.getLatestVideo()
    }
}
