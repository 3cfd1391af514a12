package com.garratia.app.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable

/**
 * Roles not set here, such as surface and error, keep the darkColorScheme defaults.
 */
val hokyodDarkColorScheme = darkColorScheme(
    primary = HokyoColor.Pink.primary,
    onPrimary = HokyoColor.White,

    secondary = HokyoColor.Yellow.primary,
    onSecondary = HokyoColor.White,

    background = HokyoColor.DarkGray,
    onBackground = HokyoColor.White,

    scrim = HokyoColor.LightGray
)

@Composable
fun HokyoTheme(
    useDarkTheme: Boolean,
    content: @Composable () -> Unit
) {
    // Only a dark scheme exists, so useDarkTheme has no effect.
    MaterialTheme(
        colorScheme = hokyodDarkColorScheme,
        typography = typography,
        content = content
    )
}
