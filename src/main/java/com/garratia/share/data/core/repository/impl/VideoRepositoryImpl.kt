/*
 * Fetches video and advertisement data from a remote host: decodeVideoUrl hands its work to
 * hokyoService, while the two detail methods build a GET request themselves from an endpoint
 * string on hokyoApi plus query parameters and run it on hokyoService.client. Each detail call
 * reads the body as text first, then picks a NetworkResponse by status range, deserializing the
 * typed data only on 2xx. Both detail methods repeat the same request and status mapping,
 * differing only in endpoint, parameters and the element type of the returned list, so a change to
 * the mapping in one is not picked up by the other.
 */
package com.garratia.share.data.core.repository.impl

import com.garratia.share.data.core.remote.HokyoApi
import com.garratia.share.data.core.remote.HokyoService
import com.garratia.share.data.core.remote.NetworkResponse
import com.garratia.share.data.core.repository.VideoRepository
import com.garratia.share.data.model.network.response.AdvertisementResponse
import com.garratia.share.data.model.network.response.AllInOneResponse
import com.garratia.share.data.model.network.response.VideoResponse
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import kotlinx.coroutines.CancellationException

/**
 * Each request returns a NetworkResponse instead of throwing (cancellation aside): httpCode holds the HTTP code, or
 * -1 when no response was obtained.
 */
class VideoRepositoryImpl(
    private val hokyoApi: HokyoApi,
    private val hokyoService: HokyoService,
) : VideoRepository {
    /**
     * Yields null when the service returns null or any of data, link or fileUrl is null; unlike
     * the detail methods it gives the caller no status code or error message.
     */
    override suspend fun decodeVideoUrl(userId: String, videoId: String): String? =
        hokyoService.videoUrlDecode(userId, videoId)?.data?.link?.fileUrl

    override suspend fun getAdvertisementDetail(videoId: String): NetworkResponse<AllInOneResponse<List<AdvertisementResponse>>> {
        // Each map entry becomes one query parameter, so v_id=videoId is the only parameter sent;
        // adding an entry adds one more parameter.
        val queryParameters = mapOf<String, String>("v_id" to videoId)
        return try {
            // execute() without a block returns a response whose body is already read into memory,
            // which lets the body be taken as text here and then deserialized again in the 2xx
            // branch.
            val response = HttpStatement(
                HttpRequestBuilder().apply {
                    url(hokyoApi.advertisement_details)
                    queryParameters.forEach { (key, value) -> parameter(key, value) }
                    method = HttpMethod.Get
                },
                hokyoService.client
            ).execute()
            val rawResponseBody = response.bodyAsText()
            // Ranges are checked in order and only 2xx fills data; for example 404 gives "Bad
            // Request" and 302 gives "Invalid Request", each with the status description as
            // rawErrorMessage, while both 503 and any 1xx code fall to else as "server failure".
            when (response.status.value) {
                in 200..299 -> {
                    NetworkResponse(
                        data = response.body<AllInOneResponse<List<AdvertisementResponse>>>(),
                        errorMessage = null,
                        rawErrorMessage = null,
                        rawBody = rawResponseBody,
                        httpCode = response.status.value
                    )
                }
                in 300..399 -> {
                    NetworkResponse(
                        data = null,
                        errorMessage = "Invalid Request",
                        rawErrorMessage = response.status.description,
                        rawBody = rawResponseBody,
                        httpCode = response.status.value
                    )
                }
                in 400..499 -> {
                    NetworkResponse(
                        data = null,
                        errorMessage = "Bad Request",
                        rawErrorMessage = response.status.description,
                        rawBody = rawResponseBody,
                        httpCode = response.status.value
                    )
                }
                else -> {
                    NetworkResponse(
                        data = null,
                        errorMessage = "server failure",
                        rawErrorMessage = response.status.description,
                        rawBody = rawResponseBody,
                        httpCode = response.status.value
                    )
                }
            }
        } catch (ex: CancellationException) {
            // CancellationException is an Exception, so without this rethrow the next catch would
            // turn coroutine cancellation into a -1 response and the caller would keep running.
            throw ex
        } catch (ex: Exception) {
            // Any other exception ends here, including a 2xx body that fails to deserialize, so -1 does
            // not always mean the host was unreachable.
            ex.printStackTrace()
            // rawBody is null here because the text read inside the try block is out of scope,
            // even when the server did respond.
            NetworkResponse(
                data = null,
                errorMessage = "Please check your internet connection",
                rawErrorMessage = "can't connect to host exception",
                rawBody = null,
                httpCode = -1
            )
        }
    }

    override suspend fun getVideoDetails(videoId: String, userId: String): NetworkResponse<AllInOneResponse<List<VideoResponse>>> {
        // Sends video_id and user_id; note the arguments come as videoId then userId, the reverse
        // of decodeVideoUrl's order.
        val queryParameters = mapOf<String, String>("video_id" to videoId, "user_id" to userId,)
        return try {
            val response = HttpStatement(
                HttpRequestBuilder().apply {
                    url(hokyoApi.video_details)
                    queryParameters.forEach { (key, value) -> parameter(key, value) }
                    method = HttpMethod.Get
                },
                hokyoService.client
            ).execute()
            // Kept on every status branch, including the error ones, so a caller can inspect the
            // server's payload even when data is null.
            val rawResponseBody = response.bodyAsText()
            when (response.status.value) {
                in 200..299 -> {
                    NetworkResponse(
                        data = response.body<AllInOneResponse<List<VideoResponse>>>(),
                        errorMessage = null,
                        rawErrorMessage = null,
                        rawBody = rawResponseBody,
                        httpCode = response.status.value
                    )
                }

                in 300..399 -> {
                    NetworkResponse(
                        data = null,
                        errorMessage = "Invalid Request",
                        rawErrorMessage = response.status.description,
                        rawBody = rawResponseBody,
                        httpCode = response.status.value
                    )
                }

                in 400..499 -> {
                    NetworkResponse(
                        data = null,
                        errorMessage = "Bad Request",
                        rawErrorMessage = response.status.description,
                        rawBody = rawResponseBody,
                        httpCode = response.status.value
                    )
                }

                else -> {
                    NetworkResponse(
                        data = null,
                        errorMessage = "server failure",
                        rawErrorMessage = response.status.description,
                        rawBody = rawResponseBody,
                        httpCode = response.status.value
                    )
                }
            }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            ex.printStackTrace()
            // Same fallback as getAdvertisementDetail: the stack trace goes to standard error and
            // the caller sees httpCode -1 whatever the exception was.
            NetworkResponse(
                data = null,
                errorMessage = "Please check your internet connection",
                rawErrorMessage = "can't connect to host exception",
                rawBody = null,
                httpCode = -1
            )
        }
    }
}
