/*
 * Exposes authentication operations (registration, email and social login, logout, login-status
 * checks and signing out other devices) as suspend functions. Each one switches to the dispatcher
 * provider's io context with withContext, calls one AuthRepository method and returns that result
 * unchanged. Callers can therefore invoke them from any coroutine context and get the repository's
 * response.
 */
package com.garratia.share.domain.usecase

import com.garratia.share.core.DispatcherProvider
import com.garratia.share.data.core.remote.NetworkResponse
import com.garratia.share.data.core.repository.AuthRepository
import com.garratia.share.data.model.network.request.RegisterRequest
import com.garratia.share.data.model.network.response.AllInOneResponse
import com.garratia.share.data.model.network.response.AuthResponse
import com.garratia.share.data.model.network.response.LoginStatusResponse
import com.garratia.share.data.model.network.response.LogoutResponse
import kotlinx.coroutines.withContext

/**
 * Keeps no mutable state of its own; its behavior comes entirely from the injected repository and
 * dispatcher provider.
 */
class AuthUseCase(
    private val authRepository: AuthRepository,
    private val dispatcher: DispatcherProvider
) {
    suspend fun registerUser(request: RegisterRequest): NetworkResponse<AllInOneResponse<List<AuthResponse>>> =
        withContext(dispatcher.io) {
            authRepository.register(request)
        }

    suspend fun loginUser(
        email: String,
        password: String,
        token: String
    ): NetworkResponse<AllInOneResponse<List<AuthResponse>>> =
        withContext(dispatcher.io) {
            // Arguments are forwarded in the order received, with no checks here, so an empty
            // email or token reaches the repository unchanged.
            authRepository.login(email, password, token)
        }

    suspend fun logOutUser(
        userId: String,
        token: String
    ): NetworkResponse<AllInOneResponse<List<LogoutResponse>>> =
        withContext(dispatcher.io) {
            authRepository.logout(userId, token)
        }

    suspend fun loginStatus(
        userId: String,
        token: String
    ): NetworkResponse<AllInOneResponse<List<LoginStatusResponse>>> =
        withContext(dispatcher.io) {
            authRepository.checkLoginStatus(userId, token)
        }

    /**
     * Unlike the other operations, this returns NetworkResponse<Any>, so callers get no typed
     * payload.
     */
    suspend fun logOutFromOtherDevices(
        email: String
    ): NetworkResponse<Any> = withContext(dispatcher.io) {
        authRepository.logOutFromAllDevice(email)
    }

    suspend fun googleLogin(
        name: String,
        email: String,
        socialId: String,
        token: String
    ): NetworkResponse<AllInOneResponse<List<AuthResponse>>> =
        withContext(dispatcher.io) {
            // Arguments are passed by position, so their order must match the socialLogin
            // parameter list.
            authRepository.socialLogin(
                name,
                email,
                socialId,
                token
            )
        }

}
