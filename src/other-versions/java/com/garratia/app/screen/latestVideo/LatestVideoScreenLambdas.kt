package com.garratia.app.screen.latestVideo

import android.os.Bundle
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable

/**
 * As an object, this holds a single lambda instance for the whole process.
 */
object LatestVideoScreenLambdas {

    fun ModCredit(bundle: Bundle) {}

    // Preview content: the screen UI with a default state and a no-op event handler
    internal var preview: @Composable BoxWithConstraintsScope.() -> Unit = {
        UI(state = LatestVideoState(), onEvent = {})
    }
}
