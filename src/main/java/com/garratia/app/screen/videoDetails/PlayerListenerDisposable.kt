/*
 * DisposableEffect result that removes the listener from playerWrapper.exoPlayer when the effect
 * is disposed or restarted.
 */
package com.garratia.app.screen.videoDetails

import androidx.compose.runtime.DisposableEffectResult

internal class PlayerListenerDisposable(
    private val playerWrapper: PlayerWrapper,
    private val listener: PlayerListener
) : DisposableEffectResult {
    override fun dispose() {
        playerWrapper.exoPlayer.removeListener(listener)
    }
}
