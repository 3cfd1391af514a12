/*
 * Applies one fixed dark Material 3 color scheme built from HokyoColor, together with Typography,
 * to the wrapped content.
 */
package com.garratia.app.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable

/**
 * Color roles not set here keep the default values of darkColorScheme.
 */
val hokyodDarkColorScheme = darkColorScheme(
    primary = HokyoColor.pink.primary,
    onPrimary = HokyoColor.white,

    secondary = HokyoColor.yellow.primary,
    onSecondary = HokyoColor.white,

    background = HokyoColor.darkGray,
    onBackground = HokyoColor.white,

    scrim = HokyoColor.lightGray
)

/**
 * Content inside reads hokyodDarkColorScheme through MaterialTheme.colorScheme.
 */
@Composable
fun HokyoTheme(
    darkTheme: Boolean,
    content: @Composable () -> Unit
) {
    // Only a dark scheme exists, so darkTheme has no effect.
    MaterialTheme(
        colorScheme = hokyodDarkColorScheme,
        typography = Typography,
        content = content
    )
}
