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

internal fun VideoDetailsScreenKtLazyItems11Content(
    items: List<Any?>,
    onEvent: Function1<VideoDetailsEvent, Unit>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val relatedVideo = items.get(index) as ShowModel
    val modifier = Modifier.height(120.dp).width(220.dp)
    val onThumbClick = remember(onEvent) { VideoDetailsScreenKtUiRelatedVideoClick(onEvent) }
    HorizontalVideoThumb(
        relatedVideo,
        modifier,
        onThumbClick
    )
}
