/*
 * Lists every event the payment screen can raise; since the interface is sealed, a when over
 * PaymentEvent can handle each case with no else branch.
 */
package com.garratia.app.screen.payment

import android.app.Activity
import android.content.Context
import com.garratia.app.ui.util.BaseUiEvent

sealed interface PaymentEvent : BaseUiEvent {
    data class OnPaymentInit(val activity: Activity, val isUpi: Boolean) : PaymentEvent
    data object OnClose : PaymentEvent
    data object OnBackToScource : PaymentEvent
    data class OnContactUs(val context: Context) : PaymentEvent
    data class OnWhatsappUs(val context: Context) : PaymentEvent
    /**
     * Payment result; orderId, txnId and error are all nullable.
     */
    data class OnPaymentComplete(
        val success: Boolean,
        val orderId: String?,
        val txnId: String?,
        val error: String?
    ) : PaymentEvent
}
