/*
 * Sets up app-wide services when the process starts and keeps a small login flag in shared
 * preferences. In onCreate, analytics comes first, then Crashlytics collection is switched on.
 * Next the static instance is published and the image pipeline is configured and installed.
 * Dependency injection starts last. A nested supplier sizes the image memory cache from the
 * device's heap class. The companion object exposes the running Application and the analytics
 * handle to the rest of the app.
 */
package com.garratia.app.appcontroller

import android.app.ActivityManager
import android.app.Application
import android.content.Context

import com.facebook.common.internal.Supplier
import com.garratia.app.di.appModule
import com.garratia.app.di.viewModelModules
import com.garratia.share.util.sharedModules
import com.facebook.drawee.backends.pipeline.e
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.e0
import com.facebook.imagepipeline.cache.u
import com.facebook.imagepipeline.core.i
import com.facebook.imagepipeline.nativecode.NativeCodeInitializer
import com.facebook.imagepipeline.systrace.b
import com.google.android.gms.tasks.j
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.g
import com.google.firebase.crashlytics.internal.common.d0
import com.google.firebase.crashlytics.internal.common.y
import com.google.firebase.d

import java.lang.reflect.InvocationTargetException

import kotlin.jvm.internal.w
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class AppController : Application() {
    var prefsName = "garratia"

    companion object {
        /**
         * Assigned in onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: AppController
        /**
         * Stays null until onCreate has run.
         */
        var analytics: FirebaseAnalytics? = null

    }
    val isLoggedIn: Boolean
        get() {
            // Mode 0 is a private preferences file; a missing key reads as false, so a fresh
            // install counts as logged out.
            val pref = getSharedPreferences(prefsName, 0)
            return pref.getBoolean("IsLoggedIn", false)
        }

    fun setLoggedIn(isLoggedIn: Boolean) {
        val pref = getSharedPreferences(prefsName, 0)
        val editor = pref.edit()
        editor.putBoolean("IsLoggedIn", isLoggedIn)
        // apply() writes in the background, but a following isLoggedIn read in this process
        // already sees the new value.
        editor.apply()
    }

    class MemoryCacheSupplier(val activityManager: ActivityManager) : Supplier<u> {
        /**
         * Worked example: memoryClass 48 gives 50331648 bytes, which falls in the middle band, so
         * 6291456 is used; memoryClass 256 gives 268435456, and a quarter of that is 67108864.
         */
        override fun get(): u {
            // 4 MB below a 32 MB heap, 6 MB below 64 MB, otherwise a quarter of the heap
            val maxMemory = Math.min(
                activityManager.memoryClass * 1048576,
                Integer.MAX_VALUE
            )
            return u(
                if (maxMemory < 33554432) 4194304
                else if (maxMemory < 67108864) 6291456
                else maxMemory / 4
            )
        }
    }

    override fun onCreate() {
        super.onCreate()
        analytics = FirebaseAnalytics.getInstance(this)

        // Enable Crashlytics data collection
        val crashlytics = d.d().b(g::class.java)
            ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
        // enabled is always TRUE here, so below only the non-null branches run: f is cleared, g
        // becomes true and the key is stored as true.
        val core: y = crashlytics.a
        val enabled: Boolean? = java.lang.Boolean.TRUE
        val arbiter: d0 = core.b
        synchronized(arbiter) {
            if (enabled != null) {
                arbiter.f = false
            }
            val collectionEnabled: Boolean? = if (enabled != null) {
                enabled
            } else {
                val app = arbiter.b
                app.a()
                arbiter.a(app.a)
            }
            arbiter.g = collectionEnabled
            val editor = arbiter.a.edit()
            if (enabled != null) {
                editor.putBoolean("firebase_crashlytics_collection_enabled", true)
            } else {
                editor.remove("firebase_crashlytics_collection_enabled")
            }
            // commit() writes synchronously, so the stored flag is on disk before the state checks
            // that follow.
            editor.commit()
            // e tracks the last result of b(). The d call, or the replacement of d with a new j,
            // happens only when that result changes.
            synchronized(arbiter.c) {
                if (arbiter.b()) {
                    if (!arbiter.e) {
                        arbiter.d.d(null)
                        arbiter.e = true
                    }
                } else if (arbiter.e) {
                    arbiter.d = j()
                    arbiter.e = false
                }
            }
        }

        // Set only after analytics and Crashlytics setup; code run before this line cannot use
        // instance.
        instance = this
        val context = applicationContext
        synchronized(e0::class.java) {
            e0.l(context)
        }
        val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val config = com.facebook.imagepipeline.core.g(
            com.facebook.imagepipeline.core.g
                .b(context)
                .apply {
                    c = true
                    // Memory-cache sizing comes from the supplier above, so it follows the
                    // device's heap class.
                    a = MemoryCacheSupplier(am)
                }
        )

        // Fresco initialization
        b.b()
        // The first run sets the flag; a later run leaves it set and only passes along the warning
        // text.
        if (com.facebook.drawee.backends.pipeline.b.a) {
            com.payu.custombrowser.util.d.z(
                com.facebook.drawee.backends.pipeline.b::class.java,
                "Fresco has already been initialized! `Fresco.initialize(...)` should only be called 1 single time to avoid memory leaks!"
            )
        } else {
            com.facebook.drawee.backends.pipeline.b.a = true
        }
        w.c = true
        val nativeLoaderReady = synchronized(com.facebook.soloader.nativeloader.a::class.java) {
            com.facebook.soloader.nativeloader.a.a != null
        }
        // Native setup runs only when no loader is registered yet. If the reflective init call
        // fails in any of four ways, a default loader is registered instead.
        if (!nativeLoaderReady) {
            b.b()
            try {
                NativeCodeInitializer::class.java.getMethod("init", Context::class.java).invoke(null, context)
            } catch (ex: ClassNotFoundException) {
                com.facebook.soloader.nativeloader.a.a(androidx.core.content.res.b())
            } catch (ex: IllegalAccessException) {
                com.facebook.soloader.nativeloader.a.a(androidx.core.content.res.b())
            } catch (ex: InvocationTargetException) {
                com.facebook.soloader.nativeloader.a.a(androidx.core.content.res.b())
            } catch (ex: NoSuchMethodException) {
                com.facebook.soloader.nativeloader.a.a(androidx.core.content.res.b())
            } finally {
                b.b()
            }
        }
        val pipelineContext = context.applicationContext
        synchronized(i::class.java) {
            if (i.t != null) {
                com.payu.custombrowser.util.d.z(
                    i::class.java,
                    "ImagePipelineFactory has already been initialized! `ImagePipelineFactory.initialize(...)` should only be called once to avoid unexpected behavior."
                )
            }
            // The factory is replaced even when one already exists; the warning does not stop the
            // assignment.
            i.t = i(config)
        }
        b.b()
        SimpleDraweeView.h = e(pipelineContext)
        b.b()
        b.b()
        // Starts last, so the shared, view-model and app modules are registered after every
        // service above is ready.
        startKoin {
            androidContext(this@AppController)
            modules(sharedModules + viewModelModules + appModule)
        }
    }

}
