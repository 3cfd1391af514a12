/*
 * Drives the app's account flows through Compose against the per-test server from AppTest: email
 * login, login with the device's account, registration, the My Account page and the intents it
 * starts, the watch list, and the session check on resume. The private helpers pair each user
 * action with a wait for its text and an idle of the looper, so each step begins only after the
 * previous screen has settled. Assertions check two sides of every outcome. One is the user row
 * the app kept, read through UserUseCase by storedUser. The other is the server's session token
 * and request log. Tests start from Home, so each one calls openLogin or signIn first.
 */
package com.garratia.app

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Lifecycle
import com.garratia.app.data.model.UserModel
import com.garratia.device.GoogleAccount
import com.garratia.server.StandInServer
import com.garratia.share.domain.usecase.AuthUseCase
import com.garratia.share.domain.usecase.UserUseCase
import com.garratia.share.domain.usecase.WishListUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Shadows.shadowOf

/** J9–J13 and J18: login, Google login, register, My Account, the watchlist, the one-device check. */
class AccountTest : AppTest() {
    /**
     * This is the seeded account used by most tests. It is also signIn's default address, so a
     * test that calls signIn() and then checks this address is looking at one and the same user.
     */
    private val email = "demo@streaming.example"
    /**
     * This is the account that AppTest installs in the device's credential service before each
     * test. The OAuth tests expect its display name and email to appear on screen.
     */
    private val ravi = GoogleAccount.RAVI_KUMAR

    /**
     * Reads the user the app persisted, blocking the test thread. A null result means nobody is
     * signed in on the device, which the failure-path tests assert.
     */
    private fun storedUser(): UserModel? = runBlocking { get<UserUseCase>(UserUseCase::class.java).getUser() }

    /** Clicks the clickable node with [text], scrolled into view on screens that scroll. */
    private fun click(text: String) {
        waitForText(text)
        val node = hasText(text) and hasClickAction()
        // performScrollTo needs a scrollable ancestor. Checking for one first keeps clicks on
        // fixed screens from failing.
        if (compose.onAllNodes(node and hasAnyAncestor(hasScrollAction())).fetchSemanticsNodes().isNotEmpty()) {
            compose.onNode(node).performScrollTo()
        }
        compose.onNode(node).performClick()
        // Half a second lets the click's navigation or request begin before the next step looks
        // for text.
        idle(500)
    }

    /** Waits for the snackbar [text] and for it to go, so a repeated message is seen anew. */
    private fun message(text: String) {
        waitForText(text)
        // The fifteen-second limit matches waitFor's default. The check fails the test with the
        // message if the snackbar never goes away.
        val end = System.currentTimeMillis() + 15_000
        while (compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()) {
            check(System.currentTimeMillis() < end) { "\"$text\" stays" }
            idle(100)
        }
    }

    /**
     * Replaces a field's contents. The field is found by the text it shows, and the first match is
     * used. Clearing first matters because the validation test calls login several times on the
     * same form.
     */
    private fun type(field: String, text: String) {
        waitForText(field)
        compose.onAllNodesWithText(field)[0].performTextClearance()
        compose.onAllNodesWithText(field)[0].performTextInput(text)
    }

    /** From Home, through the Account tab, to the login screen. */
    private fun openLogin() {
        waitForText("Home")
        // onLast picks the bottom bar's Account item, because a screen may show the same word
        // above it.
        compose.onAllNodesWithText("Account").onLast().performClick()
        click("Login")
        // The Email Id field confirms that the login form itself is up, not just the Account
        // screen.
        waitForText("Email Id")
    }

    /**
     * Presses Login without waiting for any result, so both valid and invalid input can use it.
     */
    private fun login(email: String, password: String) {
        type("Email Id", email)
        type("Password", password)
        click("Login")
    }

    @Test
    fun loginStoresTheUserAndReturnsToAccount() {
        openLogin()
        login(email, "secret123")
        waitForText(email)
        // The token stored on the device must equal the one the server holds for this address,
        // which shows that the session from the reply was saved.
        assertEquals(server.sessionToken(email), storedUser()!!.token)
        // The form goes in the body: the address holds no password.
        assertEquals("POST /api.php?user_login_email", server.requests().single { "user_login_email" in it })
        // Logging in also sends a non-empty FCM token to the server for this user.
        assertTrue(!server.fcmToken(email).isNullOrEmpty())
        waitForText("Logout")
    }

    @Test
    fun loginValidatesThenShowsTheServersMessage() {
        openLogin()
        // Each invalid attempt is rejected on the device. message waits for the snackbar to
        // disappear, so the next identical text is seen as a fresh one.
        login("", "secret123")
        message("Please enter a valid email")
        // An address with no dot in its domain is rejected as well.
        login("demo@streaming", "secret123")
        message("Please enter a valid email")
        // Five characters fail the password check, while the nine of secret123 pass.
        login(email, "12345")
        message("Please enter a valid password")
        // Only this attempt reaches the server, and the server's refusal text is what the snackbar
        // shows.
        login(email, "wrong-password")
        message("Incorrect password")
        // A single request in total proves that the three earlier attempts were stopped before any
        // network call.
        assertEquals(1, server.requests().count { it.contains("user_login_email") })
        assertNull(storedUser())
    }

    @Test
    fun loginWhileAnotherDeviceIsSignedInAsksToLogItOut() {
        // Signs the same user in under another device id directly through AuthUseCase, bypassing
        // the UI, so the server already holds that device's session.
        val other = runBlocking { get<AuthUseCase>(AuthUseCase::class.java).loginUser(email, "secret123", "other-device") }
        val otherToken = other.data!!.data.first().userToken
        openLogin()
        login(email, "secret123")
        waitForText(StandInServer.OTHER_DEVICE)
        // Declining closes the dialog, leaves the other device's token on the server and stores
        // nothing locally.
        click("No")
        assertTrue(compose.onAllNodesWithText("Confirmation").fetchSemanticsNodes().isEmpty())
        assertEquals(otherToken, server.sessionToken(email))
        assertNull(storedUser())

        // Trying again and accepting replaces the other session, so the new stored token differs
        // from the other device's token.
        click("Login")
        click("Yes")
        waitForText(email)
        assertEquals(server.sessionToken(email), storedUser()!!.token)
        assertNotEquals(otherToken, storedUser()!!.token)
    }

    @Test
    fun googleLoginSignsTheDevicesAccountIn() {
        openLogin()
        click("OAuth")
        waitForText("Ravi Kumar")
        waitForText(ravi.email)
        // The social login request must carry the account, checked by a fragment of its email.
        assertTrue(server.requests().single { "social_login" in it }.contains("ravi.kumar"))
        assertEquals(server.sessionToken(ravi.email), storedUser()!!.token)
    }

    @Test
    fun googleLoginWhileAnotherDeviceIsSignedInRetriesAfterYes() {
        // Seeds a session for the device's account under another device id, through AuthUseCase.
        val other = runBlocking { get<AuthUseCase>(AuthUseCase::class.java).googleLogin(ravi.displayName, ravi.email, ravi.email, "other-device") }
        val otherToken = other.data!!.data.first().userToken
        openLogin()
        click("OAuth")
        waitForText(StandInServer.OTHER_DEVICE)
        click("Yes")
        waitForText("Ravi Kumar")
        // Accepting sends a logout to the server before the retried social login, which then
        // stores a fresh token.
        assertTrue(server.requests().any { "logout.php" in it })
        assertEquals(server.sessionToken(ravi.email), storedUser()!!.token)
        assertNotEquals(otherToken, storedUser()!!.token)
    }

    @Test
    fun googleLoginWithoutAnAccountProviderShowsItsError() {
        // Replaces the credential service from AppTest with one that holds no account, before the
        // OAuth button asks it for credentials.
        installCredentialService(null)
        openLogin()
        click("OAuth")
        waitForText("Failed to get credentials")
        // The failure is reported before any request is sent, and no user is stored.
        assertTrue(server.requests().none { it.contains("social_login") })
        assertNull(storedUser())
    }

    /**
     * Each type call clears its field first, so the validation test can refill the whole form
     * between attempts.
     */
    private fun fillRegistration(name: String, mail: String, mobile: String, password: String) {
        type("Enter Name", name)
        type("Enter Phone number or Email id", mail)
        type("Enter Mobile Number", mobile)
        type("Enter Password", password)
    }

    @Test
    fun registerStoresTheUserAndGoesHome() {
        openLogin()
        click("Register")
        fillRegistration("Asha Rao", "asha@example.com", "9876501234", "hunter22")
        // The password field must carry the Password semantics property, which marks its text as
        // masked.
        compose.onNode(hasText("Enter Password")).assert(SemanticsMatcher.keyIsDefined(SemanticsProperties.Password))
        click("Continue")
        // A successful registration lands on Home, recognised by the title of its first row.
        waitForText("New On Hokyo")
        assertEquals("POST /api.php?user_register_email", server.requests().single { "user_register_email" in it })
        val user = storedUser()!!
        assertEquals("asha@example.com", user.email)
        // The stored id must equal the id the server assigned to the new address.
        assertEquals(server.userId("asha@example.com"), user.id)
    }

    @Test
    fun registerChecksEachFieldInOrder() {
        openLogin()
        click("Register")
        // An empty form fails on the name first. Each later attempt fixes the previous field and
        // breaks the next one, so the messages prove the check order: name, email, mobile,
        // password, then the two boxes.
        click("Continue")
        waitForText("Please provide a valid name")
        fillRegistration("Asha Rao", "asha@", "9876501234", "hunter22")
        click("Continue")
        waitForText("Please provide a valid email")
        // Nine digits are rejected where ten pass.
        fillRegistration("Asha Rao", "asha@example.com", "987650123", "hunter22")
        click("Continue")
        waitForText("Please provide a valid mobile number")
        // Four characters break the minimum-8 rule, while hunter22 has exactly eight.
        fillRegistration("Asha Rao", "asha@example.com", "9876501234", "hunt")
        click("Continue")
        waitForText("minimum 8 character", substring = true)
        fillRegistration("Asha Rao", "asha@example.com", "9876501234", "hunter22")
        // Both toggles start checked, since the successful registration never touches them.
        // Unchecking the first gives the permission message. Restoring it and unchecking the
        // second gives the age message.
        val boxes = compose.onAllNodes(isToggleable())
        boxes[0].performClick()
        click("Continue")
        waitForText("Please allow Hokyo", substring = true)
        boxes[0].performClick()
        boxes[1].performClick()
        click("Continue")
        waitForText("Please make sure you are above 18 years")
        // None of the rejected submissions reached the server.
        assertTrue(server.requests().none { it.contains("user_register_email") })
        click("Login with another account")
        waitForText("Email Id")
    }

    @Test
    fun myAccountShowsTheUserSendsIntentsAndLogsOut() {
        signIn()
        waitForText("Home")
        compose.onAllNodesWithText("Account").onLast().performClick()
        waitForText("Demo User")
        waitForText(email)
        waitForText("Go Premium")
        // The Robolectric shadow records the activities the app starts, so each row's intent can
        // be read back instead of opening another app.
        val app = shadowOf(compose.activity)
        fun started(row: String): Intent {
            click(row)
            return app.nextStartedActivity
        }
        val share = started("Share App")
        // Share App goes through a chooser that wraps a SEND intent.
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals(Intent.ACTION_SEND, share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        // Asserts that the row starts a VIEW intent and returns its URI as text.
        fun view(row: String) = started(row).also { assertEquals(Intent.ACTION_VIEW, it.action) }.data.toString()
        assertEquals("https://streaming-company.example/contact-us.php", view("Contact Us"))
        assertEquals("https://wa.me/+10000000000", view("WhatsApp Us"))
        assertEquals("https://streaming-company.example/Terms-of-Use.php", view("Terms & Conditions"))
        assertEquals("https://streaming-company.example/Privacy-Statement.php", view("Privacy Policy"))
        assertEquals("https://streaming-company.example/refund-police.php", view("Refund Policy"))
        assertEquals("https://ads-company.example/", view("Advertise On Hokyo"))
        val dial = started("Call Us")
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+910000000000", dial.data.toString())
        val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        // Gives the package manager an activity that answers mailto SENDTO intents before the
        // artist row is clicked.
        shadowOf(compose.activity.packageManager).addResolveInfoForIntent(mail, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "mail.app"; name = "Compose" }
        })
        val artist = started("Apply As Artist")
        assertEquals(Intent.ACTION_SENDTO, artist.action)
        // The artist intent addresses exactly one recipient.
        assertEquals("artist@streaming.example", artist.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())

        // Logging out clears the local user and the server's session, and returns to the login
        // form.
        click("Logout")
        waitForText("Email Id")
        assertNull(storedUser())
        assertNull(server.sessionToken(email))
    }

    @Test
    fun myAccountShowsAPlansPremiumCardAndOpensPlansAndSearch() {
        // Grants the seeded user a plan before signing in, so the account page loads as premium.
        server.grantPlan(email, "1")
        signIn()
        waitForText("Home")
        compose.onAllNodesWithText("Account").onLast().performClick()
        waitForText("Premium Member")
        waitForText("Plan valid till", substring = true)
        // On a premium account the member card appears in place of the Go Premium prompt.
        assertTrue(compose.onAllNodesWithText("Go Premium").fetchSemanticsNodes().isEmpty())
        click("Upgrade")
        waitForText("Premium Plans")
        // Back returns to the account page, whose search icon then opens Search.
        back()
        compose.onNodeWithContentDescription("search IconButton").performClick()
        waitForText("Search")
    }

    @Test
    fun watchlistShowsFavouritesAndDiscoverGoesHome() {
        signIn()
        waitForText("Home")
        compose.onAllNodesWithText("Account").onLast().performClick()
        click("Watch List")
        // Before anything has been added, the list offers Discover more, which leads to Home.
        click("Discover more")
        waitForText("New On Hokyo")
        // Adds a video straight through the use case, skipping the details screen. Opening the tab
        // again reloads the list.
        runBlocking { get<WishListUseCase>(WishListUseCase::class.java).addToWishList(server.userId(email)!!, "104") }
        compose.onAllNodesWithText("Account").onLast().performClick()
        click("Watch List")
        waitForText("₹79", substring = true)
        // Tapping the entry's thumbnail opens the details screen with the video's description.
        compose.onNodeWithContentDescription("video thumb", substring = true).performClick()
        waitForText("Three sisters wait out a season of rain in their grandmother's house.")
    }

    @Test
    fun resumeSendsAUserWhoseSessionEndedToLogin() {
        signIn()
        waitForText("Home")
        val scenario = compose.activityRule.scenario
        // Stepping the activity down to STARTED and back to RESUMED runs its resume handling. Five
        // seconds gives the session check time to get its reply.
        fun resume() {
            scenario.moveToState(Lifecycle.State.STARTED)
            scenario.moveToState(Lifecycle.State.RESUMED)
            idle(5000)
        }
        resume()
        // While the session is valid, resuming keeps the user.
        assertEquals(email, storedUser()!!.email)
        // Once the server drops the session, the next resume shows the other-device message,
        // returns to login and clears the stored user.
        server.endSession(email)
        resume()
        waitForText("You are logged in on another device")
        waitForText("Email Id")
        assertNull(storedUser())
    }
}
