/*
 * Immutable UI state for the payment screen; the plan defaults to null.
 */
package com.garratia.app.screen.payment

import com.garratia.app.ui.navigation.destination.arg.SubscribePlan
import com.garratia.app.ui.util.BaseUiState

data class PaymentState(
    val isSubscription: Boolean,
    val subscriptionPlan: SubscribePlan? = null
) : BaseUiState
