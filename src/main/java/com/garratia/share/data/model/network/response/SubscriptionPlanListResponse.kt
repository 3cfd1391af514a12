/*
 * Decodes a plan list reply with kotlinx.serialization, where the plans array arrives under the
 * JSON key "morlenq".
 */
package com.garratia.share.data.model.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionPlanListResponse(
    val message: String,
    @SerialName("morlenq")
    val plans: List<SubscriptionPlanResponse>,
    val success: Int
)
