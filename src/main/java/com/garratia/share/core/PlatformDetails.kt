/*
 * Reads SDK level, device and model from Android's Build once per instance.
 */
package com.garratia.share.core

import android.os.Build

class PlatformDetails {
        val versionCode = Build.VERSION.SDK_INT.toString()
        val deviceId = Build.DEVICE.toString()
        val deviceName: String = Build.MODEL
}
