/*
 * Declares a suspending lookup of the videos in one category, returned as LatestVideo entries
 * inside AllInOneResponse.
 */
package com.garratia.share.data.core.repository

import com.garratia.share.data.core.remote.NetworkResponse
import com.garratia.share.data.model.network.response.AllInOneResponse
import com.garratia.share.data.model.network.response.LatestVideo

interface CategoryRepository {
    suspend fun getCategoryWiseVideo(
        categoryId: String
    ): NetworkResponse<AllInOneResponse<List<LatestVideo>>>
}
