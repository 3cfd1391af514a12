/*
 * Runs a video search on the io dispatcher by passing the query to SearchRepository and returning
 * its NetworkResponse of videos as is.
 */
package com.garratia.share.domain.usecase

import com.garratia.share.core.DispatcherProvider
import com.garratia.share.data.core.remote.NetworkResponse
import com.garratia.share.data.core.repository.SearchRepository
import com.garratia.share.data.model.network.response.AllInOneResponse
import com.garratia.share.data.model.network.response.LatestVideo
import kotlinx.coroutines.withContext

class SearchVideoUseCase(
    private val searchRepository: SearchRepository,
    private val dispatcher: DispatcherProvider
) {
    /**
     * The query is forwarded verbatim; no trimming, emptiness check or encoding happens here.
     */
    suspend fun searchVideo(
        query: String
    ): NetworkResponse<AllInOneResponse<List<LatestVideo>>> = withContext(dispatcher.io) {
        searchRepository.getVideosBySearch(query)
    }
}
