/*
 * Drives the subscription-plan list and the Payment screen through Compose UI tests, and tells
 * TransactionManager before each tap whether the next transaction pays. Each test checks two sides
 * of the result: what the server recorded (payment requests, plan end date, purchases) and what
 * the locally stored user holds, read back through the UserUseCase from Koin. A paid result is set
 * just before the tap that starts the payment. The @After hook switches it off again so that no
 * test inherits a paid result.
 */
package com.garratia.app

import android.content.Intent
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.garratia.app.ui.navigation.destination.PaymentRoute
import com.garratia.app.ui.navigation.destination.arg.SubscribePlan
import com.garratia.app.ui.navigation.destination.arg.VideoItem
import com.garratia.app.ui.navigation.util.Navigator
import com.garratia.share.domain.usecase.UserUseCase
import com.paytm.pgsdk.TransactionManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Shadows.shadowOf

/** J16 (subscription plans) and J17 (the Payment screen), paying through the Paytm stand-in. */
class PaymentTest : AppTest() {
    private val email = "demo@streaming.example"

    /**
     * Runs after each test, pass or fail, and resets the paid flag so one test's setting cannot
     * reach the next test.
     */
    @After
    fun unpaid() = TransactionManager.setNextResultPaid(false)

    /**
     * Blocks on the suspending getUser. The !! makes the test fail at once when no user is stored,
     * for example when a test never signed in.
     */
    private fun storedUser() = runBlocking { get<UserUseCase>(UserUseCase::class.java).getUser()!! }

    private fun openPlans() {
        // Waits for Home's Premium Plan entry and opens it. It returns only once Monthly is
        // listed, so callers can tap a plan straight away.
        waitForText("Premium Plan")
        compose.onNodeWithText("Premium Plan").performClick()
        waitForText("Monthly")
    }

    /** Gone from the screen showing [text] (the payment went through and the screen went back). */
    private fun waitGone(text: String) {
        // Polls every 100 ms for up to 15 s. fetchSemanticsNodes on onAllNodes returns an empty
        // list instead of failing, so absence can be tested without an assertion error.
        val end = System.currentTimeMillis() + 15_000
        while (compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()) {
            check(System.currentTimeMillis() < end) { "\"$text\" still shown" }
            idle(100)
        }
    }

    private fun assertPlanStored(planId: String) {
        val user = storedUser()
        assertTrue(user.planActive)
        assertEquals(planId, user.planId)
        assertEquals(server.planEnd(email), user.planEndDate)
    }

    @Test
    fun paidPlanIsRecordedAndShownOnMyAccount() {
        signIn()
        openPlans()
        // Set after the plans are open and right before the tap, so only this Quarterly payment is
        // paid.
        TransactionManager.setNextResultPaid(true)
        compose.onNodeWithText("Quarterly").performClick()
        // The plan list, identified by its Premium Plans text, closing is the sign that the
        // payment finished.
        waitGone("Premium Plans")
        assertTrue(server.requests().any { it.contains("garratia_admin/payment.php") })
        // The server stores Quarterly under plan id 2, and the end date must match the server's
        // record for this user.
        assertPlanStored("2")
        compose.onNodeWithText("Account").performClick()
        waitForText("Premium Member")
        waitForText("Plan valid till", substring = true)
    }

    @Test
    fun signedOutGoesToLoginUnpaidChangesNothingAndSupportSendsIntents() {
        openPlans()
        // While signed out, tapping a plan leads to Login (the Email Id field) instead of paying.
        compose.onNodeWithText("Monthly").performClick()
        waitForText("Email Id")
        signIn()
        // Going back after signing in returns to the plan list, which must still be there.
        back()
        waitForText("Premium Plans")
        compose.onNodeWithText("Monthly").performClick()
        // No paid result was set, so the transaction fails and nothing is recorded: no plan end
        // date, an inactive local user and no payment.php request.
        waitForText("Payment Failed")
        assertNull(server.planEnd(email))
        assertTrue(!storedUser().planActive)
        assertTrue(server.requests().none { it.contains("payment.php") })

        // Robolectric's shadow records each started activity. nextStartedActivity returns them in
        // order, so each check reads the intent from the tap just before it.
        val shadow = shadowOf(compose.activity)
        compose.onNodeWithText("Contact Us", substring = true).performClick()
        assertEquals(Intent.ACTION_DIAL, shadow.nextStartedActivity.action)
        compose.onNodeWithText("WhatsApp Us").performClick()
        assertEquals("https://wa.me/+910000000000", shadow.nextStartedActivity.dataString)
    }

    @Test
    fun paymentScreenPaysAVideoOrAPlanAndGoesBack() {
        waitForText("Premium Plan")
        val navigator = get<Navigator>(Navigator::class.java)

        // Built with a video (104 at 79) and no plan. The yearly payment later in this test is
        // built the other way round.
        navigator.navigate(PaymentRoute(false, null, VideoItem("104", "79")))
        waitForText("Email Id") // signed out: Login first; the user signs in and comes back
        signIn()
        back()
        waitForText("Pay with Paytm UPI")
        idle(1000) // the screen slides in for 700 ms
        TransactionManager.setNextResultPaid(true)
        compose.onNodeWithText("Pay with Paytm UPI").performClick()
        waitGone("Pay with Paytm UPI")
        assertTrue("104" in server.purchases(email))

        // Plan 3 lasts 365 days and costs 1499. The screen shows the day count, which the next
        // wait looks for.
        navigator.navigate(PaymentRoute(true, SubscribePlan("3", "365", "1499", "Yearly"), null))
        waitForText("365 Days")
        idle(1000)
        compose.onNodeWithText("Pay with Paytm UPI").performClick()
        // The UPI tap had no paid result, so it fails and the screen stays. The card button is
        // then tried with a paid result, which shows that either button pays.
        waitForText("Payment Failed")
        assertNull(server.planEnd(email))
        TransactionManager.setNextResultPaid(true)
        compose.onNodeWithText("Pay with Card / Net Banking").performClick()
        waitGone("Pay with Paytm UPI")
        assertPlanStored("3")
        // After paying, the screen returns to Home, where the navigation started.
        waitForText("Premium Plan")
    }
}
