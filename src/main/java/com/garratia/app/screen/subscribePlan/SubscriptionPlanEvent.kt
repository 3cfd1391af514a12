/*
 * Defines the closed set of events the subscription plan screen can emit, each a BaseUiEvent. The
 * singleton objects carry no data, while the data classes carry an Android Activity or Context, or
 * the details of a finished payment.
 */
package com.garratia.app.screen.subscribePlan

import android.app.Activity
import android.content.Context
import com.garratia.app.ui.util.BaseUiEvent
import com.garratia.share.data.model.SubscriptionModel

sealed interface SubscriptionPlanEvent : BaseUiEvent {
    data object OnBack : SubscriptionPlanEvent
    data object OnRetry : SubscriptionPlanEvent
    data object OnSubscriptionPurchased : SubscriptionPlanEvent
    data object OnResume : SubscriptionPlanEvent
    /**
     * Holds the chosen plan together with the Activity, so the event keeps a reference to a live
     * Activity.
     */
    data class OnSubscribe(val activity: Activity, val subscription: SubscriptionModel) : SubscriptionPlanEvent
    data class OnWhatsappUs(val context: Context) : SubscriptionPlanEvent
    data class OnCallUs(val context: Context) : SubscriptionPlanEvent
    data class OnPaymentComplete(
        val planId: String,
        val days: String,
        val planPrice: String,
        val success: Boolean,
        val orderId: String?,
        val txnId: String?,
        val error: String?
    ) : SubscriptionPlanEvent

}
