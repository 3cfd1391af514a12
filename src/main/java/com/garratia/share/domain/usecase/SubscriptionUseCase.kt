/*
 * Fetches the subscription plan list as a suspend call that runs the repository request on the
 * injected IO dispatcher, so callers on the main thread are not blocked.
 */
package com.garratia.share.domain.usecase

import com.garratia.share.core.DispatcherProvider
import com.garratia.share.data.core.remote.NetworkResponse
import com.garratia.share.data.core.repository.SubscriptionRepository
import com.garratia.share.data.model.network.request.SubscriptionPlanRequest
import com.garratia.share.data.model.network.response.SubscriptionPlanListResponse
import kotlinx.coroutines.withContext

class SubscriptionUseCase(
    private val subscriptionRepository: SubscriptionRepository, private val dispatcher: DispatcherProvider
) {
    suspend fun getSubscriptionList(
        request: SubscriptionPlanRequest
    ): NetworkResponse<SubscriptionPlanListResponse> {
        // The repository's NetworkResponse is returned as is; no mapping or error handling happens
        // here.
        return withContext(dispatcher.io) {
            subscriptionRepository.getSubscriptionPlans(request)
        }
    }
}
