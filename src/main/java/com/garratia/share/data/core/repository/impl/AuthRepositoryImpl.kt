/*
 * Turns each of six authentication requests (session check, login, registration, social login,
 * logout, and logout by email) into a NetworkResponse value instead of letting failures escape as
 * exceptions. Every method builds one request on hokyoService.client against an address from
 * hokyoApi, reads the reply as text, and then chooses a result by HTTP status class. A 2xx reply
 * is also decoded into the method's declared result type, while other codes get a fixed message
 * plus the status description. Any other exception becomes a response with httpCode -1, but
 * coroutine cancellation is passed on unchanged. The methods share no mutable state and may be
 * called in any order.
 */
package com.garratia.share.data.core.repository.impl

import com.garratia.share.data.core.remote.HokyoApi
import com.garratia.share.data.core.remote.HokyoService
import com.garratia.share.data.core.remote.NetworkResponse
import com.garratia.share.data.core.repository.AuthRepository
import com.garratia.share.data.model.network.request.RegisterRequest
import com.garratia.share.data.model.network.response.AllInOneResponse
import com.garratia.share.data.model.network.response.AuthResponse
import com.garratia.share.data.model.network.response.LoginStatusResponse
import com.garratia.share.data.model.network.response.LogoutResponse
import io.ktor.client.call.body
import io.ktor.client.request.forms.submitForm
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.bodyAsText
import io.ktor.http.parameters
import kotlinx.coroutines.CancellationException

/**
 * Keeps only its two constructor dependencies: hokyoApi supplies the request addresses and
 * hokyoService supplies the HTTP client used by all six calls.
 */
class AuthRepositoryImpl(
    private val hokyoApi: HokyoApi,
    private val hokyoService: HokyoService
) : AuthRepository {
    /**
     * Sends userId and token as GET query parameters; on 2xx, body() decodes
     * AllInOneResponse<List<LoginStatusResponse>>, a type Kotlin infers from this method's return
     * type.
     */
    override suspend fun checkLoginStatus(
        userId: String,
        token: String
    ): NetworkResponse<AllInOneResponse<List<LoginStatusResponse>>> {
        // The try is an expression whose value is either the when result inside with or the
        // fallback built in the catch, so every path that does not throw returns a
        // NetworkResponse.
        return try {
            // with makes the HttpResponse the receiver, so status, bodyAsText and body below all
            // refer to this single response.
            with(hokyoService.client.get(hokyoApi.login_status) {
                // parameter adds a URL-encoded query pair, so user_id and user_token travel in the
                // request URL rather than in a body.
                parameter("user_id", userId)
                parameter("user_token", token)
            }) {
                // The text is read before branching so that every branch, the error branches
                // included, can carry the raw reply in rawBody.
                val bodyText = bodyAsText()
                // The mapping works as follows: 200..299 is success, 300..399 gives "Invalid
                // Request", 400..499 gives "Bad Request", and anything else, 1xx and 5xx included,
                // gives "server failure". For example, a 404 yields errorMessage "Bad Request" and
                // httpCode 404, with the status description in rawErrorMessage.
                when (this.status.value) {
                    in 200..299 ->
                        NetworkResponse(
                            data = this.body(),
                            rawBody = bodyText,
                            httpCode = this.status.value
                        )
                    in 300..399 ->
                        NetworkResponse(
                            errorMessage = "Invalid Request",
                            rawErrorMessage = this.status.description,
                            rawBody = bodyText,
                            httpCode = this.status.value
                        )
                    in 400..499 ->
                        NetworkResponse(
                            errorMessage = "Bad Request",
                            rawErrorMessage = this.status.description,
                            rawBody = bodyText,
                            httpCode = this.status.value
                        )
                    else ->
                        NetworkResponse(
                            errorMessage = "server failure",
                            rawErrorMessage = this.status.description,
                            rawBody = bodyText,
                            httpCode = this.status.value
                        )
                }
            }
        } catch (e: CancellationException) {
            // CancellationException is an Exception subclass, so it must be caught first and
            // rethrown. Without this clause, the general catch below would swallow coroutine
            // cancellation and return an error value from a cancelled job.
            throw e
        } catch (e: Exception) {
            // Any other exception lands here and is printed as a stack trace. That includes a
            // failed connection and a 2xx body that body() cannot decode.
            e.printStackTrace()
            // Real HTTP statuses are never negative, so httpCode -1 lets callers tell a request
            // with no usable reply apart from a server answer; rawBody is left at its default.
            NetworkResponse(
                errorMessage = "Please check your internet connection",
                rawErrorMessage = "can't connect to host exception",
                httpCode = -1
            )
        }
    }

    /**
     * Sends email as the "user" query parameter of a GET to hokyoApi.logOutFromAllDevice, using
     * the same status mapping and fallback as checkLoginStatus.
     */
    override suspend fun logOutFromAllDevice(email: String): NetworkResponse<Any> {
        return try {
            with(hokyoService.client.get(hokyoApi.logOutFromAllDevice) {
                parameter("user", email)
            }) {
                val bodyText = bodyAsText()
                // The success branch spells out NetworkResponse<Any>, so body() is asked for Any
                // rather than a model class; the error branches take the same type from the return
                // type.
                when (this.status.value) {
                    in 200..299 ->
                        NetworkResponse<Any>(
                            data = this.body(),
                            rawBody = bodyText,
                            httpCode = this.status.value
                        )
                    in 300..399 ->
                        NetworkResponse(
                            errorMessage = "Invalid Request",
                            rawErrorMessage = this.status.description,
                            rawBody = bodyText,
                            httpCode = this.status.value
                        )
                    in 400..499 ->
                        NetworkResponse(
                            errorMessage = "Bad Request",
                            rawErrorMessage = this.status.description,
                            rawBody = bodyText,
                            httpCode = this.status.value
                        )
                    else ->
                        NetworkResponse(
                            errorMessage = "server failure",
                            rawErrorMessage = this.status.description,
                            rawBody = bodyText,
                            httpCode = this.status.value
                        )
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkResponse(
                errorMessage = "Please check your internet connection",
                rawErrorMessage = "can't connect to host exception",
                httpCode = -1
            )
        }
    }

    /**
     * Sends the credentials with submitForm, which by Ktor's default posts them as an
     * application/x-www-form-urlencoded body, so unlike checkLoginStatus they are not placed in
     * the URL.
     */
    override suspend fun login(
        userEmail: String,
        userPassword: String,
        token: String,
    ): NetworkResponse<AllInOneResponse<List<AuthResponse>>> {
        return try {
            // Values are appended exactly as given; a blank email, password or token is not
            // checked here and reaches the server unchanged.
            with(hokyoService.client.submitForm(hokyoApi.login, parameters {
                append("email", userEmail)
                append("password", userPassword)
                append("token", token)
            })) {
                val bodyText = bodyAsText()
                 // On success this decodes AllInOneResponse<List<AuthResponse>>, the same result
                 // type that register and socialLogin return.
                 when (this.status.value) {
                    in 200..299 ->
                        NetworkResponse(
                            data = this.body(),
                            rawBody = bodyText,
                            httpCode = this.status.value
                        )
                    in 300..399 ->
                        NetworkResponse(
                            errorMessage = "Invalid Request",
                            rawErrorMessage = this.status.description,
                            rawBody = bodyText,
                            httpCode = this.status.value
                        )
                    in 400..499 ->
                        NetworkResponse(
                            errorMessage = "Bad Request",
                            rawErrorMessage = this.status.description,
                            rawBody = bodyText,
                            httpCode = this.status.value
                        )
                    else ->
                        NetworkResponse(
                            errorMessage = "server failure",
                            rawErrorMessage = this.status.description,
                            rawBody = bodyText,
                            httpCode = this.status.value
                        )
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkResponse(
                errorMessage = "Please check your internet connection",
                rawErrorMessage = "can't connect to host exception",
                httpCode = -1
            )
        }
    }

    /**
     * Mirrors checkLoginStatus, sending user_id and user_token as GET query parameters but to
     * hokyoApi.logout, and it decodes LogoutResponse items on success.
     */
    override suspend fun logout(
        userId: String,
        userToken: String
    ): NetworkResponse<AllInOneResponse<List<LogoutResponse>>> {
        return try {
            with(hokyoService.client.get(hokyoApi.logout) {
                parameter("user_id", userId)
                parameter("user_token", userToken)
            }) {
                val bodyText = bodyAsText()
                when (this.status.value) {
                    in 200..299 ->
                        NetworkResponse(
                            data = this.body(),
                            rawBody = bodyText,
                            httpCode = this.status.value
                        )
                    in 300..399 ->
                        NetworkResponse(
                            errorMessage = "Invalid Request",
                            rawErrorMessage = this.status.description,
                            rawBody = bodyText,
                            httpCode = this.status.value
                        )
                    in 400..499 ->
                        NetworkResponse(
                            errorMessage = "Bad Request",
                            rawErrorMessage = this.status.description,
                            rawBody = bodyText,
                            httpCode = this.status.value
                        )
                    else ->
                        NetworkResponse(
                            errorMessage = "server failure",
                            rawErrorMessage = this.status.description,
                            rawBody = bodyText,
                            httpCode = this.status.value
                        )
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkResponse(
                errorMessage = "Please check your internet connection",
                rawErrorMessage = "can't connect to host exception",
                httpCode = -1
            )
        }
    }

    /**
     * Unpacks RegisterRequest into five form fields posted with submitForm to hokyoApi.register;
     * no field is validated or trimmed before sending.
     */
    override suspend fun register(request: RegisterRequest): NetworkResponse<AllInOneResponse<List<AuthResponse>>> {
        return try {
            // Form encoding escapes each value, so characters such as & or = in a name or password
            // reach the server as part of that field.
            with(hokyoService.client.submitForm(hokyoApi.register, parameters {
                append("email", request.email)
                append("name", request.name)
                append("phone", request.phone)
                append("password", request.password)
                append("token", request.token)
            })) {
                val bodyText = bodyAsText()
                when (this.status.value) {
                    in 200..299 ->
                        NetworkResponse(
                            data = this.body(),
                            rawBody = bodyText,
                            httpCode = this.status.value
                        )
                    in 300..399 ->
                        NetworkResponse(
                            errorMessage = "Invalid Request",
                            rawErrorMessage = this.status.description,
                            rawBody = bodyText,
                            httpCode = this.status.value
                        )
                    in 400..499 ->
                        NetworkResponse(
                            errorMessage = "Bad Request",
                            rawErrorMessage = this.status.description,
                            rawBody = bodyText,
                            httpCode = this.status.value
                        )
                    else ->
                        NetworkResponse(
                            errorMessage = "server failure",
                            rawErrorMessage = this.status.description,
                            rawBody = bodyText,
                            httpCode = this.status.value
                        )
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkResponse(
                errorMessage = "Please check your internet connection",
                rawErrorMessage = "can't connect to host exception",
                httpCode = -1
            )
        }
    }

    /**
     * Sends name, email, socialId and token as query parameters of a GET, so unlike login and
     * register these values appear in the request URL.
     */
    override suspend fun socialLogin(
        name: String,
        email: String,
        socialId: String,
        token: String
    ): NetworkResponse<AllInOneResponse<List<AuthResponse>>> {
        return try {
            with(hokyoService.client.get(hokyoApi.social_Login) {
                parameter("name", name)
                parameter("email", email)
                parameter("social_id", socialId)
                parameter("token", token)
                // register_type is always the fixed string "3" here; callers have no way to change
                // it through this method.
                parameter("register_type", "3")
            }) {
                val bodyText = bodyAsText()
                // On success this decodes the same AuthResponse list type as login, so callers can
                // handle both results with the same code.
                when (this.status.value) {
                    in 200..299 ->
                        NetworkResponse(
                            data = this.body(),
                            rawBody = bodyText,
                            httpCode = this.status.value
                        )
                    in 300..399 ->
                        NetworkResponse(
                            errorMessage = "Invalid Request",
                            rawErrorMessage = this.status.description,
                            rawBody = bodyText,
                            httpCode = this.status.value
                        )
                    in 400..499 ->
                        NetworkResponse(
                            errorMessage = "Bad Request",
                            rawErrorMessage = this.status.description,
                            rawBody = bodyText,
                            httpCode = this.status.value
                        )
                    else ->
                        NetworkResponse(
                            errorMessage = "server failure",
                            rawErrorMessage = this.status.description,
                            rawBody = bodyText,
                            httpCode = this.status.value
                        )
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // As in every method here, the catch returns a value instead of rethrowing, so a
            // failed social login reaches the caller as httpCode -1 rather than as an exception.
            e.printStackTrace()
            NetworkResponse(
                errorMessage = "Please check your internet connection",
                rawErrorMessage = "can't connect to host exception",
                httpCode = -1
            )
        }
    }
}
