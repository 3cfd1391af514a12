/*
 * Declares one suspending call that fetches the latest videos as LatestVideo entries wrapped in
 * AllInOneResponse.
 */
package com.garratia.share.data.core.repository

import com.garratia.share.data.core.remote.NetworkResponse
import com.garratia.share.data.model.network.response.AllInOneResponse
import com.garratia.share.data.model.network.response.LatestVideo

interface LatestVideoRepository {
    suspend fun getLatestVideo(): NetworkResponse<AllInOneResponse<List<LatestVideo>>>
}
