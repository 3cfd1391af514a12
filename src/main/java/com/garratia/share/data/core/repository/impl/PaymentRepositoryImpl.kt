/*
 * Implements the payment repository over a Ktor client, turning each server call into a
 * NetworkResponse instead of throwing. Three methods post a request object as form fields and one
 * issues a plain GET; all four read the body as text, then pick a result from the HTTP status.
 * URLs come from the injected HokyoApi and the client from HokyoService. No state is kept between
 * calls, so the methods can be called in any order.
 */
package com.garratia.share.data.core.repository.impl

import com.garratia.share.data.core.remote.HokyoApi
import com.garratia.share.data.core.remote.HokyoService
import com.garratia.share.data.core.remote.NetworkResponse
import com.garratia.share.data.core.repository.PaymentRepository
import com.garratia.share.data.model.network.request.PaytmOrderRequest
import com.garratia.share.data.model.network.request.SubscriptionRequest
import com.garratia.share.data.model.network.request.VideoPurchaseRequest
import com.garratia.share.data.model.network.response.PaymentGetwayResponse
import com.garratia.share.data.model.network.response.PaytmOrderResponse
import com.garratia.share.data.model.network.response.SubscriptionResponse
import com.garratia.share.data.model.network.response.VideoPurchaseResponse
import io.ktor.client.call.body
import io.ktor.client.request.forms.submitForm
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.http.parameters
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.coroutines.CancellationException

/**
 * Holds only the two injected collaborators; each method looks up its URL on every call.
 */
class PaymentRepositoryImpl(
    private val hokyoApi: HokyoApi, private val hokyoService: HokyoService
) : PaymentRepository {
    /**
     * Posts the purchase request as a form to the buy_video URL and maps the reply to a
     * NetworkResponse carrying a VideoPurchaseResponse on success.
     */
    override suspend fun buyVideo(request: VideoPurchaseRequest): NetworkResponse<VideoPurchaseResponse> {
        val url = hokyoApi.buy_video
        return try {
            // The request is sent as form fields built from its JSON representation
            val response = hokyoService.client.submitForm(
                url = url, formParameters = parameters {
                    // The request is non-null, so this yields the object form of the request; if
                    // the element were not an object, jsonObject would throw, and the generic
                    // catch below would return the -1 response.
                    val data = Json.encodeToJsonElement<VideoPurchaseRequest?>(request).jsonObject
                    data.forEach {
                        // Primitives send their bare content, so a JSON string "abc" is sent as
                        // abc, not "abc" with quotes; JsonNull is also a primitive, so a null
                        // field is sent as the text null; nested objects and arrays are sent as
                        // their JSON text.
                        append(
                            it.key, (it.value as? JsonPrimitive)?.content ?: it.value.toString()
                        )
                    }
                })
            // The text is read before branching so every status path can report it as rawBody;
            // only the 2xx path also deserializes it.
            val text = response.bodyAsText()
            // Example mapping: 204 gives data, 302 gives Invalid Request, 404 gives Bad Request,
            // and both 500 and any 1xx fall to server failure.
            when (response.status.value) {
                in 200..299 -> NetworkResponse(
                    rawBody = text, httpCode = response.status.value, data = response.body<VideoPurchaseResponse>()
                )
                in 300..399 -> NetworkResponse(
                    errorMessage = "Invalid Request", httpCode = response.status.value,
                    rawErrorMessage = response.status.description, rawBody = text
                )
                in 400..499 -> NetworkResponse(
                    errorMessage = "Bad Request", httpCode = response.status.value,
                    rawErrorMessage = response.status.description, rawBody = text
                )
                else -> NetworkResponse(
                    errorMessage = "server failure", httpCode = response.status.value,
                    rawErrorMessage = response.status.description, rawBody = text
                )
            }
        } catch (e: CancellationException) {
            // CancellationException is a subclass of Exception, so this catch must come first;
            // otherwise a cancelled coroutine would be reported as a connection error instead of
            // stopping.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            // Any other exception lands here, including a failed deserialization of a 2xx body.
            // The result then has httpCode -1 and no rawBody, so callers cannot tell these causes
            // apart.
            NetworkResponse(
                errorMessage = "Please check your internet connection",
                rawErrorMessage = "can't connect to host exception", httpCode = -1
            )
        }
    }

    /**
     * Same form-post flow as buyVideo, sent to the paytm_Order URL with a PaytmOrderRequest;
     * success data is a PaytmOrderResponse.
     */
    override suspend fun generatePaytmOrder(request: PaytmOrderRequest): NetworkResponse<PaytmOrderResponse> {
        val url = hokyoApi.paytm_Order
        return try {
            val response = hokyoService.client.submitForm(
                url = url, formParameters = parameters {
                    val data = Json.encodeToJsonElement<PaytmOrderRequest?>(request).jsonObject
                    // Each top-level property becomes one form field, using the same primitive and
                    // nested-value rules as in buyVideo.
                    data.forEach {
                        append(
                            it.key, (it.value as? JsonPrimitive)?.content ?: it.value.toString()
                        )
                    }
                })
            val text = response.bodyAsText()
            // Uses the same status ranges as buyVideo, so a change to the mapping must be made in
            // all four methods.
            when (response.status.value) {
                in 200..299 -> NetworkResponse(
                    rawBody = text, httpCode = response.status.value, data = response.body<PaytmOrderResponse>()
                )
                in 300..399 -> NetworkResponse(
                    errorMessage = "Invalid Request", httpCode = response.status.value,
                    rawErrorMessage = response.status.description, rawBody = text
                )
                in 400..499 -> NetworkResponse(
                    errorMessage = "Bad Request", httpCode = response.status.value,
                    rawErrorMessage = response.status.description, rawBody = text
                )
                else -> NetworkResponse(
                    errorMessage = "server failure", httpCode = response.status.value,
                    rawErrorMessage = response.status.description, rawBody = text
                )
            }
        } catch (e: CancellationException) {
            // Rethrown before the generic catch so cancellation propagates to the caller's scope.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkResponse(
                errorMessage = "Please check your internet connection",
                rawErrorMessage = "can't connect to host exception", httpCode = -1
            )
        }
    }

    /**
     * Fetches the payment gateway data with a GET that has no parameters or form body, then
     * applies the same status mapping.
     */
    override suspend fun getPaymentGetWay(): NetworkResponse<PaymentGetwayResponse> {
        val url = hokyoApi.payment_getway
        return try {
            // If the request itself fails, for example because the host is unreachable, the
            // exception skips the status mapping and reaches the generic catch.
            val response = hokyoService.client.get(url)
            val text = response.bodyAsText()
            when (response.status.value) {
                in 200..299 -> NetworkResponse(
                    rawBody = text, httpCode = response.status.value, data = response.body<PaymentGetwayResponse>()
                )
                in 300..399 -> NetworkResponse(
                    errorMessage = "Invalid Request", httpCode = response.status.value,
                    rawErrorMessage = response.status.description, rawBody = text
                )
                in 400..499 -> NetworkResponse(
                    errorMessage = "Bad Request", httpCode = response.status.value,
                    rawErrorMessage = response.status.description, rawBody = text
                )
                else -> NetworkResponse(
                    errorMessage = "server failure", httpCode = response.status.value,
                    rawErrorMessage = response.status.description, rawBody = text
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkResponse(
                errorMessage = "Please check your internet connection",
                rawErrorMessage = "can't connect to host exception", httpCode = -1
            )
        }
    }

    /**
     * Posts a SubscriptionRequest to the subscribe URL; the encoding is chained inline but
     * produces the same fields as the other form posts.
     */
    override suspend fun subscribePlan(request: SubscriptionRequest): NetworkResponse<SubscriptionResponse> {
        val url = hokyoApi.subscribe
        return try {
            val response = hokyoService.client.submitForm(
                url = url, formParameters = parameters {
                    Json.encodeToJsonElement<SubscriptionRequest?>(
                        request
                    ).jsonObject.forEach {
                        append(
                            it.key, (it.value as? JsonPrimitive)?.content ?: it.value.toString()
                        )
                    }
                })
            val text = response.bodyAsText()
            // A 2xx reply must deserialize as SubscriptionResponse, or the exception turns the
            // result into the -1 response.
            when (response.status.value) {
                in 200..299 -> NetworkResponse(
                    rawBody = text, httpCode = response.status.value, data = response.body<SubscriptionResponse>()
                )
                in 300..399 -> NetworkResponse(
                    errorMessage = "Invalid Request", httpCode = response.status.value,
                    rawErrorMessage = response.status.description, rawBody = text
                )
                in 400..499 -> NetworkResponse(
                    errorMessage = "Bad Request", httpCode = response.status.value,
                    rawErrorMessage = response.status.description, rawBody = text
                )
                else -> NetworkResponse(
                    errorMessage = "server failure", httpCode = response.status.value,
                    rawErrorMessage = response.status.description, rawBody = text
                )
            }
        } catch (e: CancellationException) {
            // Keeps structured cancellation working; swallowing it here would let a cancelled
            // caller keep running.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            // Uses the same fallback values as the other methods, so callers can treat an httpCode
            // of -1 as meaning no usable HTTP reply.
            NetworkResponse(
                errorMessage = "Please check your internet connection",
                rawErrorMessage = "can't connect to host exception", httpCode = -1
            )
        }
    }
}
