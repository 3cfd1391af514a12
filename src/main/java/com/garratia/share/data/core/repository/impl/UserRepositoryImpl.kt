/*
 * Passes every user operation straight to UserDataSource with no caching, mapping or error
 * handling, so results, nulls and exceptions all come from the data source unchanged.
 */
package com.garratia.share.data.core.repository.impl

import com.garratia.app.data.model.UserModel
import com.garratia.share.data.core.local.UserDataSource
import com.garratia.share.data.core.repository.UserRepository

/**
 * Implementation of the [UserRepository] that directly interacts with [UserDataSource].
 *
 * @property userDataSource The data source holding the stored user.
 */
class UserRepositoryImpl(
    private val userDataSource: UserDataSource
) : UserRepository {

    override suspend fun addUser(user: UserModel) {
        userDataSource.insetUser(user)
    }

    override suspend fun getUser(): UserModel? {
        return userDataSource.getUser()
    }

    override suspend fun deleteUser() {
        userDataSource.deleteUser()
    }

    override suspend fun updateSubscription(
        planActive: Boolean,
        planId: String,
        planStartDate: String,
        planEndDate: String
    ) {
        // Only the first parameter is renamed, planActive becoming subscriptionActive; the date
        // strings are passed on as given, with no parsing or checks in this layer.
        userDataSource.updateSubscription(
            subscriptionActive = planActive,
            planId = planId,
            planStartDate = planStartDate,
            planEndDate = planEndDate
        )
    }
}
