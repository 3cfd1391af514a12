/*
 * Declares suspending video lookups keyed by video id. Details and advertisements come back as
 * NetworkResponse wrapping an AllInOneResponse list.
 */
package com.garratia.share.data.core.repository

import com.garratia.share.data.core.remote.NetworkResponse
import com.garratia.share.data.model.network.response.AdvertisementResponse
import com.garratia.share.data.model.network.response.AllInOneResponse
import com.garratia.share.data.model.network.response.VideoResponse

/**
 * Network calls return NetworkResponse, but decodeVideoUrl returns the address alone, or null.
 */
interface VideoRepository {
    suspend fun getVideoDetails(
        videoId: String,
        userId: String
    ): NetworkResponse<AllInOneResponse<List<VideoResponse>>>


    /**
     * Takes userId before videoId, the reverse of getVideoDetails, so positional callers must keep
     * this order.
     */
    suspend fun decodeVideoUrl(userId: String, videoId: String): String?

    suspend fun getAdvertisementDetail(videoId: String): NetworkResponse<AllInOneResponse<List<AdvertisementResponse>>>
}
