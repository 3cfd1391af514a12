/*
 * Holds an authentication reply decoded with kotlinx.serialization, mapping the user_id,
 * user_token and msg keys to camel-case properties.
 */
package com.garratia.share.data.model.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only success has no default, so decoding throws if that key is absent; every other missing field
 * becomes null.
 */
@Serializable
data class AuthResponse(
    val email: String? = null,
    val name: String? = null,
    val phone: String? = null,
    val planactive: String? = null,
    val plandays: String? = null,
    val planend: String? = null,
    val planid: String? = null,
    val planstart: String? = null,
    val promocode: String? = null,
    val success: String,
    @SerialName("user_id")
    val userId: String? = null,
    @SerialName("user_token")
    val userToken: String? = null,
    @SerialName("msg")
    val message: String? = null
)
