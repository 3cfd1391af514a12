/*
 * Declares suspending authentication calls, each returning a NetworkResponse; all but
 * logOutFromAllDevice wrap a list inside AllInOneResponse.
 */
package com.garratia.share.data.core.repository

import com.garratia.share.data.core.remote.NetworkResponse
import com.garratia.share.data.model.network.request.RegisterRequest
import com.garratia.share.data.model.network.response.AllInOneResponse
import com.garratia.share.data.model.network.response.AuthResponse
import com.garratia.share.data.model.network.response.LoginStatusResponse
import com.garratia.share.data.model.network.response.LogoutResponse

interface AuthRepository {
    suspend fun login(
        userEmail: String,
        userPassword: String,
        token: String
    ): NetworkResponse<AllInOneResponse<List<AuthResponse>>>
    suspend fun logout(
        userId: String,
        userToken: String
    ): NetworkResponse<AllInOneResponse<List<LogoutResponse>>>

    /**
     * Keyed by email alone, unlike logout, which needs both a user id and a token.
     */
    suspend fun logOutFromAllDevice(
        email: String
    ): NetworkResponse<Any>

    suspend fun register(request: RegisterRequest): NetworkResponse<AllInOneResponse<List<AuthResponse>>>
    /**
     * Shares the AuthResponse list result with login and register, so callers can handle all three
     * replies the same way.
     */
    suspend fun socialLogin(
        name: String,
        email: String,
        socialId : String,
        token: String
    ): NetworkResponse<AllInOneResponse<List<AuthResponse>>>

    /**
     * Takes the user id and token, and yields LoginStatusResponse entries.
     */
    suspend fun checkLoginStatus(
        userId: String,
        token: String
    ): NetworkResponse<AllInOneResponse<List<LoginStatusResponse>>>
}
