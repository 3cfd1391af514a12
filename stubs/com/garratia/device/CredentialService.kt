// Stand-in for the device's credential service (the system service Context.CREDENTIAL_SERVICE that
// androidx Credential Manager calls): Robolectric runs no such service and these machines hold no
// Google account. This device holds one Google account, Ravi Kumar (ravi.kumar@streaming.example);
// the start registers it with Robolectric's ServiceManager.
package com.garratia.device

import android.credentials.Credential
import android.credentials.GetCredentialException
import android.credentials.GetCredentialRequest
import android.credentials.GetCredentialResponse
import android.credentials.ICredentialManager
import android.credentials.IGetCredentialCallback
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.lang.reflect.Proxy
import java.util.Base64

/** A Google account held on the device. */
class GoogleAccount(val email: String, val displayName: String) {
    /** A JWT-shaped ID token for this account, unsigned, made when asked for. */
    fun idToken(): String {
        val now = System.currentTimeMillis() / 1000
        fun part(json: String) = Base64.getUrlEncoder().withoutPadding().encodeToString(json.toByteArray())
        return part("""{"alg":"none","typ":"JWT"}""") + "." +
            part("""{"iss":"credential-stand-in","sub":"$email","email":"$email","name":"$displayName","iat":$now,"exp":${now + 3600}}""") + "."
    }

    companion object {
        val RAVI_KUMAR = GoogleAccount("ravi.kumar@streaming.example", "Ravi Kumar")
    }
}

/**
 * The credential service of a device holding [account], or none when null: a request with a Google ID
 * token option gets the account's GoogleIdTokenCredential (id = the email, its display name, an ID token
 * made for it); anything else gets TYPE_NO_CREDENTIAL at once, as the real service answers without a provider.
 */
fun credentialService(account: GoogleAccount?): ICredentialManager {
    val type = ICredentialManager::class.java
    return Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
        if (method.name == "executeGetCredential") {
            val callback = args[1] as IGetCredentialCallback
            val wanted = (args[0] as GetCredentialRequest).credentialOptions
                .any { it.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL }
            if (account != null && wanted) {
                val google = GoogleIdTokenCredential.Builder().setId(account.email)
                    .setDisplayName(account.displayName).setIdToken(account.idToken()).build()
                callback.onResponse(GetCredentialResponse(Credential(google.type, google.data)))
            } else {
                callback.onError(GetCredentialException.TYPE_NO_CREDENTIAL, "No credentials available on this device.")
            }
        }
        if (method.returnType == Boolean::class.javaPrimitiveType) false else null
    } as ICredentialManager
}
