/*
 * Holds one plan entry from the list reply's "morlenq" array.
 */
package com.garratia.share.data.model.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field, including days and both prices, stays a String, so callers parse numbers
 * themselves; each key is required.
 */
@Serializable
data class SubscriptionPlanResponse(
    val days: String,
    @SerialName("international_price")
    val internationalPrice: String,
    @SerialName("log_entdate")
    val logEntdate: String,
    val name: String,
    val planid: String,
    val price: String,
    val status: String
)
