/*
 * Lays out a full-width row pinned to the bottom center of the enclosing Box. The row's width is
 * split evenly among the items, and each item is a clickable column with its icon above its label.
 * Visibility and selection are read through callbacks, so the caller keeps that state and the bar
 * only reports taps through onClick.
 */
package com.garratia.app.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garratia.app.ui.theme.HokyoColor

/**
 * The 38 dp bar at the bottom of the screen: one icon and label per item, the selected one in pink.
 */
@Composable
fun BoxScope.BottomNavbar(
    items: List<BottomNavMenuItem>,
    isSelected: (BottomNavMenuItem) -> Boolean,
    onClick: (BottomNavMenuItem) -> Unit,
    show: () -> Boolean
) {
    // show is called each time this composes; when it returns false, no bar is drawn.
    if (!show()) return
    Row(
        Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .height(38.dp)
            .background(HokyoColor.extraDarkGray)
    ) {
        // Each column gets weight 1, so with four items every column takes a quarter of the width.
        items.forEach { item ->
            val color = if (isSelected(item)) HokyoColor.pink.primary else HokyoColor.lightGray
            // The whole column is the touch target, not just the icon.
            Column(
                Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clickable { onClick(item) },
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = androidx.compose.foundation.layout.Arrangement.Center
            ) {
                // The icon has no content description, so the label carries the item's text; the
                // icon and the label share one tint.
                Icon(painterResource(item.icon), null, Modifier.size(18.dp), tint = color)
                Text(item.label, color = color, fontSize = 10.sp, lineHeight = 12.sp)
            }
        }
    }
}
