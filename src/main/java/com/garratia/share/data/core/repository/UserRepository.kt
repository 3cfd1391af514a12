/*
 * Declares suspending read, add, delete and subscription-update operations on a user. The plan
 * dates are plain strings, and getUser may yield null.
 */
package com.garratia.share.data.core.repository

import com.garratia.app.data.model.UserModel

interface UserRepository {
    suspend fun getUser(): UserModel?
    suspend fun addUser(user: UserModel)
    suspend fun deleteUser()
    suspend fun updateSubscription(
        planActive: Boolean,
        planId: String,
        planStartDate: String,
        planEndDate: String
    )

}
