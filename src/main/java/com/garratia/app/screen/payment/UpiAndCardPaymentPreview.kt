package com.garratia.app.screen.payment

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Preview content for the UPI and card payment section
internal val UpiAndCardPaymentPreview: @Composable BoxWithConstraintsScope.() -> Unit = {
    UpiAndCardPayment(
        modifier = Modifier,
        onPayPaytm = {},
        onPayUpay = {}
    )
}
