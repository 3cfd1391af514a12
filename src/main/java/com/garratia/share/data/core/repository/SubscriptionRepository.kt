/*
 * Declares a suspending fetch of subscription plans that takes a SubscriptionPlanRequest body and
 * returns the plan list response without an AllInOneResponse wrapper.
 */
package com.garratia.share.data.core.repository

import com.garratia.share.data.core.remote.NetworkResponse
import com.garratia.share.data.model.network.request.SubscriptionPlanRequest
import com.garratia.share.data.model.network.response.SubscriptionPlanListResponse

interface SubscriptionRepository {
    suspend fun getSubscriptionPlans(
        body: SubscriptionPlanRequest
    ): NetworkResponse<SubscriptionPlanListResponse>
}
