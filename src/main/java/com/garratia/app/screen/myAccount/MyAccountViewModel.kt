/*
 * Backs the account screen by holding the stored user and turning each screen event into
 * navigation, an external app launch or a logout request. The user is loaded from UserUseCase when
 * the view model is created and again on every OnResume event, and planNotExpire is recomputed
 * from the plan end date each time. Logout turns on loading through HokyoCtx and calls AuthUseCase
 * with the loaded user's id and token. The stored user is deleted only on a reported success.
 * Loading is switched off when the coroutine finishes, whatever the outcome.
 */
package com.garratia.app.screen.myAccount

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope

import com.garratia.app.R
import com.garratia.app.base.HokyoCtx
import com.garratia.app.base.HokyoMessage
import com.garratia.app.base.hokyoError
import com.garratia.app.base.onError
import com.garratia.app.base.onSuccess
import com.garratia.app.base.withResponseHandler
import com.garratia.app.data.model.UserModel
import com.garratia.app.ui.navigation.destination.LoginRoute
import com.garratia.app.ui.navigation.destination.SearchRoute
import com.garratia.app.ui.navigation.destination.SubscriptionRoute
import com.garratia.app.ui.navigation.destination.WishlistRoute
import com.garratia.app.ui.navigation.util.Navigator
import com.garratia.app.ui.util.BaseViewModel
import com.garratia.app.ui.util.planNotExpire
import com.garratia.app.ui.util.shareWithFriends
import com.garratia.share.domain.usecase.AuthUseCase
import com.garratia.share.domain.usecase.UserUseCase

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Typed on MyAccountState and MyAccountEvent: uiInit supplies the starting state and onEvent
 * dispatches every event.
 */
class MyAccountViewModel(
    private val navigator: Navigator,
    private val userUseCase: UserUseCase,
    private val authUseCase: AuthUseCase,
    private val hokyoCtx: HokyoCtx,
) : BaseViewModel<MyAccountState, MyAccountEvent>() {

    // Must be initialized before init, which starts loading the user.
    private var userState by mutableStateOf<UserModel?>(null)

    init {
        // The load runs in a coroutine, so currentUser stays null until getUser finishes.
        getUser()
    }

    private fun getUser(): Job = viewModelScope.launch {
        // A null user from the use case leaves userState null. Otherwise the copy replaces
        // planNotExpire with a fresh check, and a missing planEndDate counts as false.
        userState = userUseCase.getUser()?.let {
            it.copy(planNotExpire = it.planEndDate?.planNotExpire() ?: false)
        }
    }

    /**
     * Returns the handle from invokeOnCompletion, not the Job; onEvent discards it.
     */
    private fun logoutUser(): DisposableHandle = viewModelScope.launch {
        hokyoCtx.setLoading(true)
        // Needs userState loaded, since both id and token are read from it. withResponseHandler
        // splits the reply into the onSuccess and onError branches.
        authUseCase.logOutUser(userState!!.id, userState!!.token).withResponseHandler().onSuccess {
            // Only the first entry of the response data decides the outcome.
            val first = it.data.first()
            // Any success value other than the string "1" counts as a rejection: its msg is shown,
            // and the stored user is kept.
            if (first.success != "1") {
                hokyoCtx.setMessage(HokyoMessage.hokyoError(first.msg))
            } else {
                // The local user is deleted before navigating to LoginRoute.
                userUseCase.deleteUser()
                navigator.navigate(LoginRoute)
            }
        }
            .onError {
                hokyoCtx.setMessage(HokyoMessage.hokyoError(it))
            }
    }.invokeOnCompletion {
            hokyoCtx.setLoading(false)
        }

    override fun uiInit(): MyAccountState {
        return MyAccountState()
    }

    override fun onEvent(event: MyAccountEvent) {
        when (event) {

            is MyAccountEvent.WhatsappUs -> {
                // If no app handles the link, the exception is only logged and the tap has no
                // visible effect.
                try {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://wa.me/+10000000000")
                    )
                    event.context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
            is MyAccountEvent.CallUs -> {
                try {
                    val intent = Intent(Intent.ACTION_DIAL).apply {
                        // The number comes from string resources. ACTION_DIAL only fills in the
                        // dialer and does not place the call.
                        data = Uri.parse("tel:${event.context.getString(R.string.contact_number)}")
                    }
                    event.context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
            is MyAccountEvent.ShareApp -> {
                shareWithFriends(event.context)
            }
            is MyAccountEvent.TermsAndCondition -> {
                try {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://streaming-company.example/Terms-of-Use.php")
                    )
                    event.context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
            is MyAccountEvent.RefundPolicy -> {
                try {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://streaming-company.example/refund-police.php")
                    )
                    event.context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }

            }
            is MyAccountEvent.PrivacyPolicy -> {
                try {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://streaming-company.example/Privacy-Statement.php")
                    )
                    event.context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
            is MyAccountEvent.ContactUs -> {
                try {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://streaming-company.example/contact-us.php")
                    )
                    event.context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
            is MyAccountEvent.ApplyAsArtist -> {
                // A bare mailto: data URI limits handling to email apps, while the recipient and
                // subject travel as extras.
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:")
                    putExtra(
                        Intent.EXTRA_EMAIL,
                        arrayOf(event.context.getString(R.string.apply_artist_email))
                    )
                    putExtra(Intent.EXTRA_SUBJECT, "Application For Artist")
                }
                // Checked with resolveActivity instead of try/catch: with no mail app, nothing
                // happens.
                if (intent.resolveActivity(event.context.packageManager) != null) {
                    event.context.startActivity(intent)
                }
            }
            is MyAccountEvent.AdvertisementOnHokyo -> {
                try {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://ads-company.example/")
                    )
                    event.context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }

            // These object events need no context and only navigate or act on the stored user.
            MyAccountEvent.OnLogin -> navigator.navigate(LoginRoute)
            MyAccountEvent.OnLogout -> logoutUser()
            MyAccountEvent.OnSubscribe -> navigator.navigate(SubscriptionRoute)
            MyAccountEvent.OnWishList -> navigator.navigate(WishlistRoute)
            MyAccountEvent.OnSearch -> navigator.navigate(SearchRoute)
            // Reloading here refreshes userState and its planNotExpire flag each time the screen
            // is resumed.
            MyAccountEvent.OnResume -> getUser()
        }
    }

    /**
     * A read-only view of the Compose state, so composables that read it recompose when getUser
     * replaces the user.
     */
    val currentUser: UserModel? get() = userState
}
