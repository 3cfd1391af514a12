/*
 * Builds a subscription model from a plan response by passing the plan id, price, days and name
 * positionally, in that order.
 */
package com.garratia.share.data.model.mapper

import com.garratia.share.data.model.SubscriptionModel
import com.garratia.share.data.model.network.response.SubscriptionPlanResponse

fun SubscriptionPlanResponse.toSubscriptionModel(): SubscriptionModel {
    return SubscriptionModel(
        planid,price,days,name
    )
}
