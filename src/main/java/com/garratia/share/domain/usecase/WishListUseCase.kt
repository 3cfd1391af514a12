/*
 * Wraps the wish-list repository calls so each one runs on the I/O dispatcher from
 * DispatcherProvider and returns the repository's NetworkResponse unchanged. Adding and removing
 * use the same repository method, makeWishList, and differ only in its boolean third argument.
 */
package com.garratia.share.domain.usecase

import com.garratia.share.core.DispatcherProvider
import com.garratia.share.data.core.remote.NetworkResponse
import com.garratia.share.data.core.repository.WishListRepository
import com.garratia.share.data.model.network.response.AllInOneResponse
import com.garratia.share.data.model.network.response.FavoriteListResponse
import com.garratia.share.data.model.network.response.WishListResponse
import kotlinx.coroutines.withContext

class WishListUseCase(
    private val wishListRepository: WishListRepository,
    private val dispatcherProvider: DispatcherProvider,
) {

    suspend fun addToWishList(userId: String, videoId: String): NetworkResponse<WishListResponse> =
        withContext(dispatcherProvider.io) {
            // The argument order is videoId then userId, the reverse of this method's parameters,
            // and true marks an add.
            wishListRepository.makeWishList(videoId, userId, true)
        }

    suspend fun getWishListVideos(userId: String): NetworkResponse<AllInOneResponse<List<FavoriteListResponse>>> =
        withContext(dispatcherProvider.io) {
            wishListRepository.getWishListVideos(userId)
        }

    suspend fun removeFromWishList(userId: String, videoId: String): NetworkResponse<WishListResponse> =
        withContext(dispatcherProvider.io) {
            // This is the same call as addToWishList, with false to remove.
            wishListRepository.makeWishList(videoId, userId, false)
        }
}
