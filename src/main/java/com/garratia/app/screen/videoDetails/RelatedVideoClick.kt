/*
 * Click handler that wraps a tapped streamId in OnVideoClick and passes it to onEvent.
 */
package com.garratia.app.screen.videoDetails

internal class RelatedVideoClick(
    private val onEvent: (VideoDetailsEvent) -> Unit
) : Function1<String, Unit> {
    override fun invoke(streamId: String) {
        onEvent(VideoDetailsEvent.OnVideoClick(streamId))
    }
}
