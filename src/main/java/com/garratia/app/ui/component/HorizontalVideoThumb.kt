/*
 * Draws a clickable thumbnail card for one ShowModel, with the image filling a Box and three
 * badges painted over it in declaration order: a Premium flag at the top start, the price at the
 * bottom start and the duration at the bottom end. A tap hands only the item's id to the caller.
 * The card's size comes from the caller's modifier.
 */
package com.garratia.app.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import com.garratia.app.R
import com.garratia.app.ui.theme.HokyoColor
import com.garratia.app.ui.theme.HokyoPreview
import com.garratia.share.data.model.ShowModel

@Composable
fun HorizontalVideoThumb(
    item: ShowModel,
    modifier: Modifier = Modifier,
    onClick: (String) -> Unit,
) {
    // Box paints its children in order, so each badge lands on top of the image. Padding comes
    // before clickable, so the 6dp gutter beside each card does not react to taps.
    Box(
        modifier = modifier
            .padding(horizontal = 6.dp)
            .clickable(onClick = { onClick(item.id) }),
        contentAlignment = Alignment.TopStart
    ) {
        // Scale.FILL makes Coil decode the image large enough to cover the target, which suits
        // ContentScale.Crop: it trims any overflow instead of leaving bars. The clip comes after
        // fillMaxSize, so the rounded corners apply to the whole card area.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(item.url)
                .crossfade(true)
                .scale(Scale.FILL)
                .build(),
            contentDescription = "video thumb",
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(10.dp)),
            contentScale = ContentScale.Crop
        )

        // This flag appears on every item, whatever the data says. Only the end corners are
        // rounded, so it reads as a tab attached to the left edge. The background is applied
        // before the inner padding, so the colour fills that padding.
        Row(
            modifier = Modifier
                .padding(top = 8.dp)
                .clip(RoundedCornerShape(topEnd = 10.dp, bottomEnd = 10.dp))
                .background(HokyoColor.yellow.dark)
                .padding(horizontal = 6.dp, vertical = 2.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Premium",
                modifier = Modifier,
                color = HokyoColor.black,
                style = MaterialTheme.typography.labelSmall
            )
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_bx_crown),
                contentDescription = "icon",
                modifier = Modifier
                    .padding(start = 2.dp)
                    .size(10.dp),
                tint = HokyoColor.yellow.extraDark
            )
        }

        // The price string is shown as given after a fixed currency sign. For example, price "49"
        // shows that sign followed by 49. The first 8dp padding insets the pill from the card's
        // corner before the clip and background are applied.
        Text(
            text = "\u20b9" + item.price,
            modifier = Modifier
                .padding(8.dp)
                .align(Alignment.BottomStart)
                .clip(RoundedCornerShape(20.dp))
                .background(HokyoColor.pink.extraDark)
                .padding(horizontal = 8.dp, vertical = 2.dp),
            color = HokyoColor.white,
            style = MaterialTheme.typography.labelSmall
        )

        // Styled the same as the price pill, but aligned to the opposite bottom corner.
        Text(
            text = item.duration,
            modifier = Modifier
                .padding(8.dp)
                .align(Alignment.BottomEnd)
                .clip(RoundedCornerShape(20.dp))
                .background(HokyoColor.pink.extraDark)
                .padding(horizontal = 8.dp, vertical = 2.dp),
            color = HokyoColor.white,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

/**
 * Sample data with a no-op click, used only for the design-time preview.
 */
@Preview
@Composable
private fun HorizontalVideoThumb_Preview() {
    HokyoPreview {
        HorizontalVideoThumb(
            item = ShowModel(
                id = "1",
                title = "Preview",
                url = "https://img8.hotstarext.com/image/upload/f_auto/sources/r1/cms/prod/2642/1642642-p",
                price = "49",
                duration = "14m"
            ),
            onClick = {}
        )
    }
}
