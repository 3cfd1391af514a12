/*
 * Draws a playback overlay for a Media3 player. It has a back button, play/pause with rewind and
 * forward, a seek bar laid over a buffered-progress bar, a quality menu and a fullscreen toggle,
 * plus skip and visit buttons while an advertisement plays. The caller owns all player state: the
 * composable reads it through lambdas and a position flow, and reports each user action back
 * through callbacks without touching the player. A local seek value follows the position flow but
 * is frozen during a drag, and only the release calls onSeekChanged. The isFullScreen flag picks
 * one of two bottom layouts, and Playing.ADVERTISEMENT hides or disables the controls that would
 * move playback.
 */
package com.garratia.app.screen.videoDetails

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.FastForward
import androidx.compose.material.icons.filled.FastRewind
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.FullscreenExit
import androidx.compose.material.icons.filled.OpenInNew
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Replay
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.media3.common.Player
import com.garratia.app.ui.component.pulsateButtonEffect
import com.garratia.app.ui.theme.HokyoColor
import com.garratia.app.ui.theme.HokyoPreview
import com.garratia.app.ui.util.formatMinSec
import com.garratia.app.ui.util.setLandscape
import com.garratia.app.ui.util.setPortrait
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Player values come in as lambdas that are called during composition, so each recomposition reads
 * them again; the position arrives as a Flow<Long> collected here. Each qualityList entry is a
 * label/int pair, but only the label is shown and only the list index goes to onQualityChange, so
 * selectedQuality must be an index into that same list for the check mark to land. All ad-specific
 * behaviour below is chosen by comparing currentPlaying with Playing.ADVERTISEMENT.
 */
@Composable
fun VideoController(
    modifier: Modifier = Modifier,
    isVisible: () -> Boolean,
    isPlaying: () -> Boolean,
    bufferedPercentage: () -> Int,
    playbackState: () -> Int,
    totalDuration: () -> Long,
    isFullScreen: Boolean,
    onPauseToggle: () -> Unit,
    onRewind: () -> Unit,
    onForward: () -> Unit,
    onSeekChanged: (Float) -> Unit,
    onBack: () -> Unit,
    onFullScreenToggle: (Boolean) -> Unit,
    currentPosition: Flow<Long>,
    qualityList: SnapshotStateList<Pair<String, Int>>,
    onQualityChange: (Int) -> Unit,
    selectedQuality: Int,
    currentPlaying: Playing,
    onAdSkipClick: () -> Unit,
    onAdButtonClick: () -> Unit,
) {


    // Starts at 0 until the flow emits its first value, so the slider and time label show the
    // start until then.
    val position by currentPosition.collectAsState(0L)
    // Keyed on the lambda's current result, so the cached value is recomputed whenever that result
    // changes and matches it. currentPlaying is an extra key, so switching between content and an
    // ad also re-reads visibility. The next three values use the same pattern without the extra
    // key.
    val isVisibilityFixed = remember(isVisible(), currentPlaying) { isVisible() }
    val isPlayingFixed = remember(isPlaying()) { isPlaying() }
    // A negative duration becomes 0, so the seek range below is at worst 0f..0f and never ends
    // below its start. For example, -1 gives 0, and the end label shows the formatted 0.
    val totalDurationFixed = remember(totalDuration()) { totalDuration().coerceAtLeast(0) }
    // Read as a 0 to 100 value to match the 0f..100f range of the buffered bar.
    val bufferedPercentageFixed = remember(bufferedPercentage()) { bufferedPercentage() }
    // Each new position moves the slider, so it follows playback, except during a drag: the
    // dragged value stays until the release seeks there and the next position arrives.
    val seekPosition = remember { mutableFloatStateOf(0f) }
    // True from the first onValueChange of a drag until onValueChangeFinished; while it is true,
    // the LaunchedEffect below leaves seekPosition alone.
    var isSeeking by remember { mutableStateOf(false) }
    // Restarts only when position differs from the previous value. A position that arrives during
    // a drag is dropped, not queued, so after release the slider catches up only on the next
    // distinct emission. The value is stored as Float in the same unit as totalDuration, and that
    // is the unit handed to onSeekChanged.
    LaunchedEffect(position) { if (!isSeeking) seekPosition.floatValue = position.toFloat() }
    // Compared with Player.STATE_ENDED below to choose the replay icon.
    val playbackStateFixed = remember(playbackState()) { playbackState() }
    // Needed by setPortrait and setLandscape in the fullscreen buttons; it is read here because a
    // composition local can only be read in composable scope, not inside onClick.
    val context = LocalContext.current
    // One flag shared by whichever layout branch is shown: true opens the quality DropdownMenu,
    // and a pick or a dismissal sets it back to false.
    val showQualityDialog = remember { mutableStateOf(false) }

    // Four cases: fullscreen and visible gives 80dp, fullscreen and hidden 10dp, windowed and
    // visible 40dp, windowed and hidden 5dp. Only the ad button row uses it, lifting that row
    // above the controls while they show and animating the change instead of jumping.
    val bottomFullScreenPadding = animateDpAsState(
        targetValue = if (isFullScreen && isVisibilityFixed) 80.dp else if (isFullScreen) 10.dp else if (isVisibilityFixed) 40.dp else 5.dp,
        label = "bottom padding"
    )


    // Holds two layers. The fading controls come first; the ad row sits on top and outside
    // AnimatedVisibility, so it stays on screen even when the controls are hidden.
    Box(modifier = modifier) {

        // Fades the whole control layer in and out with isVisibilityFixed, including the dim
        // background; once it is hidden, none of its buttons can be tapped.
        AnimatedVisibility(
            visible = isVisibilityFixed,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Dims the video so the white icons stay readable; its three children are aligned to
            // the top start, the bottom and the center.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(HokyoColor.darkGray.copy(alpha = 0.4f))
            ) {

                // Stays enabled during ads too, unlike rewind, forward and the seek bar.
                IconButton(
                    onClick = { onBack() },
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(8.dp),
                ) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = "Back",
                        tint = HokyoColor.white,
                    )
                }

                // Holds the seek row and the settings and fullscreen buttons; isFullScreen alone
                // decides how they are arranged.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // Fullscreen puts the settings and fullscreen buttons on their own row under
                    // the seek bar, aligned to the end. Windowed mode places them on the seek row
                    // after the duration instead.
                    if (isFullScreen) {

                        // Takes 90% of the width and is centered, so the time labels stay off the
                        // screen edges.
                        Row(
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .fillMaxWidth(0.9f),
                            horizontalArrangement = Arrangement.spacedBy(20.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Shows seekPosition rather than position, so during a drag the label
                            // follows the thumb instead of playback.
                            Text(
                                text = formatMinSec(seekPosition.floatValue.toLong()),
                                style = MaterialTheme.typography.labelMedium
                            )

                            // Both sliders share this Box and stack in draw order, with the later
                            // seek slider on top. Its transparent inactive track lets the buffered
                            // bar show through beyond the thumb.
                            Box(modifier = Modifier.weight(1f)) {

                                // Buffered progress drawn underneath the seek bar
                                Slider(
                                    value = bufferedPercentageFixed.toFloat(),
                                    onValueChange = {},
                                    enabled = false,
                                    valueRange = 0f..100f,
                                    colors = SliderDefaults.colors(
                                        disabledThumbColor = Color.Transparent,
                                        disabledActiveTrackColor = HokyoColor.white,
                                    ),
                                )

                                // Disabled during ads, so an ad cannot be seeked; its active track
                                // then takes the yellow disabled color and still shows ad
                                // progress. Each move sets isSeeking and the thumb value, and the
                                // release clears isSeeking and sends the final value, so
                                // onSeekChanged fires once per gesture rather than once per move.
                                Slider(
                                    value = seekPosition.floatValue,
                                    onValueChange = { isSeeking = true; seekPosition.floatValue = it },
                                    enabled = currentPlaying != Playing.ADVERTISEMENT,
                                    valueRange = 0f..totalDurationFixed.toFloat(),
                                    onValueChangeFinished = { isSeeking = false; onSeekChanged(seekPosition.floatValue) },
                                    colors = SliderDefaults.colors(
                                        thumbColor = MaterialTheme.colorScheme.primary,
                                        activeTrackColor = MaterialTheme.colorScheme.primary,
                                        inactiveTrackColor = Color.Transparent,
                                        disabledActiveTrackColor = HokyoColor.yellow.primary,
                                    ),
                                )

                            }

                            // Uses the coerced duration, so a negative duration reads as 0.
                            Text(
                                text = formatMinSec(totalDurationFixed),
                                style = MaterialTheme.typography.labelMedium
                            )
                        }

                        // Aligned to the Column's end and padded away from the right and bottom
                        // edges.
                        Row(
                            modifier = Modifier
                                .align(Alignment.End)
                                .padding(end = 24.dp, bottom = 12.dp),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.Top
                        ) {

                            // Settings is left out during ads, so the quality menu cannot be
                            // opened then.
                            if (currentPlaying != Playing.ADVERTISEMENT) {
                                // Only opens the menu. The DropdownMenu placed inside this
                                // button's content is positioned relative to the button.
                                IconButton(
                                    onClick = { showQualityDialog.value = true },
                                    modifier = Modifier.size(24.dp)
                                ) {
                                    Icon(
                                        imageVector = Icons.Default.Settings,
                                        contentDescription = "Settings",
                                        tint = HokyoColor.white,
                                    )
                                    // Closes either on an outside tap through onDismissRequest or
                                    // after a pick in the item's onClick; both write the same
                                    // shared flag.
                                    DropdownMenu(
                                        expanded = showQualityDialog.value,
                                        onDismissRequest = { showQualityDialog.value = false }
                                    ) {
                                        // An empty list opens an empty menu. Each entry reports
                                        // its list index (0 is "Auto"), and the check mark goes
                                        // on the entry at selectedQuality.
                                        qualityList.forEachIndexed { index, (label, _) ->
                                            DropdownMenuItem(
                                                text = { Text(text = label) },
                                                onClick = {
                                                    onQualityChange(index)
                                                    showQualityDialog.value = false
                                                },
                                                trailingIcon = if (index == selectedQuality) {
                                                    { Icon(imageVector = Icons.Default.Check, contentDescription = null) }
                                                } else null
                                            )
                                        }
                                    }
                                }

                                // Gap between settings and fullscreen, present only when settings
                                // is shown.
                                Spacer(modifier = Modifier.width(12.dp))
                            }

                            // Changes orientation first, then reports the negated flag; for
                            // example, in fullscreen it calls setPortrait and passes false. The
                            // parent must feed the new value back through isFullScreen, because
                            // this composable keeps no copy.
                            IconButton(
                                onClick = {
                                    if (isFullScreen) {
                                        setPortrait(context)
                                    } else {
                                        setLandscape(context)
                                    }
                                    onFullScreenToggle(!isFullScreen)
                                },
                                modifier = Modifier.size(24.dp)
                            ) {
                                // While in fullscreen the icon is FullscreenExit, otherwise
                                // Fullscreen.
                                Icon(
                                    imageVector = if (isFullScreen) Icons.Default.FullscreenExit else Icons.Default.Fullscreen,
                                    contentDescription = "Fullscreen",
                                    tint = HokyoColor.white
                                )
                            }


                        }
                    } else {

                        // In the windowed layout, one row holds the time, the bars, the duration
                        // and the buttons.
                        Row(
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .fillMaxWidth(0.9f),
                            horizontalArrangement = Arrangement.spacedBy(20.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Follows the thumb during a drag, the same way as the fullscreen
                            // label.
                            Text(
                                text = formatMinSec(seekPosition.floatValue.toLong()),
                                style = MaterialTheme.typography.labelMedium
                            )

                            // The same stacked pair as in fullscreen; weight(1f) gives the bars
                            // whatever width the labels and buttons leave.
                            Box(modifier = Modifier.weight(1f)) {

                                // Buffered progress drawn underneath the seek bar
                                Slider(
                                    value = bufferedPercentageFixed.toFloat(),
                                    onValueChange = {},
                                    enabled = false,
                                    valueRange = 0f..100f,
                                    colors = SliderDefaults.colors(
                                        disabledThumbColor = Color.Transparent,
                                        disabledActiveTrackColor = HokyoColor.white,
                                    ),
                                )

                                // Uses the same drag handling as the fullscreen slider; the two
                                // branches share seekPosition and isSeeking but not code, so a
                                // change to one must be repeated here.
                                Slider(
                                    value = seekPosition.floatValue,
                                    onValueChange = { isSeeking = true; seekPosition.floatValue = it },
                                    enabled = currentPlaying != Playing.ADVERTISEMENT,
                                    valueRange = 0f..totalDurationFixed.toFloat(),
                                    onValueChangeFinished = { isSeeking = false; onSeekChanged(seekPosition.floatValue) },
                                    colors = SliderDefaults.colors(
                                        thumbColor = MaterialTheme.colorScheme.primary,
                                        activeTrackColor = MaterialTheme.colorScheme.primary,
                                        inactiveTrackColor = Color.Transparent,
                                        disabledActiveTrackColor = HokyoColor.yellow.primary,
                                    ),
                                )

                            }

                            Text(
                                text = formatMinSec(totalDurationFixed),
                                style = MaterialTheme.typography.labelMedium
                            )

                            // Spaces settings and fullscreen 12dp apart, instead of using the
                            // Spacer from the fullscreen layout.
                            Row(
                                modifier = Modifier,
                                horizontalArrangement = Arrangement.spacedBy(12.dp),
                                verticalAlignment = Alignment.Top,
                            ) {

                                // Hidden during ads as in fullscreen; the fullscreen button then
                                // stands alone in the row.
                                if (currentPlaying != Playing.ADVERTISEMENT) {
                                    IconButton(
                                        onClick = { showQualityDialog.value = true },
                                        modifier = Modifier.size(24.dp)
                                    ) {
                                        Icon(
                                            imageVector = Icons.Default.Settings,
                                            contentDescription = "Settings",
                                            tint = HokyoColor.white,
                                        )
                                        // Shares showQualityDialog with the fullscreen branch;
                                        // only one branch is composed at a time, so only one menu
                                        // can be open.
                                        DropdownMenu(
                                            expanded = showQualityDialog.value,
                                            onDismissRequest = { showQualityDialog.value = false }
                                        ) {
                                            // A check mark appears on the entry at index
                                            // selectedQuality. An empty list gives an empty menu.
                                            qualityList.forEachIndexed { index, (label, _) ->
                                                DropdownMenuItem(
                                                    text = { Text(text = label) },
                                                    onClick = {
                                                        onQualityChange(index)
                                                        showQualityDialog.value = false
                                                    },
                                                    trailingIcon = if (index == selectedQuality) {
                                                        { Icon(imageVector = Icons.Default.Check, contentDescription = null) }
                                                    } else null
                                                )
                                            }
                                        }
                                    }
                                }

                                // Uses the same orientation-then-callback order; in this branch
                                // isFullScreen is false, so the click calls setLandscape and
                                // reports true.
                                IconButton(
                                    onClick = {
                                        if (isFullScreen) {
                                            setPortrait(context)
                                        } else {
                                            setLandscape(context)
                                        }
                                        onFullScreenToggle(!isFullScreen)
                                    },
                                    modifier = Modifier.size(24.dp)
                                ) {
                                    // In this branch the icon is always Fullscreen, because
                                    // isFullScreen is false here.
                                    Icon(
                                        imageVector = if (isFullScreen) Icons.Default.FullscreenExit else Icons.Default.Fullscreen,
                                        contentDescription = "Fullscreen",
                                        tint = HokyoColor.white
                                    )
                                }

                            }
                        }
                    }
                }

                // A full-width row with SpaceEvenly, so play/pause stays centered between rewind
                // and forward.
                Row(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // During ads it is disabled and made invisible with alpha 0 but still takes
                    // its space, so the play button does not shift sideways when an ad starts.
                    IconButton(
                        onClick = { onRewind() },
                        modifier = Modifier
                            .then(
                                if (currentPlaying == Playing.ADVERTISEMENT)
                                    Modifier.alpha(0f)
                                else Modifier.alpha(1f)
                            )
                            .pulsateButtonEffect(
                                onClick = {}
                            ),
                        enabled = currentPlaying != Playing.ADVERTISEMENT
                    ) {
                        Icon(
                            imageVector = Icons.Default.FastRewind,
                            contentDescription = "Rewind",
                            modifier = Modifier.size(42.dp),
                            tint = HokyoColor.white,
                        )
                    }

                    // Always enabled, including during ads. One callback covers pause, play and
                    // replay, so the caller decides what a tap means from the player state.
                    IconButton(
                        onClick = { onPauseToggle() },
                        modifier = Modifier
                            .pulsateButtonEffect(
                                onClick = {}
                            )
                    ) {
                        // Playing takes priority over the ended state. isPlaying true shows Pause
                        // whatever the state; not playing with STATE_ENDED shows Replay; anything
                        // else, such as paused while ready or buffering, shows PlayArrow.
                        Icon(
                            imageVector = when {
                                isPlayingFixed -> {
                                    Icons.Default.Pause
                                }

                                playbackStateFixed == Player.STATE_ENDED -> {
                                    Icons.Default.Replay
                                }

                                else -> {
                                    Icons.Default.PlayArrow
                                }
                            },
                            contentDescription = "Play Pause",
                            modifier = Modifier.size(42.dp),
                            tint = HokyoColor.white
                        )
                    }

                    // Mirrors rewind: invisible and disabled during ads but still keeping its
                    // slot.
                    IconButton(
                        onClick = { onForward() },
                        modifier = Modifier
                            .then(
                                if (currentPlaying == Playing.ADVERTISEMENT) Modifier.alpha(0f)
                                else Modifier.alpha(1f),
                            )
                            .pulsateButtonEffect(0.9f),
                        enabled = currentPlaying != Playing.ADVERTISEMENT
                    ) {
                        Icon(
                            imageVector = Icons.Default.FastForward,
                            contentDescription = "Forward",
                            modifier = Modifier.size(42.dp),
                            tint = HokyoColor.white,
                        )
                    }
                }
            }
        }


        // Drawn after the control layer so it lies on top of it, and shown whenever an ad plays,
        // whatever isVisible returns.
        if (currentPlaying == Playing.ADVERTISEMENT) {
            // The animated bottom padding lifts the row above the bottom edge. The horizontal
            // padding keeps the buttons off the sides, and SpaceBetween pushes one button to each
            // edge.
            Row(
                modifier = Modifier
                    .padding(bottom = bottomFullScreenPadding.value)
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Passes onAdButtonClick straight through; the caller decides what visiting the
                // advertiser does.
                Button(
                    onClick = onAdButtonClick,
                    shape = RoundedCornerShape(15.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = HokyoColor.green.primary
                    )
                ) {
                    // The end padding inside the 18dp size shrinks the drawn icon and leaves a gap
                    // before the label.
                    Icon(
                        imageVector = Icons.Default.OpenInNew,
                        contentDescription = "OpenAd",
                        modifier = Modifier
                            .size(18.dp)
                            .padding(end = 4.dp)
                    )
                    Text(text = "Visit advertiser")
                }

                // Passes onAdSkipClick straight through. Nothing here tracks whether skipping is
                // allowed yet, so the button stays enabled for the whole ad.
                Button(
                    onClick = onAdSkipClick,
                    shape = RoundedCornerShape(15.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = HokyoColor.extraDarkGray
                    )
                ) {
                    Icon(
                        imageVector = Icons.Default.PlayArrow,
                        contentDescription = "Skip",
                        modifier = Modifier.size(18.dp)
                    )
                    Text(text = "Skip Ad")
                }
            }
        }

    }


}

/**
 * Renders an empty quality list, a position flow fixed at 0 and Playing.ADVERTISEMENT. The preview
 * shows the windowed layout with the ad buttons and the Pause icon; settings is hidden, rewind and
 * forward are invisible, and the seek bar is disabled.
 */
@Composable
private fun VideoController_Preview() {
    HokyoPreview {
        VideoController(
            isVisible = { true },
            isPlaying = { true },
            bufferedPercentage = { 50 },
            playbackState = { Player.STATE_READY },
            totalDuration = { 60_000L },
            isFullScreen = false,
            onPauseToggle = {},
            onRewind = {},
            onForward = {},
            onSeekChanged = {},
            onBack = {},
            onFullScreenToggle = {},
            currentPosition = flowOf(0L),
            qualityList = remember { mutableStateListOf<Pair<String, Int>>() },
            onQualityChange = {},
            selectedQuality = 0,
            currentPlaying = Playing.ADVERTISEMENT,
            onAdSkipClick = {},
            onAdButtonClick = {},
        )
    }
}
