/*
 * Bundles a Media3 Player with a DefaultTrackSelector so both travel together.
 */
package com.garratia.app.screen.videoDetails

import androidx.media3.common.Player
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

data class PlayerWrapper(
    val exoPlayer: Player,
    val trackSelector: DefaultTrackSelector,
)
