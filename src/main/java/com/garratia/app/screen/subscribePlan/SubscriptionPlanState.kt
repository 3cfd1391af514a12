/*
 * Keeps the screen state as an immutable value: the loading and error flags both start false, and
 * the plan list starts empty.
 */
package com.garratia.app.screen.subscribePlan

import com.garratia.app.ui.util.BaseUiState
import com.garratia.share.data.model.SubscriptionModel

data class SubscriptionPlanState(
    val loading: Boolean = false,
    val error: Boolean = false,
    val subscriptionPlan: List<SubscriptionModel> = emptyList()
) : BaseUiState
