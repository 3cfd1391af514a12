/*
 * Fills the available space with a centred error state: a looping Lottie animation from a raw
 * resource, a fixed message and a Retry button. The screen keeps no state except the remembered
 * composition. Pressing Retry calls the caller's onRetry, which decides what a retry does.
 */
package com.garratia.app.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.garratia.app.R
import com.garratia.app.ui.theme.HokyoPreview

@Composable
fun ErrorScreen(modifier: Modifier = Modifier, onRetry: () -> Unit) {
    // The composition loads asynchronously, and its value stays null until loading finishes, so
    // the 200dp animation slot is empty at first.
    val composition =
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.anim_error))
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Loops forever, playing back and forth
        LottieAnimation(
            composition = composition.value,
            modifier = Modifier.height(200.dp),
            iterations = Int.MAX_VALUE,
            reverseOnRepeat = true
        )
        Text("Some error Occur", fontWeight = FontWeight.W400, style = MaterialTheme.typography.bodyLarge)
        Spacer(modifier = Modifier.height(42.dp))
        // The fixed 150dp width keeps the button the same size whatever its label is.
        Button(onClick = onRetry, modifier = Modifier.width(150.dp)) {
            Text("Retry")
        }
    }
}

@PreviewThemes
@Composable
private fun ErrorScreen_Preview() {
    HokyoPreview {
        // The preview supplies an empty onRetry, so the button does nothing there.
        ErrorScreen {

        }
    }
}
