/*
 * Renders a tappable subscription plan card with a teal border and glow that shows duration, price
 * and name, and can overlay a "Recommended" badge. The card Column and the badge are siblings in a
 * top-start Box, so the badge is drawn over the card's top border instead of pushing the card
 * down. The recommended flag also adds top padding inside the card so its text clears the badge.
 */
package com.garratia.app.ui.component

import android.graphics.Canvas
import android.graphics.Paint
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garratia.app.ui.theme.HokyoColor
import com.garratia.app.ui.theme.HokyoPreview
import com.garratia.app.ui.theme.ibmPlexSans
import com.garratia.share.data.model.SubscriptionModel

/**
 * A tap anywhere on the card calls onSubscribe. The caller's modifier is applied first, so it is
 * the outermost link of the card's chain.
 */
@Composable
fun SubscriptionView(
    item: SubscriptionModel,
    modifier: Modifier = Modifier,
    recommended: Boolean,
    onSubscribe: () -> Unit
) {
    Box(Modifier.padding(vertical = 8.dp),Alignment.TopStart) {
        // The order matters here. The 8dp and 6dp paddings come before glowShadow and border, so
        // the glow and border are inset 14dp horizontally and 6dp vertically, which leaves room
        // for the blur to spread. The last 12dp padding sits inside the border.
        Column(modifier
            .padding(horizontal = 8.dp)
            .padding(all = 6.dp)
            .glowShadow(color = Color(0xFF08CBAE), cornerRadius = 6.dp)
            .border(
                width = 2.dp,
                color = Color(0xFF08CBAE),
                shape = RoundedCornerShape(6.dp)
            ).onClick { onSubscribe() }
            .padding(all = 12.dp)
            .then(
                if (recommended) {
                    // The card's content then starts 6 + 12 + 14 = 32dp below the Column top
                    // instead of 18dp, which keeps the days text below the badge.
                    Modifier
                       .padding(top = 14.dp)
                } else {
                    Modifier
                }
            )) {
            Text("${item.days} Days", color = HokyoColor.yellow.dark)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The explicit size, weight and family override the same fields of headlineSmall.
                // For example, price "1200" shows as "₹1200".
                Text(
                    text = "₹" + item.price,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(ibmPlexSans),
                    style = MaterialTheme.typography.headlineSmall
                )
            }
            HorizontalDivider(Modifier.padding(vertical = 12.dp))
            Text(item.name)
        }
        // The badge starts 34dp from the Box's start, which is 20dp inside the border's left edge.
        // It begins at the Box's top content edge, so it overlaps the border drawn 6dp lower.
        if (recommended) {
            Text(
                "Recommended",
                Modifier
                    .padding(start = 34.dp)
                    .clip(CircleShape)
                    .background(HokyoColor.yellow.dark)
                    .padding(horizontal = 8.dp, vertical = 2.dp),
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}

/**
 * Previews a recommended sample plan inside the theme wrapper, with a click handler that does
 * nothing.
 */
@Preview
@Composable
private fun SubscriptionView_Preview() {
    HokyoPreview {
        SubscriptionView(
            SubscriptionModel(
                id = "12",
                name = "HD",
                price = "1200",
                days = "12"
            ), recommended = true
        ) { }
    }
}

/**
 * Draws a blurred shadow of [color] behind the content as a rounded rectangle,
 * using [cornerRadius] both as the corner radius and as the blur radius.
 */
fun Modifier.glowShadow(
    color: Color,
    cornerRadius: Dp,
    xShift: Dp = 0.dp,
    yShift: Dp = 0.dp
) =
    drawBehind {
        // The native canvas is used because setShadowLayer belongs to android.graphics.Paint.
        val canvas: Canvas = drawContext.canvas.nativeCanvas
        val width = size.width
        val height = size.height
        val radiusX = cornerRadius.toPx()
        val radiusY = cornerRadius.toPx()
        // A new Paint is built on every draw. Its blur equals the corner radius in pixels.
        val paint = Paint().apply {
            setShadowLayer(
                cornerRadius.toPx(),
                xShift.toPx(),
                yShift.toPx(),
                color.toArgb()
            )
        }
        // The rectangle covers the whole draw area. At density 2, a cornerRadius of 6.dp gives
        // 12px corners and a 12px blur.
        canvas.drawRoundRect(
            0f,
            0f,
            width,
            height,
            radiusX,
            radiusY,
            paint
        )
    }
