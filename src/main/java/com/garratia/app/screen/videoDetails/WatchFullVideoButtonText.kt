/*
 * Builds the bold label for the buy button, showing the server's price text after a rupee sign;
 * the RowScope receiver fits a button's content slot.
 */
package com.garratia.app.screen.videoDetails

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

internal fun WatchFullVideoButtonText(state: VideoDetailsState): @Composable RowScope.() -> Unit = {
    val text = "Watch full video for ₹${state.videoDetails.videoPrice}"
    Text(
        text = text,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleMedium
    )
}
