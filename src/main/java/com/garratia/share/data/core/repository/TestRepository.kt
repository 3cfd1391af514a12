/*
 * Sends two requests through a HokyoService client: a GET to the relative path test, and a form
 * POST of a PostTest to an absolute URL. Both methods take the same steps in order: send, read the
 * body as text, then pick one of four NetworkResponse shapes by status range. Only the 2xx shape
 * carries decoded data. The other shapes carry a fixed message plus the status description.
 * Cancellation is rethrown ahead of the catch-all, so coroutine cancellation still reaches the
 * caller.
 */
package com.garratia.share.data.core.repository

import com.garratia.share.data.core.remote.HokyoService
import com.garratia.share.data.core.remote.NetworkResponse
import io.ktor.client.call.body
import io.ktor.client.request.forms.submitForm
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.parameters
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.serializer

/**
 * Calls the test endpoints and turns every outcome, including thrown exceptions other than
 * cancellation, into a NetworkResponse instead of propagating it.
 */
class TestRepository {

    /**
     * Each TestRepository builds its own HokyoService, and both methods send through that one
     * client.
     */
    private val service = HokyoService()

    /**
     * A decoded Test is returned only on 2xx. Every other status, and any thrown exception except
     * cancellation, comes back as an error NetworkResponse.
     */
    suspend fun testApi(): NetworkResponse<Test> {
        return try {
            val result = service.client.get {
                url("test")
                // Each map entry becomes a query parameter, so this request goes to
                // test?name=Sample.
                mapOf(
                    Pair("name","Sample")
                ).forEach { (key, value) -> parameter(key, value) }
            }

            // Read as text before branching so every status branch can carry the raw body in
            // rawBody.
            val jsonResponse = result.bodyAsText()

            val code = result.status.value

            // Ranges are checked in order, and anything outside 200..499 falls to else, including
            // 1xx. For example, 302 gives "Invalid Request", 404 gives "Bad Request" and 503 gives
            // "server failure", each with that code in httpCode.
            when (code) {
                in 200..299 -> NetworkResponse<Test>(
                    data = result.body(),
                    rawBody = jsonResponse,
                    httpCode = code
                )

                in 300..399 -> NetworkResponse(
                    errorMessage = "Invalid Request",
                    rawErrorMessage = result.status.description,
                    httpCode = result.status.value,
                    rawBody = jsonResponse
                )

                in 400..499 -> NetworkResponse(
                    errorMessage = "Bad Request",
                    rawErrorMessage = result.status.description,
                    httpCode = result.status.value,
                    rawBody = jsonResponse
                )

                else -> {
                    NetworkResponse(
                        errorMessage = "server failure",
                        rawErrorMessage = result.status.description,
                        httpCode = result.status.value,
                        rawBody = jsonResponse
                    )
                }
            }
        } catch (e: CancellationException) {
            // CancellationException is itself an Exception. Without this rethrow, the generic
            // catch below would swallow it into a -1 response and break structured cancellation.
            throw e
        } catch (e: Exception) {
            // The trace goes to standard error, while the caller sees only the fixed messages
            // below.
            e.printStackTrace()
            // -1 marks an outcome with no usable status, such as a failed request or a failed
            // decode of a 2xx body; rawBody is not set here.
            NetworkResponse(
                errorMessage = "Please check your internet connection",
                rawErrorMessage = "can't connect to host exception",
                httpCode = -1
            )
        }
    }

    /**
     * Uses the same status mapping and exception handling as testApi. Here a 2xx body is decoded
     * as Any, and the request is a form POST.
     */
    suspend fun testPost(req: PostTest): NetworkResponse<Any> {
        return try {
            // submitForm sends the fields in a URL-encoded POST body rather than in the query
            // string.
            val result : HttpResponse = service.client.submitForm(
                url = "http://192.168.0.103:3000/post_test",
                formParameters = parameters {
                    // Flattens the request to form fields: each top-level JSON primitive is sent
                    // as its plain content, e.g. {"a":"x","n":1} sends a=x and n=1; nested
                    // objects stay JSON text.
                    Json.encodeToJsonElement(
                        serializer<PostTest?>(), req
                    ).jsonObject.forEach { (key, value) -> append(key, (value as? JsonPrimitive)?.content ?: value.toString()) }
                })
            val jsonResponse = result.bodyAsText()

            val code = result.status.value

            // Uses the same range order as testApi, so 1xx and 5xx both land in else.
            when (code) {
                in 200..299 -> NetworkResponse<Any>(
                    data = result.body(),
                    rawBody = jsonResponse,
                    httpCode = code
                )

                in 300..399 -> NetworkResponse(
                    errorMessage = "Invalid Request",
                    rawErrorMessage = result.status.description,
                    httpCode = result.status.value,
                    rawBody = jsonResponse
                )

                in 400..499 -> NetworkResponse(
                    errorMessage = "Bad Request",
                    rawErrorMessage = result.status.description,
                    httpCode = result.status.value,
                    rawBody = jsonResponse
                )

                else -> {
                    NetworkResponse(
                        errorMessage = "server failure",
                        rawErrorMessage = result.status.description,
                        httpCode = result.status.value,
                        rawBody = jsonResponse
                    )
                }
            }
        } catch (e: CancellationException) {
            // Rethrown for the same reason as in testApi, before the catch-all can swallow it.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkResponse(
                errorMessage = "Please check your internet connection",
                rawErrorMessage = "can't connect to host exception",
                httpCode = -1
            )
        }
    }

}
