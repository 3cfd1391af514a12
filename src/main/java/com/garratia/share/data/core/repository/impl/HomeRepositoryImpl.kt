/*
 * Implements HomeRepository by forwarding each request to the injected service's generic get, with
 * an endpoint read from the injected api object. Results pass back unchanged, and no state is kept
 * between calls, so the methods can run in any order.
 */
package com.garratia.share.data.core.repository.impl

import com.garratia.share.data.core.remote.HokyoApi
import com.garratia.share.data.core.remote.HokyoService
import com.garratia.share.data.core.remote.NetworkResponse
import com.garratia.share.data.core.repository.HomeRepository
import com.garratia.share.data.model.network.response.AllInOneResponse
import com.garratia.share.data.model.network.response.CategoryResponse
import com.garratia.share.data.model.network.response.HomeResponse
import com.garratia.share.data.model.network.response.LatestVideo

class HomeRepositoryImpl(
    private val service: HokyoService,
    private val api: HokyoApi
) : HomeRepository {

    override suspend fun getAllTrendingVideos(): NetworkResponse<AllInOneResponse<List<LatestVideo>>> {
        return service.get<AllInOneResponse<List<LatestVideo>>>(api.all_Trending_Videos)
    }

    override suspend fun getCategoryList(): NetworkResponse<AllInOneResponse<List<CategoryResponse>>> {
        return service.get<AllInOneResponse<List<CategoryResponse>>>(api.category_List)
    }

    /**
     * Unlike the two list calls, the payload here is a HomeResponse directly, with no
     * AllInOneResponse wrapper.
     */
    override suspend fun getHomeData(): NetworkResponse<HomeResponse> {
        return service.get<HomeResponse>(api.home_Video)
    }
}
