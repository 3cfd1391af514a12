package com.garratia.app

import android.content.Context
import android.credentials.ICredentialManager
import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import com.garratia.device.GoogleAccount
import com.garratia.device.credentialService
import com.garratia.server.StandInServer
import com.garratia.share.data.model.mapper.toUserModel
import com.garratia.share.domain.usecase.AuthUseCase
import com.garratia.share.domain.usecase.UserUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowServiceManager
import java.time.Duration

/**
 * Runs the real app (AppController, MainActivity) against a fresh stand-in server per test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
abstract class AppTest {
    val server = StandInServer()

    @get:Rule(order = 0)
    val serverRule = object : ExternalResource() {
        override fun before() {
            server.start()
            System.setProperty("hokyo.baseUrl", server.baseUrl)
            installCredentialService(GoogleAccount.RAVI_KUMAR)
        }

        override fun after() {
            stopKoin()
            server.stop()
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /** Gives the device the stand-in credential service, holding [account] (none when null). */
    fun installCredentialService(account: GoogleAccount?) =
        ShadowServiceManager.addBinderService(Context.CREDENTIAL_SERVICE, ICredentialManager::class.java, credentialService(account))

    /** Presses system back and gives the screen a second to change. */
    fun back() {
        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        idle(1000)
    }

    /** Lets the app's clock and the server's replies run until [text] shows. */
    fun waitForText(text: String, substring: Boolean = false, timeout: Long = 15_000) = waitFor(text, hasText(text, substring), timeout)

    /** Lets the app's clock and the server's replies run until a node that [matcher] matches shows; [what] names it. */
    fun waitFor(what: String, matcher: SemanticsMatcher, timeout: Long = 15_000) {
        val end = System.currentTimeMillis() + timeout
        while (compose.onAllNodes(matcher).fetchSemanticsNodes().isEmpty()) {
            check(System.currentTimeMillis() < end) { "\"$what\" is not shown" }
            idle(100)
        }
    }

    /** Signs a seeded user in through the app's own use cases, as the login screen does. */
    fun signIn(email: String = "demo@streaming.example", password: String = "secret123") = runBlocking {
        val reply = get<AuthUseCase>(AuthUseCase::class.java).loginUser(email, password, "test-token").data!!.data.first()
        get<UserUseCase>(UserUseCase::class.java).addUser(reply.toUserModel())
    }

    /** Advances the main looper's clock by [millis], giving background work real time too. */
    fun idle(millis: Long) {
        repeat((millis / 100).toInt().coerceAtLeast(1)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeBy(100)
            Thread.sleep(20)
        }
        compose.waitForIdle()
    }
}
