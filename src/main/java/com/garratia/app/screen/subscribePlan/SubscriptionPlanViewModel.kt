/*
 * Drives a subscription-plan screen: on creation it loads the current user, then fetches the plan
 * list into state, with the loading flag on during the fetch. UI events arrive through onEvent.
 * OnSubscribe sends a logged-out user to login; otherwise it starts a payment whose result
 * callback comes back into onEvent as OnPaymentComplete. A successful payment posts a subscription
 * request, stores the returned plan dates on the user, then goes back through
 * OnSubscriptionPurchased. The cached user field is shared by every step and is reloaded on
 * resume, so payment and subscribe read whichever user was last loaded.
 */
package com.garratia.app.screen.subscribePlan

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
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
import com.garratia.app.screen.subscribePlan.SubscriptionPlanEvent.OnBack
import com.garratia.app.screen.subscribePlan.SubscriptionPlanEvent.OnCallUs
import com.garratia.app.screen.subscribePlan.SubscriptionPlanEvent.OnPaymentComplete
import com.garratia.app.screen.subscribePlan.SubscriptionPlanEvent.OnResume
import com.garratia.app.screen.subscribePlan.SubscriptionPlanEvent.OnRetry
import com.garratia.app.screen.subscribePlan.SubscriptionPlanEvent.OnSubscribe
import com.garratia.app.screen.subscribePlan.SubscriptionPlanEvent.OnSubscriptionPurchased
import com.garratia.app.screen.subscribePlan.SubscriptionPlanEvent.OnWhatsappUs
import com.garratia.app.ui.navigation.destination.LoginRoute
import com.garratia.app.ui.navigation.util.Navigator
import com.garratia.app.ui.util.BaseViewModel
import com.garratia.share.data.model.mapper.toSubscriptionModel
import com.garratia.share.data.model.network.request.SubscriptionPlanRequest
import com.garratia.share.data.model.network.request.SubscriptionRequest
import com.garratia.share.domain.usecase.PaymentUseCase
import com.garratia.share.domain.usecase.SubscriptionUseCase
import com.garratia.share.domain.usecase.UserUseCase
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SubscriptionPlanViewModel(
    private val navigator: Navigator,
    private val subscriptionUseCase: SubscriptionUseCase,
    private val hokyoCtx: HokyoCtx,
    private val userUseCase: UserUseCase,
    private val analytics: Analytics,
    private val paymentUseCase: PaymentUseCase,
) : BaseViewModel<SubscriptionPlanState, SubscriptionPlanEvent>() {

    /**
     * One payment mode instance is created per view model and reused for every payment attempt.
     */
    private val paytmPaymentMode = PaytmPaymentMode()

    /**
     * Null means no logged-in user: OnSubscribe then navigates to login, and plan requests send an
     * empty id.
     */
    private var user: UserModel? = null

    init {
        viewModelScope.launch {
            setState { copy(loading = true) }

            // The user is loaded first because the plan request below is built from the user's id.
            user = userUseCase.getUser()

            // The completion handler runs when the fetch job ends, on success or error, so loading
            // always clears. The analytics call below runs at once, without waiting for the fetch.
            getSubscriptionList().invokeOnCompletion {
                setState { copy(loading = false) }
            }
            analytics.onSubscriptionVisit()
        }
    }

    override fun uiInit(): SubscriptionPlanState {
        return SubscriptionPlanState()
    }

    override fun onEvent(event: SubscriptionPlanEvent) {

        when (event) {
            is OnPaymentComplete -> {
                if (event.success) {
                    // On success the transaction id must be present. The order id falls back to
                    // the transaction id when the result has none. On failure a message is shown
                    // only if an error value came back.
                    analytics.paymentEvents(event.txnId!!, event.planPrice)
                    subscribePlan(
                        planId = event.planId,
                        planDays = event.days,
                        planPrice = event.planPrice,
                        gateway = "Paytm",
                        event.txnId,
                        orderId = event.orderId ?: event.txnId,
                    )
                } else event.error?.let { error -> hokyoCtx.setMessage(HokyoMessage.hokyoError(error)) }
            }

            // Reloading the user on resume lets a login finished on LoginRoute take effect, so the
            // next OnSubscribe goes to payment instead of login.
            OnResume -> onResume()

            OnBack -> navigator.back()

            is OnSubscribe -> {
                if (user == null) navigator.navigate(LoginRoute)
                else {
                    analytics.paymentInit()
                    makePaytmPayment(
                        activity = event.activity,
                        planId = event.subscription.id,
                        planPrice = event.subscription.price,
                        planDays = event.subscription.days
                    )
                }
            }

            OnRetry -> {
                // The error flag is cleared so the retry starts clean; onError sets it again if
                // this fetch also fails.
                setState { copy(loading = true, error = false) }
                getSubscriptionList().invokeOnCompletion {
                    setState { copy(loading = false) }
                }
            }

            is OnCallUs -> {
                try {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call. A device with no dialer throws ActivityNotFoundException, which is
                    // caught and logged.
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse("tel:${event.context.getString(R.string.contact_number)}")
                    event.context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }

            is OnWhatsappUs -> {
                try {
                    // The link opens in whichever app handles ACTION_VIEW for it; if none exists,
                    // the exception is caught and logged.
                    event.context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/+910000000000"))
                    )
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }

            // Reached only after subscribePlan succeeds and the user's subscription has been
            // updated.
            OnSubscriptionPurchased -> {
                navigator.back()
            }
        }
    }

    /**
     * Returns the launched Job so init and OnRetry can clear loading when it completes. On error
     * the flag is set and a message is posted, but the plan list already in state is kept.
     */
    private fun getSubscriptionList(): Job {
        return viewModelScope.launch {
            subscriptionUseCase
                .getSubscriptionList(SubscriptionPlanRequest(user?.id ?: ""))
                .withResponseHandler()
                .onSuccess { response ->
                    setState {
                        copy(
                            subscriptionPlan = response.plans.map { it.toSubscriptionModel() }
                        )
                    }
                }
                .onError { error ->
                    setState { copy(error = true) }
                    hokyoCtx.setMessage(HokyoMessage.hokyoError(error))
                }
        }
    }

    /**
     * The price string is passed through unchanged as the amount. The callback captures plan id,
     * days and price so the later OnPaymentComplete can carry them to subscribePlan.
     */
    private fun makePaytmPayment(
        activity: Activity,
        planId: String,
        planPrice: String,
        planDays: String,
    ): Job {
        return viewModelScope.launch {
            paytmPaymentMode.makePayment(
                userId = user!!.id,
                amount = planPrice,
                isUpi = false,
                activity = activity,
                onPaymentResult = { success, txnId, orderId, error ->
                    onEvent(
                        OnPaymentComplete(
                            planId,
                            planDays,
                            planPrice,
                            success,
                            txnId,
                            orderId,
                            error
                        )
                    )
                }
            )
        }
    }

    /**
     * Reloads the cached user; callers ignore the returned Job.
     */
    private fun onResume(): Job {
        return viewModelScope.launch {
            user = userUseCase.getUser()
        }
    }

    /**
     * Returns the handle from invokeOnCompletion, not the Job. Loading is turned on inside the
     * coroutine and off in the completion handler, so it clears after success, error or
     * cancellation. orderId fills both orderId and paymentId, and a missing name becomes
     * "unknown".
     */
    private fun subscribePlan(
        planId: String, planDays: String, planPrice: String,
        gateway: String, transactionId: String,
        orderId: String,
    ): DisposableHandle {
        return viewModelScope.launch {
            hokyoCtx.setLoading(true)
            paymentUseCase
                .subscribe(
                    SubscriptionRequest(
                        amount = planPrice,
                        orderId = orderId,
                        paymentId = orderId,
                        token = "MID",
                        txnId = transactionId,
                        userName = user?.name ?: "unknown",
                        paymentGateway = gateway,
                        paymentSource = "Android",
                        planId = planId,
                        status = "Payment Success",
                        userId = user!!.id,
                        days = planDays
                    )
                )
                .withResponseHandler()
                .onSuccess { response ->
                    updateUser(planId, response.planstart, response.planend)
                    // updateUser suspends until the update is done, so the stored subscription is
                    // current before the screen navigates back.
                    onEvent(OnSubscriptionPurchased)
                }
                .onError { error -> hokyoCtx.setMessage(HokyoMessage.hokyoError(error)) }
        }.invokeOnCompletion {
            hokyoCtx.setLoading(false)
        }
    }

    /**
     * Forwards to updateSubscription with a constant true, the plan id, and the start and end
     * dates from the subscribe response.
     */
    private suspend fun updateUser(planId: String, startDate: String, endDate: String) {
        userUseCase.updateSubscription(true, planId, startDate, endDate)
    }
}
