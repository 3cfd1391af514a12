/*
 * Shows a looping Lottie loading animation centred in its parent, scaling and fading in or out as
 * `show` changes.
 */
package com.garratia.app.ui.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.garratia.app.R
import com.garratia.app.ui.theme.HokyoPreview

@Composable
fun LoadingView(
    show: Boolean,
    modifier: Modifier = Modifier
) {
    // The composition is remembered and exposed as state, so the animation appears once the raw
    // resource finishes loading.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.anim_loading))
    // The caller's modifier sizes and places the animated wrapper, so it controls the area the
    // loader fills.
    AnimatedVisibility(
        modifier = modifier,
        enter = scaleIn() + fadeIn(),
        exit = scaleOut() + fadeOut(),
        visible = show
    ) {
        // Filling the whole area lets the fixed-size animation sit in its centre.
        Box(
            Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // Plays at double speed and loops until `show` turns false.
            LottieAnimation(
                composition,
                modifier = Modifier.size(200.dp),
                iterations = LottieConstants.IterateForever,
                speed = 2f
            )
        }
    }
}

@Composable
private fun LoadingView_Preview() {
    // `show` is true so the loader is visible at once.
    HokyoPreview {
        LoadingView(show = true)
    }
}
