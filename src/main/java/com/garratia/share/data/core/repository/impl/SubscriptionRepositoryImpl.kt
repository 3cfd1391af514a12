package com.garratia.share.data.core.repository.impl

import com.garratia.share.data.core.remote.HokyoApi
import com.garratia.share.data.core.remote.HokyoService
import com.garratia.share.data.core.remote.NetworkResponse
import com.garratia.share.data.core.repository.SubscriptionRepository
import com.garratia.share.data.model.network.request.SubscriptionPlanRequest
import com.garratia.share.data.model.network.response.SubscriptionPlanListResponse
import io.ktor.client.call.body
import io.ktor.client.request.forms.submitForm
import io.ktor.client.statement.bodyAsText
import io.ktor.http.parameters
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.coroutines.CancellationException

/**
 * Posts a subscription plan request as a URL-encoded form. Exceptions other than
 * cancellation become a NetworkResponse with code -1 instead of propagating.
 */
class SubscriptionRepositoryImpl(
    private val service: HokyoService,
    private val api: HokyoApi
) : SubscriptionRepository {
    override suspend fun getSubscriptionPlans(body: SubscriptionPlanRequest): NetworkResponse<SubscriptionPlanListResponse> {
        val url = api.subscription_plan
        return try {
            val response = service.client.submitForm(
                url = url,
                formParameters = parameters {
                    // Flatten the request's JSON fields into form fields, strings without their quotes
                    val parameter = Json.encodeToJsonElement(SubscriptionPlanRequest.serializer().nullable, body).jsonObject
                    // Each top-level JSON field becomes one form field. A nested object or array
                    // is sent as its JSON text, and a null field as the text null.
                    parameter.forEach {
                        // A primitive's content is its plain text, so a string "abc" is sent as abc,
                        // unescaped, and 5 stays 5.
                        append(name = it.key,value = (it.value as? JsonPrimitive)?.content ?: it.value.toString())
                    }
                }
            )
            val text = response.bodyAsText()
            // Map the HTTP status range to a response; only 2xx bodies are deserialized
            when (response.status.value) {
                in 200 until 300 -> {
                    val code = response.status.value
                    // A decode failure is caught below and reported with code -1.
                    val result: SubscriptionPlanListResponse = response.call.body()
                    NetworkResponse(null, null, text, result, code)
                }
                in 300 until 400 -> NetworkResponse("Invalid Request", response.status.description, text, null, response.status.value)
                in 400 until 500 -> NetworkResponse("Bad Request", response.status.description, text, null, response.status.value)
                else -> NetworkResponse("server failure", response.status.description, text, null, response.status.value)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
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
