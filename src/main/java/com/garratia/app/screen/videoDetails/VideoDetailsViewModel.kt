/*
 * Drives the video details screen: init loads the details and starts playback, and onEvent routes
 * each screen event to navigation, playback, wishlist, sharing or purchase. getVideoDetails fills
 * the state, then startPlayback picks the advertisement or the trailer, and play loads the chosen
 * address into the player. OnAdvertisementSkip and OnEndAdvertisement move from the advertisement
 * to the trailer, and OnPlay moves to the full video. A purchase runs makePaytmPayment, whose
 * callbacks raise OnPaymentComplete; buyVideo then records it on the server and
 * OnVideoPurchasedCompelete refreshes the details so videoUrl and isVideoCanPlay update.
 */
package com.garratia.app.screen.videoDetails

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.SystemClock
import androidx.core.net.toUri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.navigation.toRoute
import com.garratia.app.base.HokyoCtx
import com.garratia.app.base.HokyoMessage
import com.garratia.app.base.analytics.Analytics
import com.garratia.app.base.hokyoError
import com.garratia.app.base.onError
import com.garratia.app.base.onSuccess
import com.garratia.app.base.withResponseHandler
import com.garratia.app.data.model.UserModel
import com.garratia.app.screen.payment.paymentMode.PaytmPaymentMode
import com.garratia.app.ui.navigation.destination.LoginRoute
import com.garratia.app.ui.navigation.destination.SubscriptionRoute
import com.garratia.app.ui.navigation.destination.VideoDetailsRoute
import com.garratia.app.ui.navigation.util.Navigator
import com.garratia.app.ui.util.BaseViewModel
import com.garratia.app.ui.util.RootScreen
import com.garratia.app.ui.util.planNotExpire
import com.garratia.share.data.model.mapper.toAdvertisementModel
import com.garratia.share.data.model.mapper.toShow
import com.garratia.share.data.model.mapper.toVideoDetails
import com.garratia.share.data.model.network.request.VideoPurchaseRequest
import com.garratia.share.domain.usecase.AuthUseCase
import com.garratia.share.domain.usecase.GetAdvertisementUseCase
import com.garratia.share.domain.usecase.PaymentUseCase
import com.garratia.share.domain.usecase.UserUseCase
import com.garratia.share.domain.usecase.VideoUseCase
import com.garratia.share.domain.usecase.WishListUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Details, episodes and related videos of one video, and the player that shows its advertisement,
 * trailer and, once bought or covered by an active plan, the full video. The screen builds the
 * track selector and the player from its context on first composition and hands them over here;
 * they outlive the screen's composition and are released with this view model.
 */
class VideoDetailsViewModel(
    private val navigator: Navigator,
    private val hokyoCtx: HokyoCtx,
    private val videoUseCase: VideoUseCase,
    private val userUseCase: UserUseCase,
    private val getAdvertisementUseCase: GetAdvertisementUseCase,
    private val wishListUseCase: WishListUseCase,
    private val authUseCase: AuthUseCase,
    private val paymentUseCase: PaymentUseCase,
    private val analytics: Analytics,
    savedStateHandle: SavedStateHandle
) : BaseViewModel<VideoDetailsState, VideoDetailsEvent>() {

    /**
     * Decoded from the navigation arguments; its videoId keys the details, advertisement and
     * purchase requests and the shared link.
     */
    private val videoDetailsRoute = savedStateHandle.toRoute<VideoDetailsRoute>()

    /**
     * Assigned from outside; reading it or defaultTrackSelector before then throws
     * UninitializedPropertyAccessException, so check isTrackSelectorInitialize first.
     */
    lateinit var trackSelector: DefaultTrackSelector
    val defaultTrackSelector: DefaultTrackSelector get() = trackSelector
    val isTrackSelectorInitialize: Boolean get() = ::trackSelector.isInitialized

    /**
     * play uses it directly, so it must be assigned before the first details and advertisement
     * responses arrive; onCleared releases it only when assigned.
     */
    lateinit var player: ExoPlayer
    val isPlayerInitialize: Boolean get() = ::player.isInitialized

    /**
     * Reloaded by getVideoDetails, toggleWishList and makePaytmPayment; buyVideo reads it as
     * non-null and runs after makePaytmPayment, which stops at the login route when no user is
     * stored.
     */
    private var user: UserModel? = null

    /**
     * One instance for the whole life of the view model, shared by every purchase attempt.
     */
    private val paytmPaymentMode = PaytmPaymentMode()

    // When the advertisement started, on the elapsed-realtime clock; its skip waits from here.
    private var advertisementStartedAt = 0L

    /**
     * loading stays true from uiInit until this job finishes, whether the request succeeds, fails
     * or is cancelled.
     */
    init {
        getVideoDetails(startPlayer = true).invokeOnCompletion {
            setState { copy(loading = false) }
        }
    }

    /**
     * Starts in loading so the screen shows progress before the first response.
     */
    override fun uiInit(): VideoDetailsState = VideoDetailsState(loading = true)

    /**
     * Loads the details for the stored user. The full video may play when the server says it was
     * bought or the user's plan is active and not expired; only then is its address asked for.
     * With startPlayer, the advertisement (when the server has one) and then the trailer are
     * played; a refresh leaves the player as it is.
     */
    private fun getVideoDetails(startPlayer: Boolean): Job = viewModelScope.launch {
        user = userUseCase.getUser()
        val userId = user?.id ?: ""
        videoUseCase.getVideoDetails(videoDetailsRoute.videoId, userId)
            .withResponseHandler()
            .onSuccess { response ->
                val video = response.data.first()
                val details = video.toVideoDetails()
                // Both flags are needed: planActive true with a null or expired planEndDate gives
                // false, and a null user also gives false through the == true check.
                val hasActivePlan = user?.let { it.planActive && it.planEndDate?.planNotExpire() == true } == true
                // The full video address is requested only for a buyer or an active plan;
                // otherwise isVideoCanPlay stays false.
                val videoUrl = if (details.isPurchased || hasActivePlan) {
                    videoUseCase.decodeVideoUrl(userId, videoDetailsRoute.videoId)
                } else null
                setState {
                    copy(
                        videoDetails = details,
                        episodes = video.episodes.map { it.toShow() },
                        related = video.related.map { it.toShow() },
                        trailerUrl = details.trailerUrl,
                        videoUrl = videoUrl ?: "",
                        isVideoCanPlay = videoUrl != null,
                        todaysWatchCount = 0,
                        price = ((details.videoPrice.toDoubleOrNull() ?: 0.0) * 100).roundToInt()
                    )
                }
                // A refresh passes false, so whatever is playing keeps playing while the details
                // update.
                if (startPlayer) startPlayback()
            }
            .onError {
                // error is shown on the screen; OnRetry clears it and loads again.
                setState { copy(error = true) }
                hokyoCtx.setMessage(HokyoMessage.hokyoError(it))
            }
    }

    private suspend fun startPlayback() {
        // When there is no advertisement, or its request fails, playback goes straight to the
        // trailer.
        val advertisement = getAdvertisementUseCase(videoDetailsRoute.videoId).withResponseHandler()
        advertisement.onSuccess { response ->
            val advertisementModel = response.data.firstOrNull()?.toAdvertisementModel()
            if (advertisementModel != null) {
                setState { copy(advertisementModel = advertisementModel) }
                // Recorded just before the advertisement starts so OnAdvertisementSkip measures
                // from here; elapsedRealtime is monotonic and ignores wall-clock changes.
                advertisementStartedAt = SystemClock.elapsedRealtime()
                play(advertisementModel.advertisementUrl, Playing.ADVERTISEMENT)
            } else play(uiState.value.trailerUrl, Playing.TRAILER)
        }.onError {
            play(uiState.value.trailerUrl, Playing.TRAILER)
        }
    }

    /**
     * currentPlaying is set before the media item so OnEndAdvertisement sees the new value;
     * setMediaItem replaces the current item, then prepare and play start it.
     */
    private fun play(url: String, playing: Playing) {
        setState { copy(currentPlaying = playing) }
        player.setMediaItem(MediaItem.fromUri(url))
        player.prepare()
        player.play()
    }

    /**
     * Uses resumeLoading instead of loading, so the details already on screen stay visible during
     * the reload.
     */
    private fun refresh() {
        setState { copy(resumeLoading = true) }
        getVideoDetails(startPlayer = false).invokeOnCompletion {
            setState { copy(resumeLoading = false) }
        }
    }

    /**
     * Without a stored user this opens login and sends no request.
     */
    private fun toggleWishList() = viewModelScope.launch {
        user = userUseCase.getUser()
        val userId = user?.id ?: run {
            navigator.navigate(LoginRoute)
            return@launch
        }
        val details = uiState.value.videoDetails
        // Chooses remove or add from the current flag, and the state then takes the server's
        // videoStatus ("1" means wishlisted) instead of flipping locally.
        val response = if (details.isWishListed) wishListUseCase.removeFromWishList(userId, details.id)
        else wishListUseCase.addToWishList(userId, details.id)
        response.withResponseHandler().onSuccess { wishList ->
            setState { copy(videoDetails = videoDetails.copy(isWishListed = wishList.videoStatus == "1")) }
        }.onError {
            hokyoCtx.setMessage(HokyoMessage.hokyoError(it))
        }
    }

    private fun makePaytmPayment(event: VideoDetailsEvent.OnBuyVideo) = viewModelScope.launch {
        user = userUseCase.getUser()
        val buyer = user ?: run {
            navigator.navigate(LoginRoute)
            return@launch
        }
        // Counted before checkout starts, so failed and cancelled payments are counted too.
        analytics.paymentInit()
        // The activity reports an app-invoked transaction here; the SDK's web flow answers through
        // makePayment's callback.
        (event.activity as? RootScreen)?.onPaytmResult = { success, orderId, txnId, error ->
            onEvent(VideoDetailsEvent.OnPaymentComplete(success, orderId, txnId, error))
        }
        // Both this callback and the activity hook above raise OnPaymentComplete, so either way
        // the result reaches the same handler.
        paytmPaymentMode.makePayment(
            buyer.id,
            uiState.value.videoDetails.videoPrice,
            false,
            event.activity
        ) { success, orderId, txnId, error ->
            onEvent(VideoDetailsEvent.OnPaymentComplete(success, orderId, txnId, error))
        }
    }

    /**
     * The loading flag is cleared in invokeOnCompletion, so it goes off after success, failure or
     * cancellation alike.
     */
    private fun buyVideo() = viewModelScope.launch {
        hokyoCtx.setLoading(true)
        paymentUseCase.purchaseVideo(
            VideoPurchaseRequest(
                userId = user!!.id,
                videoId = videoDetailsRoute.videoId
            )
        ).withResponseHandler().onSuccess {
            // Success reloads the details, which now report the video as bought and request its
            // full address.
            onEvent(VideoDetailsEvent.OnVideoPurchasedCompelete)
        }.onError {
            hokyoCtx.setMessage(HokyoMessage.hokyoError(it))
        }
    }.invokeOnCompletion {
        hokyoCtx.setLoading(false)
    }

    override fun onEvent(event: VideoDetailsEvent) {
        when (event) {
            VideoDetailsEvent.OnBack -> navigator.back()

            VideoDetailsEvent.OnResume -> refresh()

            // Plays the stored videoUrl, which getVideoDetails fills only for a buyer or an active
            // plan.
            VideoDetailsEvent.OnPlay -> play(uiState.value.videoUrl, Playing.FULL_VIDEO)

            is VideoDetailsEvent.OnVideoClick -> navigator.navigate(VideoDetailsRoute(event.videoId))

            is VideoDetailsEvent.OnShare -> {
                val details = uiState.value.videoDetails
                // A plain-text share whose subject is the title and whose body adds a link built
                // from the route's videoId.
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, details.title)
                    putExtra(
                        Intent.EXTRA_TEXT,
                        "Watch ${details.title}: https://streaming.example/video/${videoDetailsRoute.videoId}"
                    )
                }
                // Without a matching app the chooser cannot start; the exception is only printed
                // and the screen stays as it was.
                try {
                    event.context.startActivity(Intent.createChooser(intent, "Share video"))
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }

            VideoDetailsEvent.OnPremiumPlan -> navigator.navigate(SubscriptionRoute)

            is VideoDetailsEvent.OnBuyVideo -> makePaytmPayment(event)

            is VideoDetailsEvent.OnPaymentComplete -> {
                if (event.success) {
                    // The analytics id prefers txnId, then orderId, then an empty string.
                    analytics.paymentEvents(event.txnId ?: event.orderId ?: "", uiState.value.videoDetails.videoPrice)
                    buyVideo()
                } else {
                    // "Payment Failed" is shown when the payment reports no error text.
                    hokyoCtx.setMessage(HokyoMessage.hokyoError(event.error ?: "Payment Failed"))
                }
            }

            is VideoDetailsEvent.OnOrentationChange -> setState {
                // The fullscreen flag and the player position are kept in state across the
                // orientation change.
                copy(isFullScreen = event.fullScreen, lastCurrentPosition = event.currentPosition)
            }

            VideoDetailsEvent.OnVideoPurchasedCompelete -> refresh()

            is VideoDetailsEvent.OnChangeQuality -> setState { copy(currentQualitySelect = event.index) }

            VideoDetailsEvent.OnWishlist -> toggleWishList()

            is VideoDetailsEvent.OnAdvertisementButtonClick -> {
                // Returns without doing anything when there is no advertisement or it has no
                // button link.
                val link = uiState.value.advertisementModel?.buttonLink ?: return
                try {
                    event.context.startActivity(Intent(Intent.ACTION_VIEW, link.toUri()))
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }

            VideoDetailsEvent.OnAdvertisementSkip -> {
                val advertisement = uiState.value.advertisementModel ?: return
                // skipSecond is in seconds: "5" gives 5000 ms, so with a start at 10000 a tap at
                // 14000 (4000 elapsed) is ignored and a tap at 15000 skips; a value that does not
                // parse gives 0, which allows an immediate skip when isSkip is true.
                val skipAfter = (advertisement.skipSecond.toLongOrNull() ?: 0L) * 1000
                if (advertisement.isSkip && SystemClock.elapsedRealtime() - advertisementStartedAt >= skipAfter) {
                    onEvent(VideoDetailsEvent.OnEndAdvertisement)
                }
            }

            VideoDetailsEvent.OnEndAdvertisement -> {
                // The guard keeps a late end event from restarting the trailer over the trailer or
                // the full video.
                if (uiState.value.currentPlaying == Playing.ADVERTISEMENT) {
                    play(uiState.value.trailerUrl, Playing.TRAILER)
                }
            }

            VideoDetailsEvent.OnRetry -> {
                // Retry shows full loading again and restarts playback, unlike OnResume's refresh.
                setState { copy(loading = true, error = false) }
                getVideoDetails(startPlayer = true).invokeOnCompletion {
                    setState { copy(loading = false) }
                }
            }
        }
    }

    override fun onCleared() {
        // Reading an unassigned lateinit would throw, so release runs only when the player was
        // set.
        if (isPlayerInitialize) player.release()
        super.onCleared()
    }
}
