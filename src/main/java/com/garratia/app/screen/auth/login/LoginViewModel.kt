/*
 * Drives the login screen: it checks the typed email and password, signs in with email and
 * password or with Google using a Firebase token, saves the returned user and goes back on
 * success. UI events enter through onEvent, which starts coroutines in viewModelScope, and loading
 * and error messages are reported through hokyoCtx. If the server answers with the other-device
 * logout message, the attempted values go into credentials and a dialog flag is set in state. The
 * dialog's answer comes back as OnLogoutFromOtherDeviceAction, which logs out remotely and then
 * replays the same kind of login, chosen by currentLoginIsGoogle.
 */
package com.garratia.app.screen.auth.login

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.garratia.app.base.HokyoCtx
import com.garratia.app.base.HokyoMessage
import com.garratia.app.base.hokyoError
import com.garratia.app.base.onError
import com.garratia.app.base.onSuccess
import com.garratia.app.base.withResponseHandler
import com.garratia.app.domain.firebase.GetFirebaseTokenUseCase
import com.garratia.app.ui.navigation.destination.LoginRoute
import com.garratia.app.ui.navigation.destination.RegisterRoute
import com.garratia.app.ui.navigation.util.Navigator
import com.garratia.app.ui.util.BaseViewModel
import com.garratia.app.ui.util.GoogleAuth
import com.garratia.app.ui.util.isValidEmail
import com.garratia.share.data.model.mapper.toUserModel
import com.garratia.share.domain.usecase.AuthUseCase
import com.garratia.share.domain.usecase.UserUseCase
import kotlinx.coroutines.launch

class LoginViewModel(
    private val navigator: Navigator,
    private val authUseCase: AuthUseCase,
    internal val hokyoCtx: HokyoCtx,
    private val getFirebaseTokenUseCase: GetFirebaseTokenUseCase,
    internal val useCase: UserUseCase,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel<LoginState, LoginEvent>() {

    /**
     * Set just before each login attempt starts and read only when replaying after the remote
     * logout, where it picks socialLogin or login and so decides which credentials keys must be
     * present.
     */
    private var currentLoginIsGoogle = false

    /**
     * LoginRoute arguments decoded from the navigation saved state.
     */
    val loginRoute: LoginRoute = savedStateHandle.toRoute()

    private val googleAuth = GoogleAuth()

    // Last attempted login, kept so it can be retried after logging out from the other device
    internal val credentials = mutableMapOf<String, String>()

    override fun uiInit(): LoginState {
        return LoginState()
    }

    /**
     * Each failure clears loading itself before returning, because no completion handler exists
     * yet; on success loading stays on until socialLogin's invokeOnCompletion turns it off.
     */
    private fun googleLogin(context: Context) = viewModelScope.launch {
        hokyoCtx.setLoading(true)
        val credential = googleAuth.signInwithGoogle(context)
        if (credential == null) {
            hokyoCtx.setLoading(false)
            hokyoCtx.setMessage(HokyoMessage.hokyoError("Failed to get credentials"))
            return@launch
        }
        val token = getFirebaseTokenUseCase.invoke()
        if (token == null) {
            hokyoCtx.setLoading(false)
            hokyoCtx.setMessage(HokyoMessage.hokyoError("Failed to generate token"))
            return@launch
        }
        // The Google credential id is passed as both email and socialId, and a missing display
        // name becomes "Unknown".
        socialLogin(
            name = credential.displayName ?: "Unknown",
            email = credential.id,
            socialId = credential.id,
            token = token
        )
    }

    /**
     * On success the callback starts a new login job whose completion clears loading; on error no
     * further job runs, so loading is cleared here.
     */
    private fun logOutFromOtherDevice(email: String, onSuccess: () -> Unit) = viewModelScope.launch {
        authUseCase.logOutFromOtherDevices(email).withResponseHandler()
            .onSuccess {
                onSuccess.invoke()
            }
            .onError {
                hokyoCtx.setLoading(false)
                hokyoCtx.setMessage(HokyoMessage.hokyoError(it))
            }
    }

    /**
     * invokeOnCompletion turns loading off once the job ends for any reason: success, server
     * error, cancellation or the early return when no token is available.
     */
    private fun login(email: String, password: String) =
        viewModelScope.launch {
            hokyoCtx.setLoading(true)
            val token = getFirebaseTokenUseCase.invoke()
            if (token == null) {
                hokyoCtx.setMessage(HokyoMessage.hokyoError("Failed to generate token!"))
                return@launch
            }
            val result = authUseCase.loginUser(
                email = email,
                password = password,
                token = token
            )
            result.withResponseHandler()
                .onSuccess {
                    // Only the first entry of data is read; the string "1" in success means logged
                    // in, and any other value is a failure.
                    val response = it.data.first()

                    if (response.success != "1") {
                        response.message?.let { message ->
                            hokyoCtx.setMessage(HokyoMessage.hokyoError(message))

                            // The match ignores case but must otherwise be exact; any other
                            // failure message is only shown, with no dialog and nothing stored.
                            if (message.equals(
                                    "Please logout from the other device and try again. Check your email for logout link.",
                                    true
                                )
                            ) {
                                // These keys are read back by the login replay in onEvent, which
                                // requires email and password to be set.
                                credentials["email"] = email
                                credentials["password"] = password
                                credentials["token"] = token
                                setState { it.copy(showLogoutFromOtherDeviceDialog = true) }
                            }

                        }

                    } else {
                        // The user is stored before OnLoginSuccess is routed through onEvent,
                        // which only navigates back.
                        val user = response.toUserModel()
                        useCase.addUser(user = user)
                        onEvent(LoginEvent.OnLoginSuccess)
                    }
                }
                .onError { message ->
                    hokyoCtx.setMessage(HokyoMessage.hokyoError(message))
                }
        }.invokeOnCompletion {
            hokyoCtx.setLoading(false)
        }

    private fun socialLogin(name: String, email: String, socialId: String, token: String) =
        viewModelScope.launch {
            // Unlike login, this job never sets loading itself; callers turn it on first, through
            // googleLogin or the dialog action.
            authUseCase.googleLogin(
                name = name,
                email = email,
                socialId = socialId,
                token = token
            ).withResponseHandler()
                .onSuccess {
                    val response = it.data.first()

                    if (response.success != "1") {
                        response.message?.let { message ->
                            hokyoCtx.setMessage(HokyoMessage.hokyoError(message))

                            if (message.equals(
                                    "Please logout from the other device and try again. Check your email for logout link.",
                                    true
                                )
                            ) {

                                // The social replay reads back all four of these keys, including
                                // this token, with no new token fetched.
                                credentials["email"] = email
                                credentials["name"] = name
                                credentials["socialId"] = socialId
                                credentials["token"] = token
                                setState { it.copy(showLogoutFromOtherDeviceDialog = true) }
                            }
                        }

                    } else {
                        val user = response.toUserModel()
                        useCase.addUser(user = user)
                        onEvent(LoginEvent.OnLoginSuccess)
                    }
                }
                .onError { message ->
                    hokyoCtx.setMessage(HokyoMessage.hokyoError(message))
                }
        }.invokeOnCompletion {
            hokyoCtx.setLoading(false)
        }

    /**
     * All UI input passes through here, and so does the internal OnLoginSuccess raised after a
     * user is saved.
     */
    override fun onEvent(event: LoginEvent) {
        when (event) {
            LoginEvent.OnLoginSuccess -> {
                navigator.back()
            }

            is LoginEvent.OnGoogleLogin -> {
                currentLoginIsGoogle = true
                googleLogin(event.context)
            }

            is LoginEvent.OnLogin -> {
                when {
                    // Checks run in order and only the first failure is reported, so a bad email
                    // hides a short password.
                    event.userEmail.isBlank() || !event.userEmail.isValidEmail() -> {
                        hokyoCtx.setMessage(HokyoMessage.hokyoError("Please enter a valid email"))
                    }

                    // At least six characters are needed, so "abc12" is rejected and "abc123"
                    // reaches login.
                    event.password.length < 6 -> {
                        hokyoCtx.setMessage(HokyoMessage.hokyoError("Please enter a valid password"))
                    }

                    else -> {
                        // Resetting the flag makes a later dialog replay use the password path,
                        // even after an earlier Google attempt.
                        currentLoginIsGoogle = false
                        login(event.userEmail, event.password)
                    }
                }
            }

            LoginEvent.OnRegister -> {
                navigator.navigate(
                    RegisterRoute
                ) {
                    // launchSingleTop keeps repeated taps from stacking a second register screen
                    // on top of the first.
                    launchSingleTop = true
                }
            }

            LoginEvent.OnBack -> {
                navigator.back()
            }

            is LoginEvent.OnLogoutFromOtherDeviceAction -> {
                // The dialog is hidden for both answers before anything else runs.
                setState { it.copy(showLogoutFromOtherDeviceDialog = false) }
                if (event.logOut) {
                    // Loading is set here because logOutFromOtherDevice does not set it, and the
                    // replayed login keeps it on until it ends.
                    hokyoCtx.setLoading(true)
                    // The !! reads rely on a stash written by the matching login path before the
                    // dialog was shown.
                    logOutFromOtherDevice(credentials["email"]!!) {
                        if (currentLoginIsGoogle) {
                            socialLogin(
                                name = credentials["name"]!!,
                                email = credentials["email"]!!,
                                socialId = credentials["socialId"]!!,
                                token = credentials["token"]!!
                            )
                        } else {
                            login(
                                email = credentials["email"]!!,
                                password = credentials["password"]!!
                            )
                        }
                    }
                } else {
                    // Declining drops the stashed values, so nothing from this attempt stays in
                    // memory.
                    credentials.clear()
                }
            }
        }
    }

}
