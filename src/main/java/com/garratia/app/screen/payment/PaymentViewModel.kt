/*
 * Runs the payment screen. It reads the route arguments to learn whether a subscription plan or a
 * single video is being paid for, loads the signed-in user, and reacts to UI events. A payment
 * starts with OnPaymentInit, which passes the user id, price and UPI flag to the payment mode. The
 * payment mode's callback sends back OnPaymentComplete. On success that event logs analytics, then
 * either registers the subscription and updates the stored user, or buys the video; both paths end
 * with OnBackToScource, which leaves the screen.
 */
package com.garratia.app.screen.payment

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.core.net.toUri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.garratia.app.R
import com.garratia.app.base.HokyoCtx
import com.garratia.app.base.HokyoMessage
import com.garratia.app.base.hokyoError
import com.garratia.app.base.onError
import com.garratia.app.base.onSuccess
import com.garratia.app.base.withResponseHandler
import com.garratia.app.base.analytics.Analytics
import com.garratia.app.data.model.UserModel
import com.garratia.app.screen.payment.paymentMode.PaytmPaymentMode
import com.garratia.app.ui.navigation.destination.HomeRoute
import com.garratia.app.ui.navigation.destination.LoginRoute
import com.garratia.app.ui.navigation.destination.PaymentRoute
import com.garratia.app.ui.navigation.destination.arg.CustomeNavType
import com.garratia.app.ui.navigation.destination.arg.SubscribePlan
import com.garratia.app.ui.navigation.destination.arg.VideoItem
import com.garratia.app.ui.navigation.util.Navigator
import com.garratia.app.ui.util.BaseViewModel
import com.garratia.share.data.model.network.request.SubscriptionRequest
import com.garratia.share.data.model.network.request.VideoPurchaseRequest
import com.garratia.share.domain.usecase.PaymentUseCase
import com.garratia.share.domain.usecase.UserUseCase
import kotlin.reflect.typeOf
import kotlinx.coroutines.launch

class PaymentViewModel(
    private val navigator: Navigator,
    private val hokyoCtx: HokyoCtx,
    private val paymentUseCase: PaymentUseCase,
    private val userUseCase: UserUseCase,
    private val analytics: Analytics,
    savedStateHandle: SavedStateHandle
) : BaseViewModel<PaymentState, PaymentEvent>() {
    /**
     * The type map lets toRoute rebuild the nullable plan and video arguments through the custom
     * nav types; without it those fields cannot be decoded.
     */
    private val paymentRoute = savedStateHandle.toRoute<PaymentRoute>(
        typeMap = mapOf(
            typeOf<SubscribePlan?>() to CustomeNavType.subscribePlanNavType,
            typeOf<VideoItem?>() to CustomeNavType.videoItemNavType,
        )
    )
    /**
     * Assigned in init, or in makePaytmPayment if init has not finished yet; buyVideo,
     * subscribePlan and updateUser read it after a payment completes.
     */
    private lateinit var user: UserModel

    private val paytmPaymentMode = PaytmPaymentMode()

    init {
        viewModelScope.launch {
            // With no stored user, the screen goes to login and returns before setState, so the
            // state keeps uiInit's defaults.
            user = userUseCase.getUser() ?: run {
                navigator.navigate(LoginRoute)
                return@launch
            }

            setState {
                it.copy(
                    isSubscription = paymentRoute.isFromSubscription,
                    subscriptionPlan = paymentRoute.subscriptionPlan
                )
            }
        }
    }

    /**
     * Needs videoItem to be non-null, so it only fits a route that opened for a video purchase.
     */
    private fun buyVideo() = viewModelScope.launch {
        val purchase =
            paymentUseCase.purchaseVideo(
                VideoPurchaseRequest(
                    userId = user.id,
                    videoId = paymentRoute.videoItem!!.videoId
                )
            ).withResponseHandler()
        // Success reuses OnBackToScource; on a video route that event just navigates back.
        purchase.onSuccess {
            onEvent(PaymentEvent.OnBackToScource)
        }.onError {
            hokyoCtx.setMessage(HokyoMessage.hokyoError(it))
        }
    }

    private fun makePaytmPayment(activity: Activity, isUpi: Boolean) = viewModelScope.launch {
        // Covers a tap on pay before init's coroutine has set user; if there is still no user, it
        // navigates to login and starts no payment.
        if (!::user.isInitialized) user = userUseCase.getUser() ?: return@launch navigator.navigate(LoginRoute)
        // The amount follows the route: a subscription route sends planPrice, any other route
        // sends videoItem.amount.
        paytmPaymentMode.makePayment(
            user.id,
            if (paymentRoute.isFromSubscription) paymentRoute.subscriptionPlan!!.planPrice else paymentRoute.videoItem!!.amount,
            isUpi,
            activity
        ) { status, txnId, orderId, error ->

            onEvent(
                PaymentEvent.OnPaymentComplete(
                    status,
                    txnId,
                    orderId,
                    error
                )
            )
        }
    }

    /**
     * The gateway name comes from the caller, and orderId is sent both as the order id and as the
     * payment id.
     */
    private fun subscribePlan(gateway: String, txnId: String, orderId: String) =
        viewModelScope.launch {
            val response =
                paymentUseCase.subscribe(
                    SubscriptionRequest(
                        amount = paymentRoute.subscriptionPlan!!.planPrice,
                        days = paymentRoute.subscriptionPlan!!.planDays,
                        orderId = orderId,
                        paymentId = orderId,
                        token = "MID",
                        txnId = txnId,
                        userName = user.name ?: "unknown",
                        paymentGateway = gateway,
                        paymentSource = "Android",
                        planId = paymentRoute.subscriptionPlan!!.planId,
                        status = "Payment Success",
                        userId = user.id
                    )
                ).withResponseHandler()

            // updateUser suspends until the stored user is updated, so the plan data is saved
            // before the screen is left.
            response.onSuccess { subscription ->
                updateUser(subscription.planstart, subscription.planend)
                onEvent(PaymentEvent.OnBackToScource)
            }.onError {
                hokyoCtx.setMessage(HokyoMessage.hokyoError(it))
            }
        }

    private suspend fun updateUser(startDate: String, endDate: String) {
        userUseCase.updateSubscription(
            planActive = true,
            planId = paymentRoute.subscriptionPlan!!.planId,
            planStartDate = startDate,
            planEndDate = endDate
        )
    }

    override fun onEvent(event: PaymentEvent) {
        when (event) {
            is PaymentEvent.OnPaymentComplete -> {
                if (event.success) {
                    // Uses the same price choice as makePaytmPayment, so analytics logs the amount
                    // that was charged.
                    val price =
                        if (paymentRoute.isFromSubscription) paymentRoute.subscriptionPlan!!.planPrice else paymentRoute.videoItem!!.amount
                    analytics.paymentEvents(event.txnId!!, price)

                    if (paymentRoute.isFromSubscription)
                        // When the callback gives no order id, the transaction id is used in its
                        // place.
                        subscribePlan("Paytm", event.txnId, event.orderId ?: event.txnId)
                    else buyVideo()
                } else {
                    // A failure with a null error shows no message.
                    event.error?.let {
                        hokyoCtx.setMessage(HokyoMessage.hokyoError(it))
                    }
                }
            }

            // After a subscription, it opens home and removes the payment screen from the back
            // stack; launchSingleTop stops a second home entry from being stacked. Any other route
            // simply goes back.
            PaymentEvent.OnBackToScource -> if (paymentRoute.isFromSubscription)
                navigator.navigate(HomeRoute) {
                    popUpTo<PaymentRoute> {
                        inclusive = true
                    }
                    launchSingleTop = true
                }
            else navigator.back()

            is PaymentEvent.OnContactUs -> {
                // If no app can handle the dial intent, the exception is printed and the screen
                // stays as it is.
                try {
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data =
                        "tel:${event.context.getString(R.string.contact_number)}".toUri()

                    event.context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }

            PaymentEvent.OnClose -> navigator.back()
            is PaymentEvent.OnPaymentInit -> makePaytmPayment(event.activity, event.isUpi)
            is PaymentEvent.OnWhatsappUs -> {
                // Opens the link with ACTION_VIEW; when nothing can handle it, the error is only
                // printed.
                try {
                    event.context.startActivity(
                        Intent(Intent.ACTION_VIEW, "https://wa.me/+910000000000".toUri())
                    )
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * The starting state is not a subscription and has no plan until init copies the route values.
     */
    override fun uiInit() = PaymentState(false, null)
}
