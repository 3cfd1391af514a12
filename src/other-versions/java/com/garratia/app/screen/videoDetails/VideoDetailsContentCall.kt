/*
 * Stores every argument of one videoDetailsScreenContent call so that the same call can be run
 * again later with a new Composer, serving as a restart callback for the screen content. The
 * stored changed, changed1 and changed2 values are passed back unchanged on each run.
 */
package com.garratia.app.screen.videoDetails

import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier

internal class VideoDetailsContentCall(
    private val onBack: Function0<Unit>,
    private val onEvent: Function1<VideoDetailsEvent, Unit>,
    private val playerWrapper: PlayerWrapper,
    private val modifier: Modifier,
    private val showControls: Boolean,
    private val selectedIndex: Int,
    private val onQualitySelected: Function1<Int, Unit>,
    private val allQuality: SnapshotStateList<Pair<String, Int>>,
    private val playing: Playing,
    private val onPlayEnd: Function0<Unit>,
    private val onFullScreen: Function0<Unit>,
    private val onSeek: Function0<Unit>,
    private val changed: Int,
    private val changed1: Int,
    private val changed2: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * Both arguments arrive untyped and are cast to Composer and Int; any other type throws
     * ClassCastException.
     */
    override fun invoke(composer: Any?, changedFlags: Any?): Any? =
        videoDetailsScreenContent(
            onBack, onEvent, playerWrapper, modifier, showControls, selectedIndex,
            onQualitySelected, allQuality, playing, onPlayEnd, onFullScreen, onSeek,
            changed, changed1, changed2,
            composer as Composer, changedFlags as Int
        )
}
