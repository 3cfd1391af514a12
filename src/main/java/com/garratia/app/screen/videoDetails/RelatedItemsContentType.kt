/*
 * Maps a lazy-row index to a content type by passing items[index] to contentType.
 */
package com.garratia.app.screen.videoDetails

internal class RelatedItemsContentType(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
