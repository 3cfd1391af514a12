/*
 * Decodes a subscription plan reply with kotlinx.serialization; no field has a default, so any
 * missing key makes decoding fail.
 */
package com.garratia.share.data.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionResponse(
    val message: String,
    val planactive: String,
    val plandays: Int,
    val planend: String,
    val planid: String,
    val planstart: String,
    val success: Int
)
