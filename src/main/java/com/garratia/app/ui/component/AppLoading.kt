/*
 * Composes nothing when show is false; otherwise it stacks a LoadingView over a 50% alpha black
 * box that fills its parent.
 */
package com.garratia.app.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput

/**
 * The app-wide loading overlay: dims the screen and takes every touch while shown.
 */
@Composable
fun AppLoading(show: Boolean) {
    if (!show) return
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.5f))
            .pointerInput(Unit) {
                // This loop runs for as long as the box is shown and consumes each pointer change,
                // so composables underneath never react.
                awaitPointerEventScope { while (true) awaitPointerEvent().changes.forEach { it.consume() } }
            }
    ) {
        LoadingView(show = true, modifier = Modifier.fillMaxSize())
    }
}
