/*
 * Modifier extensions that make any composable clickable without a ripple, and three of them add a
 * press animation. Each animated one keeps a remembered ButtonState and sets it from a
 * pointerInput loop: a down sets Pressed, and an up or cancel sets Idle. The state value is the
 * pointerInput key, so each change restarts the loop, which then waits in the other branch. The
 * state picks an animateFloatAsState target, and graphicsLayer applies that value at draw time
 * without changing layout.
 */
package com.garratia.app.ui.component

import android.annotation.SuppressLint
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.repeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput

/**
 * Click listener without any visual effect
 */
@SuppressLint("ModifierFactoryUnreferenced")
fun Modifier.onClick(onClick: () -> Unit) = composed {
    // Remembered so the same source lasts across recompositions; with a null indication the click
    // shows no visual feedback.
    val interactionSource = remember { MutableInteractionSource() }

    this.clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = onClick
    )
}

/**
 * Press the button to simulate the button being pressed
 */
fun Modifier.pressButtonEffect() = composed {
    val buttonState = remember { mutableStateOf(ButtonState.Idle) }
    // While idle the element sits 20 px higher; pressing animates it down to 0, so it looks pushed
    // in.
    val targetTranslation = if (buttonState.value == ButtonState.Pressed) 0f else -20f

    val translationY by animateFloatAsState(
        targetValue = targetTranslation,
        label = ""
    )

    val interactionSource = remember { MutableInteractionSource() }

    this
        .graphicsLayer {
            this.translationY = translationY
        }
        .clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = {}
        )
        .pointerInput(buttonState.value) {
            awaitPointerEventScope {
                if (buttonState.value != ButtonState.Pressed) {
                    // Passing false lets this see the down even after clickable has already
                    // consumed it.
                    awaitFirstDown(false)
                    buttonState.value = ButtonState.Pressed
                } else {
                    // Returns on release or on cancellation, such as the pointer leaving the
                    // bounds, and both cases reset to Idle.
                    waitForUpOrCancellation()
                    buttonState.value = ButtonState.Idle
                }
            }
        }
}

/**
 * Scales the button down to [maxCompress] while it is pressed
 */
@SuppressLint("ModifierFactoryUnreferenced")
fun Modifier.pulsateButtonEffect(maxCompress: Float = 0.7f, onClick: () -> Unit = {}) = composed {
    val buttonState = remember { mutableStateOf(ButtonState.Idle) }
    // With the default 0.7, a press shrinks the element to 70 percent of its size and release
    // animates it back to 1.
    val scale = animateFloatAsState(
        targetValue = if (buttonState.value == ButtonState.Pressed) maxCompress else 1f,
        label = ""
    )

    this
        .graphicsLayer {
            // Both axes use the same value, so the aspect ratio stays the same and the layer
            // scales about its default center origin.
            scaleX = scale.value
            scaleY = scale.value
        }
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = onClick
        )
        .pointerInput(buttonState.value) {
            awaitPointerEventScope {
                if (buttonState.value != ButtonState.Pressed) {
                    awaitFirstDown(false)
                    buttonState.value = ButtonState.Pressed
                } else {
                    waitForUpOrCancellation()
                    buttonState.value = ButtonState.Idle
                }
            }
        }
}

/**
 * Shakes the button horizontally when it is pressed or released
 */
fun Modifier.shakeButtonEffect() = composed {
    val buttonState = remember { mutableStateOf(ButtonState.Idle) }
    // Each target change plays a 50 ms linear tween twice, with the second pass reversed, which
    // gives a quick back-and-forth between 0 and -50 px.
    val translationX = animateFloatAsState(
        targetValue = if (buttonState.value == ButtonState.Pressed) 0f else -50f,
        animationSpec = repeatable(
            iterations = 2,
            animation = tween(50, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = ""
    )

    val interactionSource = remember { MutableInteractionSource() }

    this
        .graphicsLayer {
            this.translationX = translationX.value
        }
        .clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = {},
        )
        .pointerInput(buttonState.value) {
            awaitPointerEventScope {
                if (buttonState.value != ButtonState.Pressed) {
                    awaitFirstDown(false)
                    buttonState.value = ButtonState.Pressed
                } else {
                    // Back to Idle restarts the loop, ready for the next down.
                    waitForUpOrCancellation()
                    buttonState.value = ButtonState.Idle
                }
            }
        }
}
