/*
 * Declares suspending home-screen fetches for the home payload, the category list and the trending
 * videos, each wrapped in a NetworkResponse.
 */
package com.garratia.share.data.core.repository

import com.garratia.share.data.core.remote.NetworkResponse
import com.garratia.share.data.model.network.response.AllInOneResponse
import com.garratia.share.data.model.network.response.CategoryResponse
import com.garratia.share.data.model.network.response.HomeResponse
import com.garratia.share.data.model.network.response.LatestVideo

interface HomeRepository {
    /**
     * Unlike the other two calls, this returns HomeResponse directly rather than an
     * AllInOneResponse list.
     */
    suspend fun getHomeData(): NetworkResponse<HomeResponse>
    suspend fun getCategoryList(): NetworkResponse<AllInOneResponse<List<CategoryResponse>>>

    suspend fun getAllTrendingVideos(): NetworkResponse<AllInOneResponse<List<LatestVideo>>>
}
