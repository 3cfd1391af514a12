/*
 * Fetches a user's wish list and adds or removes a video on it over HTTP GET with Ktor, returning
 * every outcome as a NetworkResponse. Both methods take an endpoint from HokyoApi, add query
 * parameters, run the request on HokyoService's client and read the body as text. The status code
 * then picks either a success result with decoded data or an error result carrying the status
 * description and raw body. Cancellation is rethrown, and any other exception becomes code -1; the
 * methods share no mutable state.
 */
package com.garratia.share.data.core.repository.impl

import com.garratia.share.data.core.remote.HokyoApi
import com.garratia.share.data.core.remote.HokyoService
import com.garratia.share.data.core.remote.NetworkResponse
import com.garratia.share.data.core.repository.WishListRepository
import com.garratia.share.data.model.network.response.AllInOneResponse
import com.garratia.share.data.model.network.response.FavoriteListResponse
import com.garratia.share.data.model.network.response.WishListResponse
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import kotlinx.coroutines.CancellationException

/**
 * Wraps each call in a NetworkResponse instead of throwing an Exception (cancellation aside),
 * so callers inspect code and error rather than catch.
 */
class WishListRepositoryImpl(
    private val hokyoApi: HokyoApi,
    private val hokyoService: HokyoService
) : WishListRepository {

    /**
     * Sends user_id as the only query parameter and decodes a 2xx body as an AllInOneResponse
     * wrapping a list of FavoriteListResponse.
     */
    override suspend fun getWishListVideos(
        userId: String
    ): NetworkResponse<AllInOneResponse<List<FavoriteListResponse>>> {
        return try {
            val endpoint = hokyoApi.favorite_list
            val queryParams = mapOf("user_id" to userId)
            val response = HttpStatement(
                HttpRequestBuilder().apply {
                    url(endpoint)
                    // Each map entry becomes one URL query parameter, so adding a key here adds it
                    // to the request.
                    for ((key, value) in queryParams) {
                        parameter(key, value)
                    }
                    method = HttpMethod.Get
                },
                hokyoService.client
            ).execute()
            // The text is read before the status check so that every branch, error branches
            // included, can return it as rawBody.
            val responseText = response.bodyAsText()
            // Codes map by range: 204 decodes data, 302 gives "Invalid Request", 404 gives "Bad
            // Request", and 503 or any 1xx code falls to "server failure".
            when (response.status.value) {
                in 200..299 -> {
                    NetworkResponse(
                        rawBody = responseText,
                        data = response.body<AllInOneResponse<List<FavoriteListResponse>>>(),
                        httpCode = response.status.value
                    )
                }
                in 300..399 -> NetworkResponse(
                    errorMessage = "Invalid Request",
                    rawErrorMessage = response.status.description,
                    rawBody = responseText,
                    httpCode = response.status.value
                )
                in 400..499 -> NetworkResponse(
                    errorMessage = "Bad Request",
                    rawErrorMessage = response.status.description,
                    rawBody = responseText,
                    httpCode = response.status.value
                )
                else -> NetworkResponse(
                    errorMessage = "server failure",
                    rawErrorMessage = response.status.description,
                    rawBody = responseText,
                    httpCode = response.status.value
                )
            }

        } catch (e: CancellationException) {
            // CancellationException is itself an Exception, so this catch must stay ahead of the
            // generic one, or coroutine cancellation would be swallowed and returned as a -1
            // result.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            // Every other exception from building, sending or decoding lands here, so code -1 with the
            // connection message also covers a 2xx body that fails to decode.
            NetworkResponse(
                errorMessage = "Please check your internet connection",
                rawErrorMessage = "can't connect to host exception",
                httpCode = -1
            )
        }
    }

    /**
     * addToList picks video_status, and video_type is always "2": addToList=false with videoId
     * "v9" sends video_id=v9, video_type=2, video_status=0.
     */
    override suspend fun makeWishList(
        videoId: String,
        userId: String,
        addToList: Boolean
    ): NetworkResponse<WishListResponse> {

        return try {
            val endpoint = hokyoApi.favorite
            val queryParams = mapOf(
                "user_id" to userId,
                "video_id" to videoId,
                "video_type" to "2",
                "video_status" to if (addToList) "1" else "0"
            )
            val response = HttpStatement(
                HttpRequestBuilder().apply {
                    // The endpoint carries no parameters of its own; all four values are appended
                    // as query parameters, so nothing travels in a request body.
                    url(endpoint)
                    for ((key, value) in queryParams) {
                        parameter(key, value)
                    }
                    method = HttpMethod.Get
                },
                hokyoService.client
            ).execute()
            val responseText = response.bodyAsText()
            // Uses the same range mapping as getWishListVideos, but a 2xx body decodes as a single
            // WishListResponse.
            when (response.status.value) {
                in 200..299 -> {
                    NetworkResponse(
                        rawBody = responseText,
                        data = response.body<WishListResponse>(),
                        httpCode = response.status.value
                    )
                }
                in 300..399 -> NetworkResponse(
                    errorMessage = "Invalid Request",
                    rawErrorMessage = response.status.description,
                    rawBody = responseText,
                    httpCode = response.status.value
                )
                in 400..499 -> NetworkResponse(
                    errorMessage = "Bad Request",
                    rawErrorMessage = response.status.description,
                    rawBody = responseText,
                    httpCode = response.status.value
                )
                else -> NetworkResponse(
                    errorMessage = "server failure",
                    rawErrorMessage = response.status.description,
                    rawBody = responseText,
                    httpCode = response.status.value
                )
            }

        } catch (e: CancellationException) {
            // Rethrown for the same reason as in getWishListVideos, and it must stay the first
            // catch.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            // -1 cannot clash with a real HTTP status, and rawBody stays unset because any
            // response text is not passed on here. A 2xx body that fails to decode also ends up
            // here.
            NetworkResponse(
                errorMessage = "Please check your internet connection",
                rawErrorMessage = "can't connect to host exception",
                httpCode = -1
            )
        }
    }

}
