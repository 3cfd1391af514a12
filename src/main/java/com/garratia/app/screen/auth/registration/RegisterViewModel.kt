/*
 * Validates a registration form, registers the user with the backend, stores the returned user and
 * then navigates onward. onEvent checks each form field in turn and, if all pass, calls
 * registerUser, which runs in viewModelScope. registerUser fetches a Firebase token and sends it
 * with the form in a RegisterRequest. On a successful reply it saves the user through userUseCase
 * and re-enters onEvent with OnRegisterComplete. Error messages and the loading flag go through
 * the shared hokyoCtx; the screen state itself stays empty.
 */
package com.garratia.app.screen.auth.registration

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.garratia.app.base.HokyoCtx
import com.garratia.app.base.HokyoMessage
import com.garratia.app.base.hokyoError
import com.garratia.app.base.withResponseHandler
import com.garratia.app.base.onSuccess
import com.garratia.app.base.onError
import com.garratia.app.domain.firebase.GetFirebaseTokenUseCase
import com.garratia.app.ui.navigation.destination.HomeRoute
import com.garratia.app.ui.navigation.destination.LoginRoute
import com.garratia.app.ui.navigation.destination.RegisterRoute
import com.garratia.app.ui.navigation.util.Navigator
import com.garratia.app.ui.util.BaseViewModel
import com.garratia.app.ui.util.isValidEmail
import com.garratia.share.data.model.mapper.toUserModel
import com.garratia.share.data.model.network.request.RegisterRequest
import com.garratia.share.domain.usecase.AuthUseCase
import com.garratia.share.domain.usecase.UserUseCase

import kotlinx.coroutines.launch

class RegisterViewModel(
    private val navigator: Navigator,
    private val authUseCase: AuthUseCase,
    private val hokyoCtx: HokyoCtx,
    private val getFirebaseTokenUseCase: GetFirebaseTokenUseCase,
    private val userUseCase: UserUseCase,
    savedStateHandle: SavedStateHandle
) : BaseViewModel<RegisterState, RegisterEvent>() {

    /**
     * RegisterState has no fields, so each call returns a fresh empty instance.
     */
    override fun uiInit(): RegisterState {
        return RegisterState()
    }

    override fun onEvent(event: RegisterEvent) {
        when (event) {
            RegisterEvent.OnBack -> navigator.back()
            RegisterEvent.OnRegisterComplete -> {
                // Replaces the register screen with home: popUpTo with inclusive true removes
                // RegisterRoute from the back stack, so going back from home does not return here,
                // and launchSingleTop avoids stacking a second home.
                navigator.navigate(HomeRoute) {
                    popUpTo(RegisterRoute) {
                        inclusive = true
                    }
                    launchSingleTop = true
                }
            }

            is RegisterEvent.OnRegister -> {
                // Checks run in this order, and the first failure shows its message and returns,
                // so one submission reports at most one problem.
                if (event.name.isBlank()) {
                    hokyoCtx.setMessage(
                        message = HokyoMessage.hokyoError("Please provide a valid name")
                    )
                    return
                }
                if (event.email.isBlank() || !event.email.isValidEmail()) {
                    hokyoCtx.setMessage(
                        message = HokyoMessage.hokyoError("Please provide a valid email")
                    )
                    return
                }
                // Only the length is checked, so any exactly 10 characters pass: "12345" fails,
                // while "abcdefghij" passes.
                if (event.mobile.length != 10) {
                    hokyoCtx.setMessage(
                        message = HokyoMessage.hokyoError("Please provide a valid mobile number")
                    )
                    return
                }
                if (event.password.length < 6) {
                    hokyoCtx.setMessage(
                        message = HokyoMessage.hokyoError("Please provide a strong password with minimum 8 character")
                    )
                    return
                }
                // The two consent flags only gate submission; they are not passed to registerUser.
                if (!event.allowData) {
                    hokyoCtx.setMessage(
                        message = HokyoMessage.hokyoError("Please allow Hokyo to use your data for personalize experience")
                    )
                    return
                }
                if (!event.isAdult) {
                    hokyoCtx.setMessage(
                        message = HokyoMessage.hokyoError("Please make sure you are above 18 years")
                    )
                    return
                }
                registerUser(
                    name = event.name,
                    email = event.email,
                    mobile = event.mobile,
                    password = event.password
                )
            }

            RegisterEvent.OnLogin -> {
                navigator.navigate(LoginRoute) {
                    launchSingleTop = true
                }
            }
        }
    }

    private fun registerUser(
        name: String,
        email: String,
        mobile: String,
        password: String
    ) = viewModelScope.launch {
        // Loading is switched off in invokeOnCompletion, which runs however the coroutine ends,
        // including the early return below when no token is available.
        hokyoCtx.setLoading(true)
        val token = getFirebaseTokenUseCase() ?: run {
            hokyoCtx.setMessage(
                message = HokyoMessage.hokyoError("Field to generate token ! try again")
            )
            return@launch
        }
        authUseCase.registerUser(
            request = RegisterRequest(
                name = name,
                email = email,
                phone = mobile,
                password = password,
                token = token
            )
        ).withResponseHandler()
            .onSuccess { response ->
                val registerResponse = response.data.first()
                // The backend signals success with the string "1" in the first data entry;
                // otherwise its message, if non-null, is shown and nothing is stored.
                if (registerResponse.success != "1") {
                    registerResponse.message?.let {
                        hokyoCtx.setMessage(
                            message = HokyoMessage.hokyoError(it)
                        )
                    }
                    return@onSuccess
                }

                // The user is saved before navigating, and navigation goes through onEvent so the
                // same back-stack handling is used.
                userUseCase.addUser(registerResponse.toUserModel())
                onEvent(RegisterEvent.OnRegisterComplete)
            }.onError { message ->
                hokyoCtx.setMessage(
                    message = HokyoMessage.hokyoError(message)
                )
            }
    }.invokeOnCompletion {
        hokyoCtx.setLoading(false)
    }

}
