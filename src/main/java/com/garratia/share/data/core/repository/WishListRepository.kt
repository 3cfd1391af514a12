/*
 * Declares wish-list calls for a user. makeWishList takes a video, a user and an addToList flag
 * and returns a WishListResponse. getWishListVideos returns FavoriteListResponse items inside an
 * AllInOneResponse.
 */
package com.garratia.share.data.core.repository

import com.garratia.share.data.core.remote.NetworkResponse
import com.garratia.share.data.model.network.response.AllInOneResponse
import com.garratia.share.data.model.network.response.FavoriteListResponse
import com.garratia.share.data.model.network.response.WishListResponse

interface WishListRepository {

    suspend fun makeWishList(
        videoId: String,
        userId: String,
        addToList: Boolean
    ): NetworkResponse<WishListResponse>

    suspend fun getWishListVideos(
        userId: String
    ): NetworkResponse<AllInOneResponse<List<FavoriteListResponse>>>


}
