/*
 * Holds a logout reply as two strings; decoding fails if msg or success is missing.
 */
package com.garratia.share.data.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class LogoutResponse(
    val msg: String,
    val success: String,
)
