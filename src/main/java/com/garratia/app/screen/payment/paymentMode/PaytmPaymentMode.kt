/*
 * Runs a Paytm payment in two steps: makePayment asks PaymentUseCase for an order id and
 * transaction token, then initiatePayment passes them to the Paytm SDK, which shows its payment
 * page. Every outcome reaches the onPaymentResult callback stored by makePayment: a failed order
 * request, an SDK error or the transaction response. makePayment has to run first, because
 * initiatePayment relies on that stored callback.
 */
package com.garratia.app.screen.payment.paymentMode

import android.app.Activity
import android.os.Bundle
import com.paytm.pgsdk.PaytmOrder
import com.paytm.pgsdk.PaytmPaymentTransactionCallback
import com.paytm.pgsdk.TransactionManager
import com.garratia.app.base.onError
import com.garratia.app.base.onSuccess
import com.garratia.app.base.withResponseHandler
import com.garratia.share.data.model.network.request.PaytmOrderRequest
import com.garratia.share.domain.usecase.PaymentUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PaytmPaymentMode : KoinComponent {
    private val paymentUseCase : PaymentUseCase by inject()
    // Payment callback reference
    private lateinit var onPaymentResult: (success: Boolean, orderId: String?, txnId: String?, error: String?) -> Unit

    // PayTM Integration
    fun initiatePayment(orderId: String, txntoken: String, amount: String, activity: Activity) {
        val orderRequest = PaytmOrder(
            orderId,
            /*MID = */"YOUR_PAYTM_MERCHANT_ID",
            txntoken,
            amount,
            "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=$orderId"
        )

        val transaction = TransactionManager(orderRequest, paytmPaymentTransaction)
        transaction.setShowPaymentUrl("https://securegw.paytm.in/theia/api/v1/showPaymentPage")
        transaction.setAppInvokeEnabled(false)

        // Any result from the started transaction arrives through paytmPaymentTransaction.
        transaction.startTransaction(activity, PAYTM_REQUEST_CODE)
    }

    private val paytmPaymentTransaction = object : PaytmPaymentTransactionCallback {
        override fun someUIErrorOccurred(inErrorMessage: String?) {
            onPaymentResult(false, null, null, inErrorMessage)
        }

        override fun onTransactionResponse(bundle: Bundle?) {
            // A null bundle reports nothing, so in that case the caller's callback never runs.
            bundle?.let {
                // Only the status TXN_SUCCESS counts as success. Any other status reports the
                // fixed failure message with null ids.
                if(it.getString("STATUS") == "TXN_SUCCESS"){
                    onPaymentResult(true,
                        it.getString("ORDERID"),
                        it.getString("TXNID"),
                        null)
                }else{
                    onPaymentResult(false, null, null, "Payment Failed")
                }
            }
        }

        override fun networkNotAvailable() {
            onPaymentResult(false, null, null, "Please check your internet connection")
        }

        override fun onErrorProceed(inErrorMessage: String?) {

        }

        override fun clientAuthenticationFailed(inErrorMessage: String?) {
            onPaymentResult(false, null, null, inErrorMessage)
        }

        override fun onErrorLoadingWebPage(
            iniErrorCode: Int,
            inErrorMessage: String?,
            inFailingUrl: String?
        ) {
            onPaymentResult(false, null, null, inErrorMessage)
        }

        override fun onBackPressedCancelTransaction() {

        }

        override fun onTransactionCancel(inErrorMessage: String?, inResponse: Bundle?) {

        }

    }

    suspend fun makePayment(
        userId: String,
        amount: String,
        isUpi: Boolean,
        activity: Activity,
        onPaymentResult: (success: Boolean, orderId: String?, txnId: String?, error: String?) -> Unit
    ){
        // This is stored before the network call, so the order error and the later SDK callbacks
        // all report through it.
        this.onPaymentResult = onPaymentResult
        // Generate Order ID
        val orderRequest = PaytmOrderRequest(
            userId = userId,
            amount = amount,
            is_upi = if(isUpi) "1" else "0"
        )
        // On success, the server's order id and token start the SDK transaction with the caller's
        // amount. On error, the message is reported and the SDK is never started.
        paymentUseCase.generatePaytmOrder(orderRequest).withResponseHandler().onSuccess { response ->
            initiatePayment(response.orderId ,
                response.txnToken,amount, activity)
        }
            .onError { msg ->
                onPaymentResult(false, null, null, msg)
            }
    }

    companion object{
        const val PAYTM_REQUEST_CODE = 4521
    }

}
