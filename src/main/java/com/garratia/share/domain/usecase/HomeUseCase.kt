/*
 * Exposes home-screen reads as suspend functions. Each method moves onto the io dispatcher from
 * DispatcherProvider, calls one HomeRepository method and returns its NetworkResponse unchanged.
 * The methods share no state and can be called in any order or in parallel.
 */
package com.garratia.share.domain.usecase

import com.garratia.share.core.DispatcherProvider
import com.garratia.share.data.core.remote.NetworkResponse
import com.garratia.share.data.core.repository.HomeRepository
import com.garratia.share.data.model.network.response.AllInOneResponse
import com.garratia.share.data.model.network.response.CategoryResponse
import com.garratia.share.data.model.network.response.HomeResponse
import com.garratia.share.data.model.network.response.LatestVideo
import kotlinx.coroutines.withContext

class HomeUseCase(
    private val homeRepository: HomeRepository,
    private val dispatcher: DispatcherProvider
) {
    /**
     * Callers on the main thread can invoke this directly, because withContext suspends them until
     * the repository call finishes on io and then resumes them with its result.
     */
    suspend fun getCategoryList(): NetworkResponse<AllInOneResponse<List<CategoryResponse>>> = withContext(dispatcher.io) {
        homeRepository.getCategoryList()
    }

    suspend fun getHomeList(): NetworkResponse<HomeResponse> =  withContext(dispatcher.io) {
        homeRepository.getHomeData()
    }

     suspend fun getTrendingVideos(): NetworkResponse<AllInOneResponse<List<LatestVideo>>> = withContext(dispatcher.io) {
         homeRepository.getAllTrendingVideos()
     }
}
