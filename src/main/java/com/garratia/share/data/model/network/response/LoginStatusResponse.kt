/*
 * Decodes a login status reply in which success is typed as a string, not a boolean.
 */
package com.garratia.share.data.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class LoginStatusResponse(
    val message: String,
    val success: String
)
