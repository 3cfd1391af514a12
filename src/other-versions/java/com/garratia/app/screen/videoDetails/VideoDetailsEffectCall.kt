/*
 * Packs videoDetailsScreenEffect and its eight fixed arguments into a function object that takes
 * one input, the effect scope. This lets the effect run later with only that scope supplied.
 */
package com.garratia.app.screen.videoDetails

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * The states and the quality list are held by reference, not copied, so the effect works on the
 * caller's own objects. A scope that is not a DisposableEffectScope fails the cast with a
 * ClassCastException.
 */
internal class VideoDetailsEffectCall(
    private val playerWrapper: PlayerWrapper,
    private val isPlayingState: MutableState<Boolean>,
    private val totalDurationState: MutableState<Long>,
    private val videoTimerState: MutableState<Long>,
    private val bufferedPercentageState: MutableState<Int>,
    private val playbackStateState: MutableState<Int>,
    private val onPlayEnd: Function0<Unit>,
    private val allQuality: SnapshotStateList<Pair<String, Int>>
) : Function1<Any?, Any?> {
    /**
     * Forwards the captured player, states, end callback and quality list to
     * videoDetailsScreenEffect. Only the scope comes from the caller.
     */
    override fun invoke(scope: Any?): Any? = videoDetailsScreenEffect(
        playerWrapper, isPlayingState, totalDurationState, videoTimerState,
        bufferedPercentageState, playbackStateState, onPlayEnd, allQuality,
        scope as DisposableEffectScope
    )
}
