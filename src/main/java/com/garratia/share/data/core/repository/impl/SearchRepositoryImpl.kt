/*
 * Runs a text search as one GET on hokyoService's client and turns the reply into a
 * NetworkResponse. The search text goes into the query string. The status code then decides
 * whether the body is decoded or an error message is attached.
 */
package com.garratia.share.data.core.repository.impl

import com.garratia.share.data.core.remote.HokyoApi
import com.garratia.share.data.core.remote.HokyoService
import com.garratia.share.data.core.remote.NetworkResponse
import com.garratia.share.data.core.repository.SearchRepository
import com.garratia.share.data.model.network.response.AllInOneResponse
import com.garratia.share.data.model.network.response.LatestVideo
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import kotlinx.coroutines.CancellationException

/**
 * Searches videos by text with a GET. Exceptions other than cancellation come back as a
 * NetworkResponse instead of propagating.
 */
class SearchRepositoryImpl(
    private val hokyoApi: HokyoApi,
    private val hokyoService: HokyoService
) : SearchRepository {
    override suspend fun getVideosBySearch(query: String): NetworkResponse<AllInOneResponse<List<LatestVideo>>> {
        val url = hokyoApi.search
        // Builds the single parameter that carries the query. The forEach below adds it to the
        // request's query string under the key search_text.
        val params = mapOf("search_text" to query)
        return try {
            val builder = HttpRequestBuilder()
            builder.url(url)
            params.forEach { (key, value) -> builder.parameter(key, value) }
            builder.method = HttpMethod.Get
            val response = HttpStatement(builder, hokyoService.client).execute()
            val text = response.bodyAsText()
            // Map the HTTP status range to a response; only 2xx bodies are deserialized
            when (response.status.value) {
                in 200 until 300 -> {
                    // A body that doesn't match AllInOneResponse makes this throw. The catch below
                    // then reports even a 2xx reply as the -1 connection error.
                    val body: AllInOneResponse<List<LatestVideo>> = response.call.body()
                    // Null message and description mark success; the real status code is kept.
                    NetworkResponse(null, null, text, body, response.status.value)
                }
                in 300 until 400 -> NetworkResponse("Invalid Request", response.status.description, text, null, response.status.value)
                in 400 until 500 -> NetworkResponse("Bad Request", response.status.description, text, null, response.status.value)
                else -> NetworkResponse("server failure", response.status.description, text, null, response.status.value)
            }
        } catch (e: CancellationException) {
            // Rethrown so cancelling the calling coroutine stops the search instead of producing
            // an error response. It has to be caught before Exception, which it extends.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            // -1 lies outside the HTTP status range, so callers can tell a thrown exception from
            // any real reply. The raw text and body are null here because no reply was read.
            NetworkResponse(
                "Please check your internet connection",
                "can't connect to host exception",
                null,
                null,
                -1,
            )
        }
    }

}
