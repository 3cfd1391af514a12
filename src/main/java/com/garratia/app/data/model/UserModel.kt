package com.garratia.app.data.model

/**
 * The signed-in user, as stored in the User table.
 */
data class UserModel(
    val id: String,
    val name: String?,
    val mobile: String?,
    val email: String,
    val planId: String?,
    val planActive: Boolean,
    val planStartDate: String?,
    val planEndDate: String?,
    val token: String,
    val planNotExpire: Boolean = false
)
