package com.garratia.app.screen.videoDetails

internal class EpisodeClick(
    private val onEvent: (VideoDetailsEvent) -> Unit
) : Function1<String, Unit> {
    /**
     * Works the same as RelatedVideoClick: the streamId becomes an
     * OnVideoClick event.
     */
    override fun invoke(streamId: String) {
        onEvent(VideoDetailsEvent.OnVideoClick(streamId))
    }
}
