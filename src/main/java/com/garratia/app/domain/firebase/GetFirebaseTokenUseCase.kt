/*
 * Fetches the Firebase Cloud Messaging token on the IO dispatcher, logging any failure and
 * returning null instead of throwing.
 */
package com.garratia.app.domain.firebase

import com.google.firebase.messaging.FirebaseMessaging
import com.garratia.share.core.DispatcherProvider
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import timber.log.Timber

class GetFirebaseTokenUseCase(private val dispatcher: DispatcherProvider) {

    suspend operator fun invoke(): String? = withContext(dispatcher.io) {
        try {
            // await suspends until the token task finishes and rethrows its failure, which the
            // catch below turns into null.
            FirebaseMessaging.getInstance().token.await()
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }
}
