/*
 * Keeps fixed composable pieces of the registration screen as stored lambda values, so each can be
 * passed straight into a content slot. All labels except the login label use hardcoded English
 * text, while the login label reads a string resource.
 */
package com.garratia.app.screen.auth.registration

import android.os.Bundle
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.garratia.app.R

/**
 * Shared composable lambdas used by the registration screen.
 */
object RegistrationScreenLambdas {
    fun ModCredit(bundle: Bundle) {
    }

    /**
     * Fills all the space its parent allows, so the container it sits in sets the icon's size.
     */
    internal val backArrowIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
            contentDescription = "back",
            modifier = Modifier.fillMaxSize()
        )
    }

    internal val nameLabel: @Composable () -> Unit = {
        Text("Name")
    }

    internal val emailLabel: @Composable () -> Unit = {
        Text("Email")
    }

    internal val mobileNumberLabel: @Composable () -> Unit = {
        Text("Mobile Number")
    }

    internal val passwordLabel: @Composable () -> Unit = {
        Text("Password")
    }

    /**
     * Takes a RowScope receiver so it fits a row-scoped content slot, such as a Material3 button's
     * content.
     */
    internal val registerButtonLabel: @Composable RowScope.() -> Unit = {
        Text("Register", style = MaterialTheme.typography.titleLarge)
    }

    internal val loginButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.login),
            style = MaterialTheme.typography.titleMedium
        )
    }

    /**
     * Calls UI with a default RegisterState and an empty lambda, so the preview has no real state
     * or event handling.
     */
    internal val preview: @Composable BoxWithConstraintsScope.() -> Unit = {
        UI(
            RegisterState(),
            {

            }
        )
    }

}
