/*
 * Holds orderId, txnToken and an integer success value; decoding requires all three fields.
 */
package com.garratia.share.data.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class PaytmOrderResponse(
    val orderId: String,
    val success: Int,
    val txnToken: String
)
