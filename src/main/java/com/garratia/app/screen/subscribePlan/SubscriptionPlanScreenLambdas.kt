/*
 * Supplies a preview lambda that draws UI from a default SubscriptionPlanState and drops every
 * event. ModCredit has an empty body.
 */
package com.garratia.app.screen.subscribePlan

import android.os.Bundle
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable

internal val subscriptionPlanPreview: @Composable BoxWithConstraintsScope.() -> Unit = { UI(state = SubscriptionPlanState(), onEvent = {}) }

fun ModCredit(bundle: Bundle?) {
}
