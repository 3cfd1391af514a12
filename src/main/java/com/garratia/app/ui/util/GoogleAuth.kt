/*
 * Asks the Credential Manager for a Google ID token, using the app's web client id, and unwraps
 * the reply into a GoogleIdTokenCredential.
 */
package com.garratia.app.ui.util

import android.content.Context
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import com.garratia.app.R
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import timber.log.Timber

/**
 * Google sign-in through the Credential Manager; null when no Google credential is had.
 */
class GoogleAuth {
    suspend fun signInwithGoogle(context: Context): GoogleIdTokenCredential? {
        // Passing false lets the user pick any Google account on the device, not only accounts
        // that were used to sign in before.
        val option = GetGoogleIdOption.Builder()
            .setFilterByAuthorizedAccounts(false)
            .setServerClientId(context.getString(R.string.default_web_client_id))
            .build()
        val request = GetCredentialRequest.Builder().addCredentialOption(option).build()
        return try {
            val credential = CredentialManager.create(context).getCredential(context, request).credential
            // A credential of any other type yields null rather than an error.
            if (credential is CustomCredential && credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                GoogleIdTokenCredential.createFrom(credential.data)
            } else null
        } catch (e: Exception) {
            // Every exception ends here as null, including a dismissed account picker, so callers
            // see the same null for a cancel and for a failure.
            Timber.e(e)
            null
        }
    }
}
