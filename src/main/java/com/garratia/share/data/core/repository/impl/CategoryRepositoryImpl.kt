/*
 * Fetches one category's videos by passing the category id to a shared service call as the
 * "cat_id" query parameter.
 */
package com.garratia.share.data.core.repository.impl

import com.garratia.share.data.core.remote.HokyoApi
import com.garratia.share.data.core.remote.HokyoService
import com.garratia.share.data.core.remote.NetworkResponse
import com.garratia.share.data.core.repository.CategoryRepository
import com.garratia.share.data.model.network.response.AllInOneResponse
import com.garratia.share.data.model.network.response.LatestVideo

class CategoryRepositoryImpl(
    private val hokyoApi: HokyoApi,
    private val hokyoService: HokyoService,
): CategoryRepository {
    /**
     * The result is whatever safeCall returns for the category endpoint, and the id is passed on
     * as given, with no check for blank values.
     */
    override suspend fun getCategoryWiseVideo(categoryId: String): NetworkResponse<AllInOneResponse<List<LatestVideo>>> =
        hokyoService.safeCall(
            url = hokyoApi.category_wise_video,
            queryParameters = mapOf(
            "cat_id" to categoryId
        ))
}
