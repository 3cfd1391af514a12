/*
 * Builds the sign-up screen in Jetpack Compose. RegistrationScreen gets RegisterViewModel from
 * Koin, collects its uiState with lifecycle awareness, and passes that state and the view model's
 * onEvent to UI. UI keeps the typed form values in its own remembered state rather than in
 * RegisterState. It sends them upward together, as one RegisterEvent.OnRegister, only when
 * Continue is tapped. The back icon sends OnBack and the lower button sends OnLogin, and the view
 * model decides what each event does. The preview gives UI a default RegisterState and a no-op
 * handler, so it renders without Koin.
 */
package com.garratia.app.screen.auth.registration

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
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.garratia.app.R
import com.garratia.app.ui.theme.HokyoPreview
import org.koin.androidx.compose.koinViewModel

@Composable
fun RegistrationScreen() {
    // koinViewModel resolves the view model for the current ViewModelStoreOwner, so the same
    // instance is returned across recompositions and configuration changes.
    val resgisterViewModel = koinViewModel<RegisterViewModel>()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so new
    // states reach the screen only while it is visible.
    val uiState by resgisterViewModel.uiState.collectAsStateWithLifecycle()
    // Passing a method reference keeps UI independent of the view model, which is what lets the
    // preview drive UI with a plain lambda.
    UI(uiState, resgisterViewModel::onEvent)
}

@Composable
private fun RegistrationScreen_Preview() {
    HokyoPreview {
        // The empty lambda swallows every event, so taps in the preview have no effect.
        UI(RegisterState(), {})
    }
}

@Composable
fun UI(state: RegisterState, onEvent: (RegisterEvent) -> Unit) {
    // These values live in remember, not rememberSaveable, so they persist across recompositions
    // but start over whenever UI leaves and re-enters composition.
    var name by remember { mutableStateOf("") }
    var emailId by remember { mutableStateOf("") }
    var mobileNumber by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    // Both flags start as true, so a form whose checkboxes are never touched sends true for both.
    var allowDataUse by remember { mutableStateOf(true) }
    var iamAnAdult by remember { mutableStateOf(true) }
    // safeDrawingPadding insets everything from the system bars, display cutouts and the on-screen
    // keyboard.
    Column(
        Modifier
            .fillMaxSize()
            .safeDrawingPadding(),
        Arrangement.Top,
        Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(
                onClick = {
                    onEvent(RegisterEvent.OnBack)
                },
                content = {
                    Icon(
                        Icons.AutoMirrored.Default.ArrowBack,
                        contentDescription = "Back"
                    )
                },
                modifier = Modifier.size(48.dp),
            )
            Text(
                "Sign Up",
                style = MaterialTheme.typography.headlineMedium,
                fontWeight = FontWeight.Bold
            )
        }
        Spacer(Modifier.height(36.dp))
        // Full width with centred children gives each 0.9f-wide field and button equal margins on
        // both sides.
        Column(
            Modifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            OutlinedTextField(
                value = name,
                onValueChange = {
                    name = it
                },
                modifier = Modifier.fillMaxWidth(0.9f),
                label = {
                    Text("Enter Name")
                },
                singleLine = true,
                shape = RoundedCornerShape(15.dp)
            )
            Spacer(Modifier.height(24.dp))
            // This field accepts either a phone number or an email as free text, and nothing here
            // checks which one was typed.
            OutlinedTextField(
                value = emailId,
                onValueChange = {
                    emailId = it
                },
                modifier = Modifier.fillMaxWidth(0.9f),
                label = {
                    Text("Enter Phone number or Email id")
                },
                singleLine = true,
                shape = RoundedCornerShape(15.dp)
            )
            Spacer(Modifier.height(24.dp))

            OutlinedTextField(
                value = mobileNumber,
                onValueChange = {
                    if (it.length < 11) {
                        // Because state only changes when the new text is under 11 characters, the
                        // field holds at most 10. An edit that would produce 11 or more is dropped
                        // and the old text stays, so pasting an 11-character string changes
                        // nothing. KeyboardType.Phone only chooses the keyboard and does not
                        // filter characters.
                        mobileNumber = it
                    }
                },
                modifier = Modifier.fillMaxWidth(0.9f),
                label = {
                    Text("Enter Mobile Number")
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                singleLine = true,
                shape = RoundedCornerShape(15.dp)
            )

            Spacer(Modifier.height(24.dp))
            // PasswordVisualTransformation masks only what is drawn, so password holds the plain
            // text and passes unchanged into OnRegister.
            OutlinedTextField(
                value = password,
                onValueChange = {
                    password = it
                },
                modifier = Modifier.fillMaxWidth(0.9f),
                label = {
                    Text("Enter Password")
                },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                singleLine = true,
                shape = RoundedCornerShape(15.dp)
            )
            Spacer(Modifier.height(24.dp))

            Row(
                Modifier.fillMaxWidth(0.9f),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // weight(1f) lets the label wrap within whatever width the checkbox leaves free,
                // so the checkbox keeps its full size at the right edge.
                Text(
                    "I am allow Hokyo to use my data for profiling, " +
                            "analytics and provide personalised recommendation*",
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.labelMedium
                )
                Checkbox(
                    checked = allowDataUse,
                    onCheckedChange = {
                        allowDataUse = it
                    }
                )
            }
            Spacer(Modifier.height(8.dp))
            Row(
                Modifier.fillMaxWidth(0.9f),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    "I am above 18 years*",
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.labelMedium
                )
                Checkbox(
                    checked = iamAnAdult,
                    onCheckedChange = {
                        iamAnAdult = it
                    }
                )
            }
            Spacer(Modifier.height(24.dp))

            // The click lambda reads the delegated states when it runs, so it sends the values
            // current at the tap. The arguments are positional and must stay in the same order as
            // OnRegister's parameters.
            Button(
                onClick = {
                    onEvent(
                        RegisterEvent.OnRegister(
                            name,
                            emailId,
                            mobileNumber,
                            password,
                            allowDataUse,
                            iamAnAdult
                        )
                    )
                },
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .height(48.dp),
                shape = RoundedCornerShape(15.dp),
                content = {
                    Text("Continue")
                }
            )

            // weight(1f) gives this column the height remaining below Continue, and
            // Arrangement.Bottom pins the login prompt to the bottom of that space above a 16dp
            // margin.
            Column(
                Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(stringResource(R.string.already_have_an_account))
                Spacer(Modifier.height(24.dp))
                // This button only emits OnLogin and sends none of the typed form values with it.
                ElevatedButton(
                    onClick = {
                        onEvent(RegisterEvent.OnLogin)
                    },
                    modifier = Modifier
                        .fillMaxWidth(0.9f)
                        .height(48.dp),
                    shape = RoundedCornerShape(20.dp),
                    content = {
                        Text(
                            stringResource(R.string.login_with_another_account),
                            modifier = Modifier.align(Alignment.CenterVertically)
                        )
                    }
                )
            }
        }

    }
}
