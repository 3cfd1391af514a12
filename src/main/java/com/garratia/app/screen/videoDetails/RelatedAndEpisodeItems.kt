package com.garratia.app.screen.videoDetails

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garratia.app.ui.component.HorizontalVideoThumb
import com.garratia.share.data.model.ShowModel

/**
 * One thumb in the "More like this" row; a tap opens that video's details.
 */
@Composable
internal fun LazyItemScope.RelatedItem(
    relatedVideo: ShowModel,
    onEvent: (VideoDetailsEvent) -> Unit
) {
    val modifier = Modifier.height(120.dp).width(220.dp)
    val onThumbClick = remember(onEvent) { RelatedVideoClick(onEvent) }
    HorizontalVideoThumb(
        relatedVideo,
        modifier,
        onThumbClick
    )
}

/**
 * One thumb in the "Episodes" row, drawn like a related video.
 */
@Composable
internal fun LazyItemScope.EpisodeItem(
    episode: ShowModel,
    onEvent: (VideoDetailsEvent) -> Unit
) {
    val modifier = Modifier.height(120.dp).width(220.dp)
    val onThumbClick = remember(onEvent) { EpisodeClick(onEvent) }
    HorizontalVideoThumb(
        episode,
        modifier,
        onThumbClick
    )
}
