/*
 * The result a start/stop lifecycle effect returns; its callback runs when the lifecycle stops or
 * the effect leaves composition.
 */
package com.garratia.app.screen.videoDetails

import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult

class VideoDetailsStopOrDispose(
    private val scope: LifecycleStartStopEffectScope
) : LifecycleStopOrDisposeEffectResult {
    override fun runStopOrDisposeEffect() {
        // Nothing to release on stop or dispose.
    }
}
