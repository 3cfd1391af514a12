package com.garratia.app.ui.util

/**
 * The activity that hosts the screens; a payment screen sets [onPaytmResult] to hear how a
 * Paytm transaction ended (success, order id, transaction id, error message).
 */
interface RootScreen {
    var onPaytmResult: (Boolean, String?, String?, String?) -> Unit
}
