/*
 * Holds a gateway string and an integer success value; decoding requires both fields.
 */
package com.garratia.share.data.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class PaymentGetwayResponse(
    val gateway: String,
    val success: Int
)
