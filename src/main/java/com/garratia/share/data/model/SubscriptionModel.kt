/*
 * Value-equal record of one subscription plan, with price and days as strings.
 */
package com.garratia.share.data.model

data class SubscriptionModel(
    val id: String,
    val price: String,
    val days: String,
    val name: String
)
