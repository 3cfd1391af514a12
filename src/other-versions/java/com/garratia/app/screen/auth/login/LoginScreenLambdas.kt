/*
 * Holds the login screen's Compose slot content as composable lambdas: the back arrow, field
 * labels, button contents, the logout-from-other-device dialog pieces and a preview. Each is
 * stored in a val on an object, so every reference returns the same lambda instance rather than
 * building a new one at each call site.
 */
package com.garratia.app.screen.auth.login

import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garratia.app.R

object LoginScreenLambdas {

    /**
     * fillMaxSize lets the icon take whatever size the caller's slot gives it, and "back" is the
     * text accessibility services read out.
     */
    internal val backArrowIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.KeyboardArrowLeft,
            contentDescription = "back",
            modifier = Modifier.fillMaxSize(),
        )
    }

    internal val emailLabel: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.email))
    }

    internal val passwordLabel: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.password))
    }

    /**
     * The RowScope receiver matches the content parameter type of Material3 buttons, so these
     * labels can be passed straight to them.
     */
    internal val loginButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.login),
            style = MaterialTheme.typography.titleLarge
        )
    }

    /**
     * The logo and text sit side by side in the button's row; a null description marks the logo as
     * decorative for accessibility.
     */
    internal val googleButtonContent: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.ic_google_logo_white),
            contentDescription = null
        )
        Text(
            text = stringResource(id = R.string.continue_with_google),
            style = MaterialTheme.typography.titleMedium
        )
    }

    internal val createAccountButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.create_a_new_account),
            style = MaterialTheme.typography.titleMedium
        )
    }

    /**
     * The Yes/No labels and the dialog texts below are literal strings, unlike the labels above,
     * so they do not change with the app's string resources.
     */
    internal val yesButtonLabel: @Composable RowScope.() -> Unit = {
        Text("Yes")
    }

    internal val noButtonLabel: @Composable RowScope.() -> Unit = {
        Text("No")
    }

    /**
     * The icon is loaded from a vector drawable and fixed at 44 dp, whatever space the slot
     * offers.
     */
    internal val alertIcon: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_alert),
            contentDescription = null,
            modifier = Modifier.size(44.dp),
        )
    }

    internal val logoutDialogTitle: @Composable () -> Unit = {
        Text(
            text = "Logout From Other Device?",
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )
    }

    internal val logoutDialogText: @Composable () -> Unit = {
        Text(text = "Are you sure you want to logout from other device and continue.")
    }

    fun ModCredit(saveData: Bundle?) {
    }

    /**
     * Renders UI with a default LoginState and a callback that does nothing.
     */
    internal val preview: @Composable BoxWithConstraintsScope.() -> Unit = {
        UI(LoginState(), {})
    }
}
