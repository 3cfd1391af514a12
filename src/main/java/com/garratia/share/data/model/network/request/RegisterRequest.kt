/*
 * Five registration fields that kotlinx.serialization writes together as one object.
 */
package com.garratia.share.data.model.network.request

import kotlinx.serialization.Serializable

@Serializable
data class RegisterRequest(
    val name     : String,
    val email    : String,
    val phone    : String,
    val password : String,
    val token    : String,
)
