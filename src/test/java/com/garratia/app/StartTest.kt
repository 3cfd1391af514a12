/*
 * Checks that the Koin graph the app runs on resolves every definition, with Context and
 * SavedStateHandle allowed as types supplied from outside, and then that the launched app passes
 * the splash and reaches Home.
 */
package com.garratia.app

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import com.garratia.app.di.appModule
import com.garratia.app.di.viewModelModules
import com.garratia.share.util.sharedModules
import org.junit.Test
import org.koin.dsl.module
import org.koin.test.verify.verify

class StartTest : AppTest() {
    @Test
    fun startsOnSplashThenShowsHome() {
        module { includes(sharedModules + viewModelModules + appModule) }
            .verify(extraTypes = listOf(Context::class, SavedStateHandle::class))
        waitForText("Home")
    }
}
