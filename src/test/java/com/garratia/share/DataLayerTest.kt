/*
 * Calls the share layer's use cases directly, resolved from Koin as the app wires them, and checks
 * the server's rules through their results. Each result wraps the parsed reply in data, alongside
 * an httpCode and an errorMessage for failures. Most replies hold their rows in a data list read
 * with first(). Suspending calls run inside runBlocking. The server's clock pins dates, and stop()
 * makes the server unreachable.
 */
package com.garratia.share

import com.garratia.app.AppTest
import com.garratia.server.StandInServer
import com.garratia.share.data.model.mapper.toUserModel
import com.garratia.share.data.model.mapper.toVideoDetails
import com.garratia.share.data.model.network.request.PaytmOrderRequest
import com.garratia.share.data.model.network.request.RegisterRequest
import com.garratia.share.data.model.network.request.SubscriptionPlanRequest
import com.garratia.share.data.model.network.request.SubscriptionRequest
import com.garratia.share.data.model.network.request.VideoPurchaseRequest
import com.garratia.share.domain.usecase.AuthUseCase
import com.garratia.share.domain.usecase.CategoryUseCase
import com.garratia.share.domain.usecase.GetAdvertisementUseCase
import com.garratia.share.domain.usecase.HomeUseCase
import com.garratia.share.domain.usecase.PaymentUseCase
import com.garratia.share.domain.usecase.SearchVideoUseCase
import com.garratia.share.domain.usecase.SubscriptionUseCase
import com.garratia.share.domain.usecase.UserUseCase
import com.garratia.share.domain.usecase.VideoUseCase
import com.garratia.share.domain.usecase.WishListUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset

/** The share layer's use cases, as Koin wires them in the running app, against the stand-in server. */
class DataLayerTest : AppTest() {
    /**
     * Resolves T from the global Koin context. It is reified so call sites only name the type.
     */
    private inline fun <reified T : Any> use(): T = get(T::class.java)
    private val demo = "demo@streaming.example"

    @Test
    fun loginAndRegisterAnswerTheServersRules() = runBlocking {
        val auth = use<AuthUseCase>()
        // A wrong password comes back as a normal reply with success 0 and a message, not as a
        // failed call.
        val wrong = auth.loginUser(demo, "wrong", "t").data!!.data.first()
        assertEquals("0" to "Incorrect password", wrong.success to wrong.message)

        val request = RegisterRequest("Asha", "asha@streaming.example", "9123456780", "pass1234", "t")
        val first = auth.registerUser(request).data!!.data.first()
        assertEquals("1", first.success)
        // The new account's id, mapped through toUserModel, equals the id the server holds for
        // that email.
        assertEquals(server.userId("asha@streaming.example"), first.toUserModel().id)
        // Sending the same request again is refused because the email is already taken.
        val again = auth.registerUser(request).data!!.data.first()
        assertEquals("0" to "This email is already registered", again.success to again.message)
    }

    @Test
    fun oneDeviceRuleAndLogouts() = runBlocking {
        val auth = use<AuthUseCase>()
        val first = auth.loginUser(demo, "secret123", "t").data!!.data.first()
        assertEquals("1", first.success)
        // A second login while the first session is live is refused with OTHER_DEVICE, and the
        // first token stays valid.
        val second = auth.loginUser(demo, "secret123", "t").data!!.data.first()
        assertEquals("0" to StandInServer.OTHER_DEVICE, second.success to second.message)
        assertEquals("1", auth.loginStatus(first.userId!!, first.userToken!!).data!!.data.first().success)

        // Logging out other devices by email ends the first session, so that token's status turns
        // 0 and a new login succeeds.
        val other = auth.logOutFromOtherDevices(demo)
        assertTrue(other.success && other.data != null)
        assertEquals("0", auth.loginStatus(first.userId!!, first.userToken!!).data!!.data.first().success)

        val retry = auth.loginUser(demo, "secret123", "t").data!!.data.first()
        assertEquals("1", retry.success)
        // An explicit logout ends the session in the same way.
        assertEquals("1", auth.logOutUser(retry.userId!!, retry.userToken!!).data!!.data.first().success)
        assertEquals("0", auth.loginStatus(retry.userId!!, retry.userToken!!).data!!.data.first().success)
    }

    @Test
    fun favouritesAddListRemove() = runBlocking {
        val wish = use<WishListUseCase>()
        // videoStatus is 1 after an add and 0 after a removal.
        assertEquals("1", wish.addToWishList("1", "105").data!!.videoStatus)
        assertEquals("1", wish.addToWishList("1", "109").data!!.videoStatus)
        // The list comes newest first: 109 was added after 105 and leads.
        assertEquals(listOf("109", "105"), wish.getWishListVideos("1").data!!.data.map { it.id })
        // The details reply reflects the wishlist through isWishListed.
        assertTrue(use<VideoUseCase>().getVideoDetails("105", "1").data!!.data.first().toVideoDetails().isWishListed)

        assertEquals("0", wish.removeFromWishList("1", "105").data!!.videoStatus)
        assertEquals(listOf("109"), wish.getWishListVideos("1").data!!.data.map { it.id })
        assertFalse(use<VideoUseCase>().getVideoDetails("105", "1").data!!.data.first().toVideoDetails().isWishListed)
    }

    @Test
    fun subscribeSetsPlanDatesAndTheStoredUserFollows() = runBlocking {
        // A fixed clock makes the plan dates exact.
        server.clock = Clock.fixed(Instant.parse("2025-03-01T10:00:00Z"), ZoneOffset.UTC)
        val plan = use<SubscriptionUseCase>().getSubscriptionList(SubscriptionPlanRequest("1")).data!!.plans
            .first { it.name == "Quarterly" }
        // Before subscribing, user 1 gets no address for video 110.
        assertNull(use<VideoUseCase>().decodeVideoUrl("1", "110"))

        val reply = use<PaymentUseCase>().subscribe(SubscriptionRequest(
            plan.price, plan.days, "ORDER_1", "ORDER_1", "MID", "TXN_1", "Demo User", "Paytm", "Android",
            plan.planid, "Payment Success", "1",
        )).data!!
        // The plan starts at the clock's time and ends 90 days later. From 1 March, adding 30 days
        // reaches 31 March, 60 reaches 30 April and 90 reaches 30 May, at the same time of day.
        assertEquals(listOf("Y", "2025-03-01 10:00:00", "2025-05-30 10:00:00"), listOf(reply.planactive, reply.planstart, reply.planend))
        // With an active plan, the decoded address points at the media file under the server's
        // base URL.
        assertEquals("${server.baseUrl}media/110.mp4", use<VideoUseCase>().decodeVideoUrl("1", "110"))

        val users = use<UserUseCase>()
        // A fresh login returns the user with the plan set. The stored copy is cleared of plan
        // fields, and updateSubscription must restore them so the stored user equals the login
        // copy.
        val user = use<AuthUseCase>().loginUser(demo, "secret123", "t").data!!.data.first().toUserModel()
        users.addUser(user.copy(planActive = false, planId = null, planStartDate = null, planEndDate = null))
        users.updateSubscription(reply.planactive == "Y", reply.planid, reply.planstart, reply.planend)
        assertEquals(user, users.getUser())
        assertEquals(true to "2025-05-30 10:00:00", user.planActive to user.planEndDate)
        // After deleteUser nothing is stored, so getUser returns null.
        users.deleteUser()
        assertNull(users.getUser())
    }

    @Test
    fun buyingAVideoUnlocksIt() = runBlocking {
        val videos = use<VideoUseCase>()
        assertFalse(videos.getVideoDetails("101", "1").data!!.data.first().toVideoDetails().isPurchased)
        assertNull(videos.decodeVideoUrl("1", "101"))

        val pay = use<PaymentUseCase>()
        assertEquals("Paytm", pay.getCurrentPaymentGateWay().data!!.gateway)
        // An order id is issued for a video priced at 49.
        assertTrue(pay.generatePaytmOrder(PaytmOrderRequest("1", "49", "0")).data!!.orderId.isNotEmpty())
        // purchaseVideo's success is a number, unlike the string flags of the other replies.
        assertEquals(1, pay.purchaseVideo(VideoPurchaseRequest("1", "101")).data!!.success)

        assertTrue(videos.getVideoDetails("101", "1").data!!.data.first().toVideoDetails().isPurchased)
        assertEquals("${server.baseUrl}media/101.mp4", videos.decodeVideoUrl("1", "101"))
    }

    @Test
    fun listsSearchAndAnUnreachableServer() = runBlocking {
        // Category 2 lists these four videos in the server's order.
        assertEquals(listOf("106", "105", "108", "107"), use<CategoryUseCase>().getVideosByCategory("2").data!!.data.map { it.id })
        assertEquals(listOf("109"), use<SearchVideoUseCase>().searchVideo("signal").data!!.data.map { it.id })
        val none = use<SearchVideoUseCase>().searchVideo("no such title")
        // A search with no match is still a 200 with an empty data list, not an error.
        assertEquals(200 to emptyList<Any>(), none.httpCode to none.data!!.data)
        val ad = use<GetAdvertisementUseCase>()("109").data!!.data.single()
        // This advert's isSkip is the string 1.
        assertEquals("https://advertiser.example/sunrise-coffee" to "1", ad.buttonLink to ad.isSkip)

        // With the server stopped, the calls below fail without throwing: each wrapper carries
        // httpCode -1 and a connection message, and decodeVideoUrl returns null.
        server.stop()
        val home = use<HomeUseCase>().getHomeList()
        assertEquals("Please check your internet connection" to -1, home.errorMessage to home.httpCode)
        val login = use<AuthUseCase>().loginUser(demo, "secret123", "t")
        assertEquals("Please check your internet connection" to -1, login.errorMessage to login.httpCode)
        assertEquals(-1, use<PaymentUseCase>().generatePaytmOrder(PaytmOrderRequest("1", "49", "0")).httpCode)
        assertNull(use<VideoUseCase>().decodeVideoUrl("1", "101"))
    }
}
