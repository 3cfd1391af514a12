/*
 * Returns icon content for the wishlist button: a check when the video is wishlisted, else a plus,
 * at 34 dp with no accessibility label. The state is captured when the lambda is built, so a
 * changed state needs a new call.
 */
package com.garratia.app.screen.videoDetails

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

internal fun WishlistIcon(state: VideoDetailsState): @Composable () -> Unit = {
    val imageVector: ImageVector = if (state.videoDetails.isWishListed) Icons.Default.Check else Icons.Default.Add
    Icon(
        imageVector = imageVector,
        contentDescription = null,
        modifier = Modifier.size(34.dp)
    )
}
