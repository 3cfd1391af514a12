/*
 * Supplies Compose content for the video details screen as lambdas kept in one object: button
 * contents, a share icon and a preview. The preview builds a default VideoDetailsState, a
 * DefaultTrackSelector and an ExoPlayer, then passes them to UI with an empty callback. The player
 * is remembered, so recomposition reuses it, and a DisposableEffect keyed on it releases it when
 * the preview leaves composition, freeing the player's resources.
 */
package com.garratia.app.screen.videoDetails

import android.os.Bundle
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

object VideoDetailsScreenLambdas {
  fun ModCredit(bundle: Bundle) {}

  /**
   * FontWeight(500) is the same weight as FontWeight.Medium.
   */
  internal val premiumPlanLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Premium Plan",
        fontWeight = FontWeight(500))
  }

  /**
   * The icon comes before the label because the row places its children in call order.
   */
  internal val playButtonContent: @Composable RowScope.() -> Unit = {
    Icon(imageVector = Icons.Default.PlayArrow, contentDescription = null)
    Text(text = "Play", fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleMedium)
  }

  /**
   * The 28.dp modifier overrides Icon's default 24.dp size.
   */
  internal val shareIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Rounded.Share, contentDescription = null, modifier = Modifier.size(size = 28.dp))
  }

  // Preview of the details screen with a default state and a fresh player
  internal val preview: @Composable BoxWithConstraintsScope.() -> Unit = {
    val state = VideoDetailsState()
    val context = LocalContext.current
    val selector = DefaultTrackSelector(context)
    val playerContext = LocalContext.current
    val player = remember { ExoPlayer.Builder(playerContext).build() }
    DisposableEffect(player) { onDispose { player.release() } }
    UI(state, selector, player, { })
  }
}
