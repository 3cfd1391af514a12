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

/**
 * Each composable lambda here is built once and kept, so callers pass the same instance on every
 * recomposition.
 */
object `ComposableSingletons$VideoControlerKt` {
  fun ModCredit(bundle: Bundle) {}

  /**
   * A null contentDescription leaves the icon unlabelled for accessibility services.
   */
  internal val lambda_1: @Composable () -> Unit = {
    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
  }

  /**
   * vectorResource expects a vector drawable here and in lambda_3, which loads the forward icon.
   */
  internal val lambda_2: @Composable () -> Unit = {
    Icon(imageVector = ImageVector.vectorResource(R.drawable.ic_rewind_10_sec),
        contentDescription = null)
  }

  internal val lambda_3: @Composable () -> Unit = {
    Icon(imageVector = ImageVector.vectorResource(R.drawable.ic_forward_10_sec),
        contentDescription = null)
  }

  /**
   * The RowScope receiver lets these fit a slot that takes RowScope content, such as a button's.
   */
  internal val lambda_4: @Composable RowScope.() -> Unit = {
    Text(text = "Download Now")
  }

  internal val lambda_5: @Composable RowScope.() -> Unit = {
    Text(text = "Skip")
  }

  // Preview of the controller with sample values
  internal val lambda_6: @Composable BoxWithConstraintsScope.() -> Unit = {
    val flow = flow<Long> { emit(50_000L) }
    VideoController(Modifier.fillMaxSize(), { true }, { true }, { 70 }, { 3 }, { 100_000L }, false, {}, {}, {}, {}, {}, {}, flow, remember { mutableStateListOf() }, {}, 1, Playing.ADVERTISEMENT, {}, {})
  }
}
