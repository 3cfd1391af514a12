/*
 * Describes a serializable subscription record holding plan, user and payment gateway identifiers,
 * with every value typed as a string.
 */
package com.garratia.share.data.model.network.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionRequest(
    @SerialName("addamount") val amount: String,
    val days: String,
    @SerialName("instaorderid") val orderId: String,
    @SerialName("instapaymentid") val paymentId: String,
    @SerialName("instatoken") val token: String,
    @SerialName("instatxnid") val txnId: String,
    @SerialName("name") val userName: String,
    @SerialName("payment_gateway") val paymentGateway: String,
    @SerialName("payment_source") val paymentSource: String,
    @SerialName("planid") val planId: String,
    val status: String,
    @SerialName("user_id") val userId: String
)
