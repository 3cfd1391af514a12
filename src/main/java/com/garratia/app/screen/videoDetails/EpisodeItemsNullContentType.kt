package com.garratia.app.screen.videoDetails

/**
 * Content-type function that ignores its item and always returns null.
 */
internal object EpisodeItemsNullContentType : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
