/*
 * Payment screen destination carrying a subscription flag plus an optional plan and video, all
 * serialized into the navigation route.
 */
package com.garratia.app.ui.navigation.destination

import com.garratia.app.ui.navigation.destination.arg.SubscribePlan
import com.garratia.app.ui.navigation.destination.arg.VideoItem
import kotlinx.serialization.Serializable

@Serializable
data class PaymentRoute(
    val isFromSubscription: Boolean,
    val subscriptionPlan: SubscribePlan?,
    val videoItem: VideoItem?
)
