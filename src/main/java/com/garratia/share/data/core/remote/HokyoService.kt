package com.garratia.share.data.core.remote

import com.garratia.share.data.model.network.response.VideoCryptResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import kotlinx.coroutines.CancellationException

/**
 * The one HTTP client of the app. Relative paths of [HokyoApi] resolve against [baseUrl], taken
 * from the "hokyo.baseUrl" system property when set. Replies are read as JSON whatever their
 * content type, since the backend answers text/html.
 */
class HokyoService(
    val baseUrl: String = System.getProperty("hokyo.baseUrl") ?: "https://videoportal.example/"
) {
    val client = HttpClient(OkHttp) {
        install(ContentNegotiation) {
            json(Json { ignoreUnknownKeys = true; isLenient = true; explicitNulls = false }, ContentType.Any)
        }
        defaultRequest { url(baseUrl) }
    }

    suspend inline fun <reified T> get(url: String): NetworkResponse<T> = safeCall(url, emptyMap())

    /**
     * 2xx replies carry the decoded body; other codes and failures carry a message, as the
     * repositories do.
     */
    suspend inline fun <reified T> safeCall(url: String, queryParameters: Map<String, String>): NetworkResponse<T> {
        return try {
            val response = client.get(url) {
                queryParameters.forEach { (key, value) -> parameter(key, value) }
            }
            val text = response.bodyAsText()
            when (response.status.value) {
                in 200..299 -> NetworkResponse(null, null, text, response.body<T>(), response.status.value)
                in 300..399 -> NetworkResponse("Invalid Request", response.status.description, text, null, response.status.value)
                in 400..499 -> NetworkResponse("Bad Request", response.status.description, text, null, response.status.value)
                else -> NetworkResponse("server failure", response.status.description, text, null, response.status.value)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkResponse("Please check your internet connection", "can't connect to host exception", null, null, -1)
        }
    }

    /**
     * The full video's address for a user entitled to it, or null when refused or unreachable.
     */
    suspend fun videoUrlDecode(userId: String, videoId: String): VideoCryptResponse? =
        safeCall<VideoCryptResponse>("api.php?video_url", mapOf("user_id" to userId, "video_id" to videoId)).data
}
