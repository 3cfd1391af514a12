/*
 * Lists every action the account screen can send to its handler as one sealed interface, so a when
 * over MyAccountEvent can be checked for exhaustiveness, and each action is also a BaseUiEvent.
 */
package com.garratia.app.screen.myAccount

import android.content.Context
import com.garratia.app.ui.util.BaseUiEvent

sealed interface MyAccountEvent : BaseUiEvent {
    /**
     * Each of these nine variants carries the caller's Context along with the event.
     */
    data class ShareApp(val context: Context) : MyAccountEvent
    data class ContactUs(val context: Context) : MyAccountEvent
    data class WhatsappUs(val context: Context) : MyAccountEvent
    data class CallUs(val context: Context) : MyAccountEvent
    data class PrivacyPolicy(val context: Context) : MyAccountEvent
    data class TermsAndCondition(val context: Context) : MyAccountEvent
    data class AdvertisementOnHokyo(val context: Context) : MyAccountEvent
    data class ApplyAsArtist(val context: Context) : MyAccountEvent
    data class RefundPolicy(val context: Context) : MyAccountEvent
    /**
     * Actions with no payload are data objects, so each has one shared instance and prints by its
     * name.
     */
    data object OnLogout : MyAccountEvent
    data object OnLogin : MyAccountEvent
    data object OnWishList : MyAccountEvent
    data object OnSearch : MyAccountEvent
    data object OnResume : MyAccountEvent
    data object OnSubscribe : MyAccountEvent
}
