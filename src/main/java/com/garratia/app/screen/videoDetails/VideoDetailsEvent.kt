/*
 * Defines the events the video details screen handles, each a BaseUiEvent; because the interface
 * is sealed, a when expression over it can cover every case without an else branch.
 */
package com.garratia.app.screen.videoDetails

import android.app.Activity
import android.content.Context
import com.garratia.app.ui.util.BaseUiEvent

sealed interface VideoDetailsEvent: BaseUiEvent {
    data object OnBack: VideoDetailsEvent
    data object OnResume: VideoDetailsEvent
    data object OnPlay: VideoDetailsEvent
    data class OnVideoClick(val videoId: String): VideoDetailsEvent
    /**
     * Holds a Context, so an instance should not be kept longer than the screen that created it.
     */
    data class OnShare(val context: Context): VideoDetailsEvent
    data object OnPremiumPlan: VideoDetailsEvent
    data class OnBuyVideo(val activity: Activity):VideoDetailsEvent
    /**
     * orderId, txnId and error are all nullable, so a handler must null-check them rather than
     * rely on success alone.
     */
    data class OnPaymentComplete(val success: Boolean, val orderId : String?, val txnId: String?, val error: String?): VideoDetailsEvent
    data class OnOrentationChange(val fullScreen: Boolean, val currentPosition: Long): VideoDetailsEvent
    data object OnVideoPurchasedCompelete: VideoDetailsEvent
    data class OnChangeQuality(val index: Int): VideoDetailsEvent
    data object OnWishlist: VideoDetailsEvent
    data class OnAdvertisementButtonClick(val context: Context): VideoDetailsEvent
    data object OnAdvertisementSkip: VideoDetailsEvent
    data object OnEndAdvertisement: VideoDetailsEvent
    data object OnRetry: VideoDetailsEvent
}
