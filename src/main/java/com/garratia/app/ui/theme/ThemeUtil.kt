/*
 * Wraps composable content in HokyoTheme, then a Surface painted with the theme's background
 * colour, then a BoxWithConstraints. The content lambda therefore runs in BoxWithConstraintsScope
 * and can read maxWidth and maxHeight. HokyoPreview sizes itself only by the caller's modifier,
 * while WithHokyoTheme fills the space and stays clear of the bottom system bar.
 */
package com.garratia.app.ui.theme

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * With the default empty Modifier, the Surface and the box just wrap the content's own size.
 */
@Composable
fun HokyoPreview(
    modifier: Modifier = Modifier,
    darkTheme: Boolean = false,
    content: @Composable BoxWithConstraintsScope.() -> Unit
) {
    // darkTheme defaults to false, so the light scheme is used unless a caller passes true; the
    // system setting is not read here.
    HokyoTheme(darkTheme = darkTheme) {
        Surface(
            modifier = modifier,
            color = MaterialTheme.colorScheme.background
        ) {
            BoxWithConstraints(modifier = modifier) {
                content()
            }
        }
    }
}

@Composable
fun WithHokyoTheme(
    modifier: Modifier = Modifier,
    darkTheme: Boolean = false,
    content: @Composable BoxWithConstraintsScope.() -> Unit,
) {
    HokyoTheme(darkTheme = darkTheme) {
        // Fills the available space and pads only the bottom by the system bars' inset. For
        // example, a 48dp navigation bar keeps the last 48dp free of content.
        Surface(
            modifier = modifier
                .fillMaxSize()
                .padding(
                    bottom = WindowInsets.systemBars
                        .asPaddingValues()
                        .calculateBottomPadding()
                ),
            color = MaterialTheme.colorScheme.background
        ) {
            BoxWithConstraints {
                content()
            }
        }
    }
}
