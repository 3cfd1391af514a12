/*
 * Shows snackbars in error colors, pinned to the top centre of a Box; the screen keeps the
 * SnackbarHostState, and each message shown through it appears here.
 */
package com.garratia.app.ui.component

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Declared on BoxScope so that align is available, which means it only compiles when called inside
 * a Box.
 */
@Composable
fun BoxScope.ErrorSnackBar(snackBarHost: SnackbarHostState) {
    // The 60 dp vertical padding moves the snackbar down from the top edge rather than leaving it
    // flush against the status area.
    SnackbarHost(
        hostState = snackBarHost,
        modifier = Modifier
            .align(Alignment.TopCenter)
            .padding(horizontal = 10.dp, vertical = 60.dp)
    ) {
        // Renders the current SnackbarData with error container colours, and any action label uses
        // the error colour.
        Snackbar(
            it,
            shape = RoundedCornerShape(16.dp),
            actionContentColor = MaterialTheme.colorScheme.error,
            containerColor = MaterialTheme.colorScheme.errorContainer,
            contentColor = MaterialTheme.colorScheme.onErrorContainer
        )
    }
}
