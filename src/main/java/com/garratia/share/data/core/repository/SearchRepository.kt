/*
 * Declares a suspending text search whose results come back as LatestVideo entries in
 * AllInOneResponse.
 */
package com.garratia.share.data.core.repository

import com.garratia.share.data.core.remote.NetworkResponse
import com.garratia.share.data.model.network.response.AllInOneResponse
import com.garratia.share.data.model.network.response.LatestVideo

interface SearchRepository {
    suspend fun getVideosBySearch(
        query: String
    ): NetworkResponse<AllInOneResponse<List<LatestVideo>>>
}
