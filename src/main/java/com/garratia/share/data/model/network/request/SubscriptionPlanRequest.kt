package com.garratia.share.data.model.network.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body: { "userid": "..." }
 */
@Serializable
data class SubscriptionPlanRequest(
    @SerialName("userid") val userId: String,
)
