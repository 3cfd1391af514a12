/*
 * Builds a 120 dp wide column with the poster from model.url, rounded and 170 dp tall, above a
 * one-line title. The caller's modifier comes first in the chain and the 6 dp side padding is
 * applied before the width. Because of that order, the padding lies outside both the 120 dp width
 * and the clickable area.
 */
package com.garratia.app.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import com.garratia.share.data.model.ShowModel

/**
 * Portrait thumbnail card: the poster with the title below it. Taps report only model.id.
 */
@Composable
fun VerticalVideoThumb(
    model: ShowModel,
    modifier: Modifier = Modifier,
    onClick: (String) -> Unit,
) {
    Column(
        modifier = modifier
            .padding(horizontal = 6.dp)
            .width(120.dp)
            .clickable(onClick = { onClick(model.id) })
    ) {
        // Scale.FILL has Coil load the image large enough to cover the requested size.
        // ContentScale.Crop then trims the overflow so the poster fills 120 by 170 without
        // stretching, and the clip rounds the corners.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(model.url)
                .crossfade(true)
                .scale(Scale.FILL)
                .build(),
            contentDescription = "video thumb",
            modifier = Modifier
                .width(120.dp)
                .height(170.dp)
                .clip(RoundedCornerShape(10.dp)),
            contentScale = ContentScale.Crop
        )
        // Long titles stop at one line with an ellipsis, so a title never makes the card taller.
        Text(
            text = model.title,
            modifier = Modifier.padding(top = 4.dp),
            style = MaterialTheme.typography.labelMedium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
