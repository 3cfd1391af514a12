/*
 * Returns this from a resume/pause lifecycle effect so the held player pauses when the screen
 * pauses or the effect leaves composition.
 */
package com.garratia.app.screen.videoDetails

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.media3.common.Player

class VideoDetailsPauseOrDispose(
    private val scope: LifecycleResumePauseEffectScope,
    private val player: Player
) : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
        // Pause keeps the current media and position.
        player.pause()
    }
}
