/*
 * Small helpers for screens: an email check, a plan end date check, a share sheet with the app's
 * store link, mm:ss formatting and orientation switches.
 */
package com.garratia.app.ui.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.util.Patterns
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The whole string must match Android's email pattern, so leading or trailing spaces fail.
 */
fun String.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

/**
 * True while this plan end date ("yyyy-MM-dd HH:mm:ss") is still ahead; false when unreadable.
 */
fun String.planNotExpire(): Boolean =
    runCatching { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(this)!!.after(Date()) }
        .getOrDefault(false)

fun shareWithFriends(context: Context) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(
            Intent.EXTRA_TEXT,
            "Watch with me: https://play.google.com/store/apps/details?id=${context.packageName}"
        )
    }
    // The chooser asks for an app each time instead of reusing a remembered default.
    context.startActivity(Intent.createChooser(intent, "Share with friends"))
}

/** Milliseconds as "mm:ss". */
fun formatMinSec(millis: Long): String {
    // Integer division drops the leftover milliseconds, so 125900 ms gives 125 s, shown as 02:05.
    // Minutes are not capped: one hour shows as 60:00.
    val seconds = millis / 1000
    return "%02d:%02d".format(seconds / 60, seconds % 60)
}

/**
 * This does nothing unless context is an Activity; sensor landscape follows the device to either
 * landscape side.
 */
fun setLandscape(context: Context) {
    (context as? Activity)?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
}

fun setPortrait(context: Context) {
    (context as? Activity)?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
}
