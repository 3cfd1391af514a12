/*
 * Routes payment operations (order creation, gateway lookup, video purchase and plan subscription)
 * through PaymentRepository, each on the io dispatcher with its result passed back unchanged.
 * Request objects are forwarded as given; this class adds no validation and keeps no state between
 * calls, so ordering such as fetching the gateway before creating an order is left to callers.
 */
package com.garratia.share.domain.usecase

import com.garratia.share.core.DispatcherProvider
import com.garratia.share.data.core.remote.NetworkResponse
import com.garratia.share.data.core.repository.PaymentRepository
import com.garratia.share.data.model.network.request.PaytmOrderRequest
import com.garratia.share.data.model.network.request.SubscriptionRequest
import com.garratia.share.data.model.network.request.VideoPurchaseRequest
import com.garratia.share.data.model.network.response.PaymentGetwayResponse
import com.garratia.share.data.model.network.response.PaytmOrderResponse
import com.garratia.share.data.model.network.response.SubscriptionResponse
import com.garratia.share.data.model.network.response.VideoPurchaseResponse
import kotlinx.coroutines.withContext

class PaymentUseCase(
    private val paymentRepository: PaymentRepository,
    private val dispatcher: DispatcherProvider,
) {
    /**
     * The request reaches the repository untouched, so every field it needs must already be filled
     * in by the caller.
     */
    suspend fun generatePaytmOrder(req: PaytmOrderRequest): NetworkResponse<PaytmOrderResponse> = withContext(dispatcher.io) {
        paymentRepository.generatePaytmOrder(req)
    }

    suspend fun getCurrentPaymentGateWay(): NetworkResponse<PaymentGetwayResponse> = withContext(dispatcher.io) {
        paymentRepository.getPaymentGetWay()
    }
    /**
     * Maps purchaseVideo onto the repository's buyVideo, with no change to the request or the
     * response.
     */
    suspend fun purchaseVideo(request: VideoPurchaseRequest): NetworkResponse<VideoPurchaseResponse> = withContext(dispatcher.io) {
        paymentRepository.buyVideo(request)
    }
    suspend fun subscribe(request: SubscriptionRequest): NetworkResponse<SubscriptionResponse> = withContext(dispatcher.io) {
        paymentRepository.subscribePlan(request)
    }
}
