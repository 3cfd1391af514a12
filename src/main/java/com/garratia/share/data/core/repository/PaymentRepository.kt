/*
 * Declares suspending payment calls that read the current gateway, create a Paytm order, subscribe
 * to a plan and buy a single video; every call except the gateway lookup takes a request object.
 */
package com.garratia.share.data.core.repository

import com.garratia.share.data.core.remote.NetworkResponse
import com.garratia.share.data.model.network.request.PaytmOrderRequest
import com.garratia.share.data.model.network.request.SubscriptionRequest
import com.garratia.share.data.model.network.request.VideoPurchaseRequest
import com.garratia.share.data.model.network.response.PaymentGetwayResponse
import com.garratia.share.data.model.network.response.PaytmOrderResponse
import com.garratia.share.data.model.network.response.SubscriptionResponse
import com.garratia.share.data.model.network.response.VideoPurchaseResponse

interface PaymentRepository {
    /**
     * Each call has its own response type, and none of these results is wrapped in
     * AllInOneResponse.
     */
    suspend fun getPaymentGetWay(): NetworkResponse<PaymentGetwayResponse>
    suspend fun generatePaytmOrder(request: PaytmOrderRequest): NetworkResponse<PaytmOrderResponse>
    suspend fun subscribePlan(request: SubscriptionRequest): NetworkResponse<SubscriptionResponse>
    suspend fun buyVideo(request: VideoPurchaseRequest): NetworkResponse<VideoPurchaseResponse>
}
