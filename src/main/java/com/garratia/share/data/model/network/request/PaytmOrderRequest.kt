/*
 * Serializable request body whose property names become the serialized field names.
 */
package com.garratia.share.data.model.network.request

import kotlinx.serialization.Serializable

@Serializable
data class PaytmOrderRequest(
    val userId :String,
    val amount: String,
    val is_upi: String
)
