/*
 * Relays Media3 player callbacks into UI state: each event batch refreshes the setters, reaching
 * the ended state fires onPlayEnd, and a track change rebuilds allQuality, a snapshot list the
 * caller reads for its quality choices.
 */
package com.garratia.app.screen.videoDetails

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import timber.log.Timber

internal class PlayerListener(
    private val isPlayingState: (Boolean) -> Unit,
    private val totalDurationState: (Long) -> Unit,
    private val videoTimerState: (Long) -> Unit,
    private val bufferedPercentageState: (Int) -> Unit,
    private val playbackStateState: (Int) -> Unit,
    private val onPlayEnd: () -> Unit,
    private val allQuality: SnapshotStateList<Pair<String, Int>>
) : Player.Listener {
    /**
     * Passes the player's fields to the state setters after every batch of events, so the UI reads
     * current values.
     */
    override fun onEvents(player: Player, events: Player.Events) {
        super.onEvents(player, events)
        Timber.tag("Player").i("onEvent : ${player.currentPosition}")
        isPlayingState(player.isPlaying)
        totalDurationState(player.duration)
        // The timer uses content position; currentPosition, logged above, differs from it during
        // ads.
        videoTimerState(player.contentPosition)
        bufferedPercentageState(player.bufferedPercentage)
        playbackStateState(player.playbackState)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Fires on every change into STATE_ENDED, so finishing again after a replay calls
        // onPlayEnd again.
        if (playbackState == Player.STATE_ENDED) {
            onPlayEnd()
        }
        super.onPlaybackStateChanged(playbackState)
    }

    override fun onTracksChanged(tracks: Tracks) {
        Timber.i("track change $tracks")
        // Clearing first drops choices from the previous tracks; entry 0 is always "Auto" with
        // value 0.
        allQuality.clear()
        allQuality.add("Auto" to 0)
        for (group in tracks.groups) {
            if (group.type == C.TRACK_TYPE_VIDEO) {
                // index counts within this group only, so two video groups can produce equal
                // values.
                for (index in 0 until group.mediaTrackGroup.length) {
                    val trackFormat = group.getTrackFormat(index)
                    // Formats of unknown size are skipped; a 1280x720 format at index 1 becomes
                    // ("720P", 1).
                    if (trackFormat.height > 0 && trackFormat.width > 0) {
                        allQuality.add("${trackFormat.height}P" to index)
                        Timber.i("${trackFormat.label}, ${trackFormat.bitrate}")
                    }
                }
            }
        }
        super.onTracksChanged(tracks)
    }
}
