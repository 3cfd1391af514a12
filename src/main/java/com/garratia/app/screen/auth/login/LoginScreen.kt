/*
 * Builds the login screen in Compose: an email and password form, a Google sign-in button, a
 * register button, and a dialog that asks about logging out another device. LoginScreen gets a
 * LoginViewModel from Koin, collects its uiState with lifecycle awareness, and passes that state
 * and the view model's onEvent to UI. UI keeps the typed email and password in local Compose
 * state. It hands them to the view model only inside LoginEvent objects, when a button is pressed.
 * The dialog follows the state's showLogoutFromOtherDeviceDialog flag, and its answer goes back
 * with the current credentials.
 */
package com.garratia.app.screen.auth.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.garratia.app.R
import com.garratia.app.ui.theme.HokyoColor
import com.garratia.app.ui.theme.HokyoPreview
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun LoginScreen() {
    // koinViewModel ties the instance to the current ViewModelStoreOwner, so recompositions reuse
    // the same view model rather than creating a new one.
    val viewModel = koinViewModel<LoginViewModel>()
    // Reading .value during composition makes each new LoginState recompose UI; by default
    // collection pauses while the lifecycle is below STARTED.
    UI(viewModel.uiState.collectAsStateWithLifecycle().value, viewModel::onEvent)
}

@Composable
private fun LoginScreen_Preview() {
    // Wraps the whole screen, including the Koin lookup, in HokyoPreview.
    HokyoPreview {
        LoginScreen()
    }
}

@Composable
fun LogoutFromOtherDeviceDialog(onPositive: () -> Unit, onNegative: () -> Unit, ) {
    // The empty onDismissRequest means a back press or an outside tap does not close the dialog,
    // so it stays until the state flag changes.
    AlertDialog(
        onDismissRequest = {
        },
        confirmButton = {
            TextButton(onClick = onPositive) {
                Text(
                    text = "Yes",
                )
            }
        },
        dismissButton = {
            TextButton(onClick = onNegative) {
                Text(
                    text = "No",
                )
            }
        },
        icon = {
            Icon(
                imageVector = Icons.Default.Warning,
                contentDescription = "Warning Icon",
            )
        },
        title = {
            Text(text = "Confirmation")
        },
        text = {
            Text(text = "Are you want to Logout from other device? (Mostly mobile device)")
        },
        shape = RoundedCornerShape(10.dp),
        containerColor = MaterialTheme.colorScheme.background,
    )
}

@Composable
internal fun UI(state: LoginState, onEvent: (LoginEvent) -> Unit, ) {
    // These use remember, not rememberSaveable, so the typed email and password are lost on a
    // configuration change, while passwordVisible below survives it.
    var emailId by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    // Keyed on the flag, so the local copy is reset whenever the flag changes. For example, false
    // to true shows the dialog, and it hides only when the view model emits false again, since
    // nothing here assigns showDialog.
    var showDialog by remember(state.showLogoutFromOtherDeviceDialog) {
        mutableStateOf(state.showLogoutFromOtherDeviceDialog)
    }
    var passwordVisible by rememberSaveable { mutableStateOf(false) }

    // Captured here because the Google login event on the second button needs a Context, and
    // LocalContext can only be read in composition.
    val context = LocalContext.current

    // safeDrawingPadding keeps the content clear of system bars, cutouts and the IME.
    Column(
        modifier = Modifier.fillMaxSize().safeDrawingPadding(),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(
                onClick = { onEvent(LoginEvent.OnBack) },
                modifier = Modifier.size(48.dp),
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null,
                )
            }
            Text(
                text = "Login",
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineMedium,
            )
        }
        Spacer(modifier = Modifier.height(36.dp))
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The email is stored exactly as typed, with no trimming or validation, so blank or
            // untrimmed values can reach the login event.
            OutlinedTextField(
                value = emailId,
                onValueChange = { emailId = it },
                modifier = Modifier.fillMaxWidth(fraction = 0.9f),
                shape = RoundedCornerShape(15.dp),
                label = { Text(text = "Email Id") },
                singleLine = true,
            )
            Spacer(modifier = Modifier.height(24.dp))
            // Masking only changes how the text is drawn; the password state always holds plain
            // text, and the eye icon flips passwordVisible to switch between masked and visible.
            OutlinedTextField(
                value = password,
                onValueChange = { password = it },
                shape = RoundedCornerShape(15.dp),
                modifier = Modifier.fillMaxWidth(fraction = 0.9f),
                label = { Text("Password") },
                trailingIcon = {
                    val image = if (passwordVisible) Icons.Filled.Visibility else Icons.Filled.VisibilityOff

                    // Please provide localized description for accessibility services
                    IconButton(onClick = { passwordVisible = !passwordVisible }) {
                        Icon(imageVector = image, null)
                    }
                },
                visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                singleLine = true,
            )
            Spacer(modifier = Modifier.height(48.dp))
            // Sends whatever the fields hold at the moment of the click, including empty strings;
            // any validation must happen in the view model.
            Button(
                onClick = { onEvent(LoginEvent.OnLogin(userEmail = emailId, password = password)) },
                shape = RoundedCornerShape(15.dp),
                modifier = Modifier.fillMaxWidth(fraction = 0.9f).height(48.dp),
            ) {
                Text(text = "Login")
            }
            Spacer(modifier = Modifier.height(48.dp))
            Text(text = stringResource(R.string.or_continue_with))
            Spacer(modifier = Modifier.height(48.dp))
            // Overrides the default theme colors with white and black so the Google logo and label
            // keep fixed contrast regardless of the color scheme.
            Button(
                onClick = {
                    onEvent(LoginEvent.OnGoogleLogin(context))
                },
                shape = RoundedCornerShape(15.dp),
                modifier = Modifier.fillMaxWidth(fraction = 0.9f).height(48.dp),
                colors = ButtonDefaults.buttonColors(containerColor = HokyoColor.white, contentColor = HokyoColor.black),
            ) {
                Icon(painter = painterResource(R.drawable.ic_google_logo_white), contentDescription = null, modifier = Modifier.size(24.dp))
                Text("OAuth")
            }
        }

        // weight(1f) gives this column all the height left after the form, and Arrangement.Bottom
        // pushes the register prompt to the bottom of that space.
        Column(
            modifier = Modifier.weight(1f).fillMaxWidth().padding(bottom = 16.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(text = stringResource(R.string.don_t_have_an_account))
            Spacer(modifier = Modifier.height(24.dp))
            ElevatedButton(
                onClick = { onEvent(LoginEvent.OnRegister) },
                shape = RoundedCornerShape(20.dp),
                modifier = Modifier.fillMaxWidth(fraction = 0.9f).height(48.dp),
            ) {
                Text(text = "Register")
            }
        }
    }

    // Declared after the main Column, so the dialog is composed on top of the screen content when
    // shown.
    if (showDialog) {
        // Both answers resend the current email and password with the choice, true for Yes and
        // false for No.
        LogoutFromOtherDeviceDialog(
            onPositive = {
                onEvent(LoginEvent.OnLogoutFromOtherDeviceAction(true, emailId, password))
            },
            onNegative = {
                onEvent(LoginEvent.OnLogoutFromOtherDeviceAction(false, emailId, password))
            },
        )
    }
}
