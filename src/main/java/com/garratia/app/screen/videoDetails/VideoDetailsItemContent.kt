/*
 * Shows one entry of a ShowModel list inside a lazy list as a fixed 120 by 220 dp horizontal
 * thumbnail, and passes the tapped item to the supplied callback.
 */
package com.garratia.app.screen.videoDetails

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.garratia.app.ui.component.HorizontalVideoThumb
import com.garratia.share.data.model.ShowModel

class VideoDetailsItemContent(
    private val items: List<ShowModel>,
    private val onEvent: (ShowModel) -> Unit
) {
    @Composable
    fun LazyItemScope.Item(index: Int) {
        // The caller must keep index within items; an index out of range throws.
        val item = items[index]
        HorizontalVideoThumb(
            modifier = Modifier
                .height(120.dp)
                .width(220.dp),
            item = item,
            onClick = { onEvent(item) }
        )
    }
}
