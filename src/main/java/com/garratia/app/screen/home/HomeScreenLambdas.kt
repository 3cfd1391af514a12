/*
 * Small composable helpers for the home screen, including a row label and a preview.
 */
package com.garratia.app.screen.home

import android.os.Bundle
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

fun ModCredit(modInfo: Bundle) {

}

@Composable
fun RowScope.ViewAllText() {
    Text(text = "View All")
}

@Composable
fun BoxWithConstraintsScope.HomePreview() {
    // A default HomeState and a no-op event handler let UI be previewed without real data.
    UI(state = HomeState(), onEvent = {})
}
