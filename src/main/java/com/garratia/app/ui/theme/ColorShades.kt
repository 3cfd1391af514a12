/*
 * Five tones of one hue, ordered from extraLight to extraDark.
 */
package com.garratia.app.ui.theme

import androidx.compose.ui.graphics.Color

data class ColorShades(
    val extraLight: Color,
    val light: Color,
    val primary: Color,
    val dark: Color,
    val extraDark: Color
)
