/*
 * Pairs an HTTP status with optional parsed data and error text; success means any 2xx code.
 */
package com.garratia.share.data.core.remote

data class NetworkResponse<T>(
    val errorMessage: String? = null,

    val rawErrorMessage: String? = null,

    val rawBody: String? = null,

    val data: T? = null,

    val httpCode: Int
) {
    val success: Boolean
        get() = httpCode in 200..299
}
