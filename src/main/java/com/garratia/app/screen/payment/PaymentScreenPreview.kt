package com.garratia.app.screen.payment

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable

// Preview content for the payment screen
internal val PaymentScreenPreview: @Composable BoxWithConstraintsScope.() -> Unit = {
    UI(
        state = PaymentState(isSubscription = false),
        onEvent = {}
    )
}
