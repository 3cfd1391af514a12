/*
 * Supplies the video controller's fixed pieces of Compose content, icons and button labels, as
 * lambdas stored in one object, plus a preview that renders VideoController with fixed sample
 * arguments, among them a flow that emits 50_000L once and the Playing.ADVERTISEMENT state. Each
 * lambda is built once when the object is initialized, and the same instance is handed to every
 * caller.
 */
package com.garratia.app.screen.videoDetails

import android.os.Bundle
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.garratia.app.R
import kotlinx.coroutines.flow.flow

object VideoControlerLambdas {
  fun ModCredit(bundle: Bundle) {}

  /**
   * A null contentDescription marks the icon as decorative, so accessibility services read no
   * label for it.
   */
  internal val backIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
  }

  /**
   * vectorResource expects a vector drawable here and in forwardIcon.
   */
  internal val rewindIcon: @Composable () -> Unit = {
    Icon(imageVector = ImageVector.vectorResource(R.drawable.ic_rewind_10_sec),
        contentDescription = null)
  }

  internal val forwardIcon: @Composable () -> Unit = {
    Icon(imageVector = ImageVector.vectorResource(R.drawable.ic_forward_10_sec),
        contentDescription = null)
  }

  /**
   * The RowScope receiver lets this lambda fill a Material3 button's content slot, whose content
   * runs in a RowScope.
   */
  internal val downloadNowText: @Composable RowScope.() -> Unit = {
    Text(text = "Download Now")
  }

  internal val skipText: @Composable RowScope.() -> Unit = {
    Text(text = "Skip")
  }

  // Preview of the controller with sample values
  internal val videoControllerPreview: @Composable BoxWithConstraintsScope.() -> Unit = {
    val flow = flow<Long> { emit(50_000L) }
    VideoController(Modifier.fillMaxSize(), { true }, { true }, { 70 }, { 3 }, { 100_000L }, false, {}, {}, {}, {}, {}, {}, flow, remember { mutableStateListOf() }, {}, 1, Playing.ADVERTISEMENT, {}, {})
  }
}
