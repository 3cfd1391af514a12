/*
 * Shows a video details screen with a player that has custom controls, purchase or premium prompts
 * while the video cannot be played, wishlist and share actions, the description, and rows of
 * episodes and related items. VideoDetailsScreen gets a Koin view model and builds the track
 * selector and ExoPlayer on it when its initialize flags are false. It composes UI only when the
 * state is neither loading nor in error, and screen actions go back to the view model as
 * VideoDetailsEvent values. HokyoPlayerView keeps the overlay's state, fills it from a
 * PlayerListener and applies quality choices directly to the DefaultTrackSelector. VideoPlayer
 * hosts the Media3 PlayerView and switches the window between immersive full screen and normal
 * mode. generateQualityList and isSupportedFormat read the selector's mapped track info to list
 * the handled video tracks by resolution.
 */
package com.garratia.app.screen.videoDetails

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.annotation.OptIn
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.MappingTrackSelector
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.garratia.app.ui.component.ErrorScreen
import com.garratia.app.ui.component.LoadingView
import com.garratia.app.ui.component.onClick
import com.garratia.app.ui.theme.HokyoColor
import com.garratia.app.ui.theme.HokyoIcon
import com.garratia.app.ui.theme.HokyoPreview
import com.garratia.app.ui.util.setPortrait
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flow
import org.koin.compose.viewmodel.koinViewModel
import timber.log.Timber

/**
 * Root of the screen. The player and track selector need a Context, so they are built here and
 * stored on the view model. Its isTrackSelectorInitialize and isPlayerInitialize flags stop a
 * second instance being built on later recompositions.
 */
@Composable
fun VideoDetailsScreen() {
    val viewModel: VideoDetailsViewModel = koinViewModel()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // holds the last value seen while started.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    if (!viewModel.isTrackSelectorInitialize) {
        // Adaptive selection is capped at SD size. The player below is given
        // viewModel.defaultTrackSelector, and UI later receives that same selector for quality
        // changes.
        viewModel.trackSelector =
            DefaultTrackSelector(context, AdaptiveTrackSelection.Factory()).apply {
                setParameters(
                    buildUponParameters()
                        .setMaxVideoSizeSd()
                )
            }
    }
    if (!viewModel.isPlayerInitialize) {
        // Seek back and forward steps are 10000 ms each, so the controller's rewind and forward
        // buttons move 10 seconds.
        viewModel.player =
            ExoPlayer.Builder(context)
                .setSeekForwardIncrementMs(10000)
                .setSeekBackIncrementMs(10000)
                .setTrackSelector(viewModel.defaultTrackSelector)
                .build()
    }

    // Key true makes the block run on every ON_START while the screen stays composed. It sends
    // OnResume only after a load that finished without error but left the video unplayable; while
    // loading, after an error or when the video is playable, it does nothing.
    LifecycleStartEffect(true) {
        if (!state.loading && !state.error && !state.isVideoCanPlay) {
            viewModel.onEvent(VideoDetailsEvent.OnResume)
        }

        // There is nothing to undo on stop, but LifecycleStartEffect requires this block.
        onStopOrDispose { }
    }
    // UI is composed only after a load that ended without error. LoadingView below is always
    // composed and is handed the flag, and ErrorScreen appears whenever error is set, with its
    // retry sent to the view model.
    if (!state.error && !state.loading) {
        UI(state, viewModel.defaultTrackSelector, viewModel.player) { event ->
            viewModel.onEvent(event)
        }
    }
    LoadingView(state.loading)
    if (state.error) {
        ErrorScreen {
            viewModel.onEvent(VideoDetailsEvent.OnRetry)
        }
    }
}

/**
 * Renders the given state and turns user actions into VideoDetailsEvent values through onEvent,
 * except playback, which it drives directly on player.
 */
@Composable
internal fun UI(
    state: VideoDetailsState,
    trackSelector: DefaultTrackSelector,
    player: Player,
    onEvent: (VideoDetailsEvent) -> Unit
) {
    val context = LocalContext.current
    // Playback resumes on each ON_RESUME and pauses on ON_PAUSE or when UI leaves composition, so
    // the video does not go on playing behind another screen.
    LifecycleResumeEffect(true) {
        if (!player.isPlaying) {
            player.play()
        }
        onPauseOrDispose {
            player.pause()
        }
    }


    // The top padding equals the status bar height, so the player is not drawn under that bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding())
    ) {

        // In full screen the player fills the column; otherwise its height follows 16:9 of the
        // width, so 360 dp wide gives 202.5 dp tall. The full screen toggle sends the new mode
        // together with the current playback position. A PlayerWrapper is built on each
        // recomposition; as a data class it compares equal while the player and selector are the
        // same.
        HokyoPlayerView(
            navigateBack = {
                onEvent(VideoDetailsEvent.OnBack)
            },
            onFullScrrenToggle = { onEvent(VideoDetailsEvent.OnOrentationChange(it,player.currentPosition)) },
            modifier = Modifier.then(
                if (state.isFullScreen) Modifier.fillMaxSize() else Modifier.aspectRatio(
                    16f / 9f
                )
            ),
            isFullScreen = state.isFullScreen,
            currentQuality = state.currentQualitySelect,
            onQualityChange = { onEvent(VideoDetailsEvent.OnChangeQuality(it)) },
            allQuality = state.availableQuality,
            playerWrapper = PlayerWrapper(exoPlayer = player, trackSelector = trackSelector),
            currentPlaying = state.currentPlaying,
            onAdSkipClick = { onEvent(VideoDetailsEvent.OnAdvertisementSkip) },
            onAdButtonClick = { onEvent(VideoDetailsEvent.OnAdvertisementButtonClick(context)) },
            onPlayEnd = { onEvent(VideoDetailsEvent.OnEndAdvertisement) }
        )
        Spacer(modifier = Modifier.height(24.dp))
        // LoadingView shows while resumeLoading is set. The block below stays hidden during that
        // time and also in full screen.
        LoadingView(state.resumeLoading)

        AnimatedVisibility(!state.resumeLoading && !state.isFullScreen) {
            Column {
                // Purchase section for a video that cannot be played yet. The Activity cast in the
                // buy button throws if LocalContext is not an Activity.
                if (!state.isVideoCanPlay && !state.isFullScreen) {
                    Button(
                        onClick = { onEvent(VideoDetailsEvent.OnBuyVideo(context as Activity)) },
                        modifier = Modifier
                            .fillMaxWidth(0.9f)
                            .height(48.dp)
                            .align(alignment = Alignment.CenterHorizontally),
                        shape = RoundedCornerShape(10.dp)
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Center,
                        ) {
                            // todaysWatchCount picks the label. Null means not known yet and shows
                            // a spinner, a count above zero shows the limit message, and zero or
                            // below offers the video at state.price divided by 100.
                            when {
                                state.todaysWatchCount == null -> {
                                    CircularProgressIndicator(
                                        color = HokyoColor.Secondary,
                                        modifier = Modifier.size(20.dp),
                                        strokeWidth = 2.dp,
                                        strokeCap = StrokeCap.Round
                                    )
                                }

                                state.todaysWatchCount > 0 -> {
                                    Icon(
                                        imageVector = Icons.Default.Block,
                                        null,
                                        modifier = Modifier.wrapContentSize()
                                    )
                                    Spacer(modifier = Modifier.width(12.dp))
                                    Text(
                                        text = "Media limit exceeded",
                                        style = MaterialTheme.typography.labelLarge,
                                    )
                                }

                                else -> {
                                    Text(
                                        "Buy video for just \u20b9${state.price / 100}",
                                        style = MaterialTheme.typography.labelLarge
                                    )
                                }
                            }
                        }
                    }

                    Spacer(modifier = Modifier.height(12.dp))

                    // The gradient comes from this modifier, clipped to the same 10 dp corners.
                    // The button's own container is transparent so the gradient shows through.
                    val modifier1 = Modifier
                        .align(Alignment.CenterHorizontally)
                        .fillMaxWidth(0.9f)
                        .clip(shape = RoundedCornerShape(10.dp))
                        .background(HokyoColor.premiumGradient)
                    Button(
                        onClick = { onEvent(VideoDetailsEvent.OnPremiumPlan) },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color.Transparent,
                            contentColor = HokyoColor.black
                        ),
                        modifier = modifier1,
                    ) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Center
                        ) {
                            Icon(imageVector = HokyoIcon.PrimeOutlined, null)
                            Spacer(modifier = Modifier.width(12.dp))
                            Text(
                                "Get Premium\nwatch videos for free",
                                style = MaterialTheme.typography.labelLarge.copy(fontSize = 13.sp),
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                }

                // Play is offered only when the video can be played but Playing.TRAILER is still
                // the current item.
                if (state.isVideoCanPlay && state.currentPlaying == Playing.TRAILER) {
                    Button(
                        onClick = { onEvent(VideoDetailsEvent.OnPlay) },
                        modifier = Modifier
                            .fillMaxWidth(0.9f)
                            .height(48.dp)
                            .align(alignment = Alignment.CenterHorizontally),
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = HokyoColor.white,
                            contentColor = HokyoColor.darkGray
                        )
                    ) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Center
                        ) {

                            Icon(Icons.Rounded.PlayArrow, null, Modifier.wrapContentSize())
                            Spacer(modifier = Modifier.width(4.dp))
                            Text(
                                "Play",
                                style = MaterialTheme.typography.labelLarge
                                    .copy(fontWeight = FontWeight.Medium)
                            )
                        }
                    }
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp)
                        .align(alignment = Alignment.CenterHorizontally),
                    horizontalArrangement = Arrangement.Absolute.SpaceEvenly,
                    verticalAlignment = Alignment.Top
                ) {
                    // The icon shows a check when videoDetails.isWishListed is true and a plus
                    // otherwise. A tap only sends OnWishlist, so the icon changes once the state
                    // does.
                    IconButton(
                        onClick = { onEvent(VideoDetailsEvent.OnWishlist) },
                    ) {
                        Icon(
                            if (state.videoDetails.isWishListed) Icons.Rounded.Check else Icons.Rounded.Add,
                            null,
                            modifier = Modifier.size(24.dp)
                        )
                    }
                    // The share event carries the composition's Context along with it.
                    IconButton(onClick = { onEvent(VideoDetailsEvent.OnShare(context)) }) {
                        Icon(HokyoIcon.ShareOutlined, null, modifier = Modifier.size(24.dp))
                    }
                }


                Text(
                    text = state.videoDetails.description,
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 12.dp),
                    color = HokyoColor.gray,
                    style = MaterialTheme.typography.labelMedium
                )

                // Headings appear only for non-empty lists. The LazyRows are composed either way
                // and lay out nothing for an empty list.
                if (state.episodes.isNotEmpty()) {
                    Text(
                        "Episodes",
                        modifier = Modifier.padding(horizontal = 12.dp),
                        style = MaterialTheme.typography.titleMedium,
                    )
                }

                LazyRow(contentPadding = PaddingValues(horizontal = 6.dp, vertical = 8.dp)) {
                    // One EpisodeItem per episode, each given onEvent so its taps reach the view
                    // model.
                    items(
                        state.episodes,
                    ) { item ->
                        EpisodeItem(item, onEvent)
                    }
                }

                Spacer(modifier = Modifier.height(24.dp))
                // Related items follow the same pattern as episodes: a heading only when non-empty
                // and a row of RelatedItem.
                if (state.related.isNotEmpty()) {
                    Text(
                        "More like this",
                        modifier = Modifier.padding(horizontal = 12.dp),
                        style = MaterialTheme.typography.titleMedium,
                    )
                }
                LazyRow(contentPadding = PaddingValues(horizontal = 6.dp, vertical = 8.dp)) {

                    items(
                        state.related,
                    ) { item ->
                        RelatedItem(item, onEvent)
                    }
                }

            }
        }

    }
}

/**
 * Player area with a custom overlay. It keeps the overlay's visibility, play state, duration,
 * buffer and playback state locally and fills them from a PlayerListener. It changes quality by
 * editing the track selector's parameters itself, after reporting the chosen index through
 * onQualityChange.
 */
@Composable
fun HokyoPlayerView(
    navigateBack: () -> Unit,
    onFullScrrenToggle: (Boolean) -> Unit,
    playerWrapper: PlayerWrapper,
    modifier: Modifier = Modifier,
    isFullScreen: Boolean,
    currentQuality: Int,
    onQualityChange: (Int) -> Unit,
    allQuality: SnapshotStateList<Pair<String, Int>>,
    currentPlaying: Playing,
    onAdSkipClick: () -> Unit,
    onAdButtonClick: () -> Unit,
    onPlayEnd: () -> Unit,
) {
    // Needed by backHandel, which passes it to setPortrait when leaving full screen.
    val context = LocalContext.current


    // Enabled only in full screen, where system back leaves full screen through backHandel as the
    // on-screen back button does; otherwise back goes on to the navigation.
    BackHandler(isFullScreen) { backHandel(isFullScreen, context, onFullScrrenToggle, navigateBack) }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Flipped by each tap on the video.
        var shouldShowControls by remember { mutableStateOf(false) }
        // Seeded from the player so the overlay is correct before the first listener callback
        // arrives.
        var isPlaying by remember { mutableStateOf(playerWrapper.exoPlayer.isPlaying) }
        var playbackState by remember { mutableStateOf(playerWrapper.exoPlayer.playbackState) }
        val currentPlayingState = remember(currentPlaying) { mutableStateOf(currentPlaying) }
        var videoTimer by remember { mutableStateOf(0L) }
        var totalDuration by remember { mutableStateOf(0L) }
        var bufferPercentageState by remember { mutableStateOf(0) }


        // Hide the controls again 10 seconds after they were shown
        LaunchedEffect(key1 = shouldShowControls) {
            if (shouldShowControls) {
                // A new key cancels a pending delay, so hiding and showing the controls again
                // within 10 s starts a fresh 10 s wait.
                delay(10000)
                shouldShowControls = false

            }
        }

        // Keyed on true, so the listener is built once while this composable stays composed and
        // keeps the onPlayEnd and allQuality it got then. Removing it in onDispose stops callbacks
        // from writing to state after the composable has left.
        DisposableEffect(true) {
            val listener =
                PlayerListener(
                    { isPlaying = it },
                    { totalDuration = it },
                    { videoTimer = it },
                    { bufferPercentageState = it },
                    { playbackState = it },
                    { onPlayEnd() },
                    allQuality
                )
            playerWrapper.exoPlayer.addListener(
                listener
            )
            onDispose {
                playerWrapper.exoPlayer.removeListener(
                    listener
                )
            }

        }


        // Taps flip the overlay's visibility. isFullScreen is passed on for immersive mode and
        // pinch zoom.
        VideoPlayer(
            modifier = Modifier.fillMaxSize(),
            playerWrapper = playerWrapper,
            onPlayerClick = {
                shouldShowControls = !shouldShowControls
            },
            isFullScreen
        )

        // A cold flow that polls the player position once per second. Each collector runs its own
        // loop until its scope is cancelled, and conflate hands a slow collector only the latest
        // value. The flow object is rebuilt on each recomposition of this Box.
        val currentPosition: Flow<Long> = flow {
            while (true) {
                emit(playerWrapper.exoPlayer.currentPosition)
                delay(1000)
            }
        }.conflate()

        VideoController(
            modifier = Modifier.fillMaxSize(),
            isVisible = {
                shouldShowControls

            },
            isPlaying = { isPlaying },
            bufferedPercentage = { bufferPercentageState },
            playbackState = { playbackState },
            totalDuration = { totalDuration },
            isFullScreen = isFullScreen,
            onPauseToggle = {
                if (playerWrapper.exoPlayer.isPlaying) {
                    // The local isPlaying flip after the branches gives immediate feedback; the
                    // listener later writes the player's own value.
                    playerWrapper.exoPlayer.pause()
                } else if (!playerWrapper.exoPlayer.isPlaying && playbackState == Player.STATE_ENDED) {
                    // In STATE_ENDED, play() alone does not restart playback, so this seeks to
                    // media item 0 at 0 ms and sets playWhenReady.
                    playerWrapper.exoPlayer.seekTo(0, 0)
                    playerWrapper.exoPlayer.playWhenReady = true
                } else {
                    playerWrapper.exoPlayer.play()
                }
                isPlaying = !isPlaying
            },
            onRewind = {
                playerWrapper.exoPlayer.seekBack()
            }, onForward = {
                playerWrapper.exoPlayer.seekForward()
            }, onSeekChanged = {
                playerWrapper.exoPlayer.seekTo(it.toLong())
            }, onBack = {
                backHandel(isFullScreen, context, onFullScrrenToggle, navigateBack)
            }, onFullScreenToggle = {
                onFullScrrenToggle(it)
            }, currentPosition,
            qualityList = allQuality,
            onQualityChange = {
                onQualityChange(it)
                if (it != 0) {
                    // Index 0 of allQuality means automatic. Any other index i uses
                    // allQuality[i].second as a track index in the first video group of the
                    // current tracks. For example, an entry ("1280 x 720", 2) at index 1 forces
                    // track 2 of that group. onQualityChange has already reported the index, even
                    // when no video group exists and nothing is applied.
                    val tracks = playerWrapper.exoPlayer.currentTracks
                    val trackGroup = tracks.groups.firstOrNull { group -> group.type == C.TRACK_TYPE_VIDEO }

                    if (trackGroup != null) {
                        // The override limits the group to the chosen track. Forcing the highest
                        // supported bitrate makes the selector take the top-bitrate track among
                        // those left.
                        val override =
                            TrackSelectionOverride(trackGroup.mediaTrackGroup, allQuality[it].second)

                        // Apply the override to the track selection parameters
                        val parametersBuilder = playerWrapper.trackSelector.parameters.buildUpon()
                            .setOverrideForType(override)
                            .setForceHighestSupportedBitrate(true)

                        val parameters = parametersBuilder.build()
                        playerWrapper.trackSelector.setParameters(parameters)
                    }

                } else {
                    // For automatic, clearOverrides drops every override, for any track type, and
                    // forcing the highest bitrate is turned off again.
                    val parametersBuilder = playerWrapper.trackSelector.parameters.buildUpon()
                        .clearOverrides()
                        .setForceHighestSupportedBitrate(false)

                    // Build the updated parameters
                    val parameters = parametersBuilder.build()
                    playerWrapper.trackSelector.setParameters(parameters)
                }
            },
            selectedQuality = currentQuality,
            currentPlaying = currentPlaying,
            onAdSkipClick = onAdSkipClick,
            onAdButtonClick = onAdButtonClick
        )
    }

}

/**
 * Shared by system back and the on-screen back button. In full screen it forces portrait and
 * reports leaving full screen; otherwise it navigates back.
 */
private fun backHandel(
    isFullScreen: Boolean,
    context: Context,
    onFullScrrenToggle: (Boolean) -> Unit,
    navigateBack: () -> Unit,
) {
    if (isFullScreen) {
        setPortrait(context)
        onFullScrrenToggle(false)
    } else {
        navigateBack()
    }
}

/**
 * Hosts a Media3 PlayerView with its built-in controller off, because VideoController draws the
 * overlay. It toggles immersive mode and pinch zoom with isFullScreen. The window lookup throws if
 * the context is not a ComponentActivity.
 */
@Composable
fun VideoPlayer(
    modifier: Modifier = Modifier,
    playerWrapper: PlayerWrapper,
    onPlayerClick: () -> Unit,
    isFullScreen: Boolean
) {

    val context = LocalContext.current
    var isZoom by remember { mutableStateOf(false) }
    val window = (context as ComponentActivity).window
    val view = LocalView.current
    // Remembered per window, so recompositions reuse one controller.
    val windowInsetsController = remember(window) {
        WindowInsetsControllerCompat(window, view)
    }
    // Runs whenever isFullScreen changes. On API 30 and above it lets content draw behind the
    // system bars and hides them, and a swipe brings them back for a moment. Below API 30 the
    // legacy systemUiVisibility flags give sticky immersive mode.
    LaunchedEffect(isFullScreen) {
        if (isFullScreen) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                WindowCompat.setDecorFitsSystemWindows(window, false)
                windowInsetsController.apply {
                    hide(android.view.WindowInsets.Type.systemBars())
                    systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            } else {
                window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            }
        } else {
            // Leaving full screen shows the status and navigation bars again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                windowInsetsController.apply {
                    show(android.view.WindowInsets.Type.systemBars())
                }
            } else {
                // The compat controller clears the legacy hide flags set above.
                windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
            }

        }
    }
    // pointerInput is keyed on isFullScreen, so the gesture detector restarts and sees the current
    // value. Zoom counts only in full screen.
    Box(modifier = modifier
        .pointerInput(isFullScreen) {
            // Each event's zoom is the scale change since the previous event. Spreading fingers
            // gives a value above 1 and turns zoom on; pinching gives a value below 1 and turns it
            // off.
            detectTransformGestures(
                onGesture = { centroid, pan, zoom, rotation ->
                    Timber.i("Zoom : $zoom")
                    if (isFullScreen) {
                        Timber.i("Zoom inside : $zoom $isZoom")
                        if (!isZoom && zoom > 1f) {
                            isZoom = true

                        } else if (isZoom && zoom < 1f) {
                            isZoom = false
                        }
                    }

                }
            )
        }.onClick { onPlayerClick() }

    ) {
        // factory builds the view once. update reruns when isZoom changes, switching between
        // RESIZE_MODE_FIT, which shows the whole frame, and RESIZE_MODE_ZOOM, which fills the view
        // by cropping.
        AndroidView(factory = {
            PlayerView(context).apply {
                useController = false
                player = playerWrapper.exoPlayer
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            }
        }, modifier = modifier, update = {
            if (isZoom) {
                it.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            } else {
                it.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            }

        })
    }
}

/**
 * Pairs the player with the selector whose parameters quality changes edit, so both reach
 * HokyoPlayerView together.
 */
data class PlayerWrapper(
    val exoPlayer: Player,
    val trackSelector: DefaultTrackSelector
)

/**
 * Preview of the spinner row the buy button shows while todaysWatchCount is null.
 */
@Preview
@Composable
private fun VideoDetailsScreen_Preview() {
    HokyoPreview {
        Column {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
            ) {
                CircularProgressIndicator(
                    color = HokyoColor.Secondary, modifier = Modifier.size(20.dp),
                    strokeWidth = 2.dp,
                    strokeCap = StrokeCap.Round
                )
            }
        }

    }
}


/**
 * Lists each handled video track as a "width x height" label paired with the override currently
 * set for its track group, or null. It walks the renderers of currentMappedTrackInfo, which is
 * null before tracks are mapped, and then returns an empty list. It needs OptIn because mapped
 * track info is an unstable Media3 API.
 */
@OptIn(UnstableApi::class)
fun DefaultTrackSelector.generateQualityList(context: Context): ArrayList<Pair<String, TrackSelectionOverride?>> {
    val qualityList = ArrayList<Pair<String, TrackSelectionOverride?>>()

    val parameters: TrackSelectionParameters = parameters
    val mappedTrackInfo = currentMappedTrackInfo
    // A null mapping counts as zero renderers, so the loop is skipped.
    val rendererCount = mappedTrackInfo?.rendererCount ?: 0

    for (rendererIndex in 0 until rendererCount) {
        // isSupportedFormat keeps only video renderers that have at least one track group.
        if (mappedTrackInfo?.let { isSupportedFormat(mappedTrackInfo, rendererIndex) } == true) {
            val trackType = mappedTrackInfo?.getRendererType(rendererIndex)
            val trackGroupArray = mappedTrackInfo?.getTrackGroups(rendererIndex)
            // Inside this branch mappedTrackInfo is non-null, so getTrackGroups returns an array
            // and the throw is not reached.
            val trackGroupCount = trackGroupArray?.length ?: throw NullPointerException()
            when (trackType) {
                C.TRACK_TYPE_VIDEO -> {
                    for (groupIndex in 0 until trackGroupCount) {
                        val group = trackGroupArray[groupIndex]
                        val formatCount = group.length
                        for (trackIndex in 0 until formatCount) {
                            // Only tracks the renderer reports as FORMAT_HANDLED are listed;
                            // tracks it marks as exceeding its capabilities or as unsupported are
                            // skipped.
                            if (mappedTrackInfo.getTrackSupport(
                                    rendererIndex,
                                    groupIndex,
                                    trackIndex
                                ) == C.FORMAT_HANDLED
                            ) {
                                val format = group.getFormat(trackIndex)
                                val width = format.width
                                val height = format.height
                                // A 1280 by 720 track gives "1280 x 720". The override is looked
                                // up by group, so every track in one group gets the same value.
                                val qualityString = "$width x $height"
                                // Retrieve the track selection override if available
                                val trackOverride = parameters.overrides[group]
                                qualityList.add(Pair(qualityString, trackOverride))
                            }
                        }
                    }
                }
            }
        }
    }

    return qualityList
}

/**
 * True only for a video renderer that has at least one track group. A null mappedTrackInfo skips
 * the empty check and then fails the type check, so it returns false.
 */
@UnstableApi
fun isSupportedFormat(mappedTrackInfo: MappingTrackSelector.MappedTrackInfo?, rendererIndex: Int): Boolean {
    val trackGroups = mappedTrackInfo?.getTrackGroups(rendererIndex)
    if (trackGroups != null && trackGroups.length == 0) {
        return false
    }
    if (mappedTrackInfo != null && mappedTrackInfo.getRendererType(rendererIndex) == C.TRACK_TYPE_VIDEO) {
        return true
    } else {
        return false
    }

}
