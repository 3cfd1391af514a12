/*
 * Defines the app's fixed palette: single neutral grays, five-tone ColorShades families per hue,
 * and gradient brushes. Values built from a family read it while the object initializes, so they
 * must stay declared below it.
 */
package com.garratia.app.ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

object HokyoColor {
    val white = Color(0xFFFFFFFF)
    val extraLightGray = Color(0xFFEBEBF0)
    val lightGray = Color(0xFFCBCBD6)
    val gray = Color(0xFFB6B2B1)
    val darkGray = Color(0xFF15161A)
    val extraDarkGray = Color(0xFF1C1C1F)
    val black = Color(0xFF1F1A17)


    /**
     * pink.primary also feeds the theme's primary role and primaryGradient.
     */
    val pink = ColorShades(
        extraLight = Color(0xFFEE4C6F),
        light = Color(0xFFEC1D4B),
        primary = Color(0xFFEB0034),
        dark = Color(0xFFBD062E),
        extraDark = Color(0xFF950223)
    )

    val red = ColorShades(
        extraLight = Color(0xFFF5ABAB),
        light = Color(0xFFF5AB87),
        primary = Color(0xFFF53D3D),
        dark = Color(0xFFCC3333),
        extraDark = Color(0xFF8F2424)
    )

    val green = ColorShades(
        extraLight = Color(0xFF4CF3BE),
        light = Color(0xFF14DB9C),
        primary = Color(0xFF00CD8C),
        dark = Color(0xFF14825F),
        extraDark = Color(0xFF045F42)
    )


    val yellow = ColorShades(
        extraLight = Color(0xFFF1F06E),
        light = Color(0xFFECEA4A),
        primary = Color(0xFFE1DF31),
        dark = Color(0xFFFF9800),
        extraDark = Color(0xFF875203)
    )


    /**
     * With no start or end given, this gradient runs from the top-left corner to the bottom-right
     * of the drawn area.
     */
    val premiumGradient = Brush.linearGradient(
        colors = listOf(
            Color(0xFFFEDA81),
            Color(0xFFFEA254)
        ),
    )

    /**
     * Depends on pink being declared above, since object properties initialize in order. Runs left
     * to right across the full width.
     */
    val primaryGradient = Brush.horizontalGradient(
        colors = listOf(
            pink.primary,
            pink.extraDark
        )
    )

    /**
     * This is the same color HokyoTheme assigns to the secondary role, so changing yellow.primary
     * moves both.
     */
    val Secondary = yellow.primary
}
