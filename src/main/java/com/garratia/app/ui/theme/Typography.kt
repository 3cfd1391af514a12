/*
 * Defines a Material 3 type scale in which each of the fifteen Typography slots gets an explicit
 * size, weight and line height, and most also get letter spacing. Font resources are wrapped as
 * top-level Font values. The title styles use muli and labelSmall uses the platform monospace
 * family. The other styles leave fontFamily unset, so they fall back to the default family.
 */
package com.garratia.app.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.garratia.app.R

/**
 * Each Font refers to a res/font file with default weight and style, so a FontFamily built from
 * one of them holds a single face.
 */
val poppinRegular = Font(R.font.poppins)
val ibmPlexSans = Font(R.font.ibm_plex_sans_medium_italic)
val muli = Font(R.font.muli)
val fjalla = Font(R.font.fjalla_one)
val convergence = Font( R.font.convergence)


/**
 * The title styles ask the single-face muli family for W700 or W500, so Compose matches or
 * synthesizes that weight from the one file. Line heights are fixed in sp; for example,
 * displayLarge keeps 64sp per line for 57sp glyphs, which leaves 7sp of extra leading.
 */
val Typography = Typography(
    displayLarge = TextStyle(
        fontSize = 57.sp, letterSpacing = (-0.25).sp, fontWeight = FontWeight.W400,
        lineHeight = 64.sp
    ),
    displayMedium = TextStyle(
        fontSize = 45.sp, fontWeight = FontWeight.W400,
        lineHeight = 52.sp
    ),
    displaySmall = TextStyle(
        fontSize = 36.sp, fontWeight = FontWeight.W400,
        lineHeight = 44.sp
    ),
    headlineLarge = TextStyle(
        fontSize = 32.sp, fontWeight = FontWeight.W400,
        lineHeight = 40.sp
    ),

    headlineMedium = TextStyle(
        fontSize = 28.sp, fontWeight = FontWeight.W400,
        lineHeight = 36.sp
    ),

    headlineSmall = TextStyle(
        fontSize = 17.sp, fontWeight = FontWeight.W400,
        lineHeight = 32.sp
    ),
    titleLarge = TextStyle(
        fontSize = 20.sp, letterSpacing = 0.1.sp, fontFamily = FontFamily(muli),
        fontWeight = FontWeight.W700, lineHeight = 28.sp
    ),
    titleMedium = TextStyle(
        fontSize = 16.sp, fontFamily = FontFamily(muli), fontWeight = FontWeight.W700,
        letterSpacing = 0.1.sp, lineHeight = 24.sp
    ),
    titleSmall = TextStyle(
        fontSize = 14.sp, letterSpacing = 0.1.sp, fontFamily = FontFamily(muli),
        fontWeight = FontWeight.W500, lineHeight = 20.sp
    ),

    bodyLarge = TextStyle(
        fontSize = 16.sp, letterSpacing = 0.5.sp,
        fontWeight = FontWeight.W400,
        lineHeight = 24.sp
    ),
    bodyMedium = TextStyle(
        fontSize = 14.sp, letterSpacing = 0.25.sp,
        fontWeight = FontWeight.W400,
        lineHeight = 20.sp
    ),
    bodySmall = TextStyle(
        fontSize = 12.sp, letterSpacing = 0.4.sp,
        fontWeight = FontWeight.W400,
        lineHeight = 16.sp
    ),
    labelLarge = TextStyle(
        fontSize = 14.sp, letterSpacing = 0.1.sp,
        fontWeight = FontWeight.W400,
        lineHeight = 20.sp
    ),
    labelMedium = TextStyle(
        fontSize = 12.sp, letterSpacing = 0.5.sp,
        fontWeight = FontWeight.W400,
        lineHeight = 16.sp
    ),
    labelSmall = TextStyle(
        fontSize = 10.sp, fontFamily = FontFamily.Monospace, fontWeight = FontWeight.W500,
        lineHeight = 16.sp
    )
)
