/*
 * Logs app-open, subscription-visit, checkout-start and purchase events through one
 * FirebaseAnalytics instance taken from the given context; only the purchase event carries
 * parameters.
 */
package com.garratia.app.base.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's events, logged through Firebase Analytics.
 */
class Analytics(context: Context) {
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    fun activeApp() = firebaseAnalytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, null)

    fun onSubscriptionVisit() = firebaseAnalytics.logEvent("subscription_visit", null)

    fun paymentInit() = firebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, null)

    /**
     * The price goes in with putString, so Firebase receives it as text, not as a numeric value.
     */
    fun paymentEvents(txnId: String, price: String) =
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, Bundle().apply {
            putString(FirebaseAnalytics.Param.TRANSACTION_ID, txnId)
            putString(FirebaseAnalytics.Param.PRICE, price)
        })
}
