/*
 * Wraps the stored-user repository in suspend functions that each switch to the injected IO
 * dispatcher before adding, deleting or reading the user or updating its subscription fields.
 */
package com.garratia.share.domain.usecase

import com.garratia.app.data.model.UserModel
import com.garratia.share.core.DispatcherProvider
import com.garratia.share.data.core.repository.UserRepository
import kotlinx.coroutines.withContext

class UserUseCase(
    private val userRepository: UserRepository,
    private val dispatcher: DispatcherProvider
) {
    suspend fun addUser(user: UserModel) {
        withContext(dispatcher.io) {
            userRepository.addUser(user)
        }
    }

    suspend fun deleteUser() {
        withContext(dispatcher.io) {
            userRepository.deleteUser()
        }
    }

    /**
     * The repository's nullable result is passed through, so callers must handle null.
     */
    suspend fun getUser(): UserModel? {
        return withContext(dispatcher.io) {
            userRepository.getUser()
        }
    }
    /**
     * Arguments keep their order when forwarded; the dates are plain strings and no format is
     * checked here.
     */
    suspend fun updateSubscription(planActive:Boolean,planId: String, planStartDate: String, planEndDate: String) {
        withContext(dispatcher.io) {
            userRepository.updateSubscription(planActive, planId, planStartDate, planEndDate)
        }
    }
}
