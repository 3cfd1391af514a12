package com.garratia.app

import android.content.Context
import android.credentials.GetCredentialException
import android.credentials.ICredentialManager
import android.credentials.IGetCredentialCallback
import org.robolectric.shadows.ShadowServiceManager
import java.lang.reflect.Proxy

/**
 * The system's credential service as it answers on a device with no credential provider (no
 * Google account): Robolectric's own stand-in for it never answers, so Credential Manager's
 * getCredential would wait forever. The real service replies TYPE_NO_CREDENTIAL at once.
 */
fun noCredentialProvider() {
    val type = ICredentialManager::class.java
    val service = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
        if (method.name == "executeGetCredential") {
            (args[1] as IGetCredentialCallback).onError(
                GetCredentialException.TYPE_NO_CREDENTIAL, "No credentials available on this device."
            )
        }
        if (method.returnType == Boolean::class.javaPrimitiveType) false else null
    }
    ShadowServiceManager.addBinderService(Context.CREDENTIAL_SERVICE, type, service as ICredentialManager)
}
