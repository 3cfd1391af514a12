/*
 * Exercises the video details screen end to end: details and related lists, trailer and full
 * playback, the purchase and plan gates, wishlist, share, player controls, the quality menu,
 * adverts and deep links. Tests reach the screen by sending the Koin Navigator to a video id. They
 * then read state from the composed UI and from the Media3 Player found by walking the activity's
 * view tree to its last PlayerView. Server effects are checked through its recorded requests and
 * its purchase, plan and favourites state. A payment succeeds only after TransactionManager is
 * told the next result is paid.
 */
package com.garratia.app

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.common.Tracks
import androidx.media3.ui.PlayerView
import androidx.test.core.app.ActivityScenario
import com.garratia.app.screen.videoDetails.PlayerListener
import com.garratia.app.ui.navigation.destination.VideoDetailsRoute
import com.garratia.app.ui.navigation.util.Navigator
import com.paytm.pgsdk.TransactionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Shadows.shadowOf
import java.time.Clock
import java.time.Duration

/** J14 video details, J15 buying a video, J19 the deep link, against the stand-in server. */
class VideoDetailsTest : AppTest() {
    private val demo = "demo@streaming.example"

    /**
     * Only the first open in a test waits for Home. Later calls navigate straight away because the
     * app has already started.
     */
    private var started = false

    private fun open(videoId: String) {
        if (!started) waitForText("Home", substring = true).also { started = true }
        get<Navigator>(Navigator::class.java).navigate(VideoDetailsRoute(videoId))
    }

    /** The player the shown details screen handed to its PlayerView (the newest one on screen). */
    private fun player(): Player {
        // Depth-first search of the view tree. A PlayerView is returned alone without looking
        // inside it, any other ViewGroup yields its children's results in child order, and a plain
        // view yields nothing.
        fun all(v: View): List<PlayerView> = (v as? PlayerView)?.let { listOf(it) }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList()
        // last() takes the final PlayerView in tree order, which is the screen on top when two
        // details screens are composed. It throws if there is none, and !! fails if the view has
        // no player yet.
        return all(compose.activity.window.decorView).last().player!!
    }

    /**
     * The URI of the loaded media item. Tests match its path suffix, for example
     * /media/101-trailer.mp4 for the trailer and /media/101.mp4 for the full video.
     */
    private fun playing(): String = player().currentMediaItem!!.localConfiguration!!.uri.toString()

    /**
     * True once any recorded request carries both video_url and this video id, meaning the full
     * video's address was requested.
     */
    private fun askedFullUrl(videoId: String) =
        server.requests().any { "video_url" in it && "video_id=$videoId" in it }

    /**
     * Uses the same 15 s limit and 100 ms polling as elsewhere, and names the awaited condition in
     * the failure message.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            idle(100)
        }
    }

    /** The two icon buttons under the purchase buttons: wishlist, then share (controls hidden). */
    private fun iconButton(index: Int) = compose.onAllNodes(
        SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and !hasText("", substring = true)
    )[index]

    @Test
    fun detailsEpisodesAndRelatedLoadAndTheTrailerPlays() {
        open("101")
        waitForText("Episodes")
        waitForText("A young musician comes to the city with one song and no plan.")
        waitForText("More like this")
        // When signed out, the details request carries an empty user_id, and this exact string
        // match relies on that.
        assertTrue(server.requests().contains("GET /api.php?video_id=101&user_id="))
        val trailerPlayer = player()
        assertTrue(playing().endsWith("/media/101-trailer.mp4"))
        // playWhenReady is the autoplay check here, because Robolectric decodes no media and real
        // playback cannot be observed.
        assertTrue(trailerPlayer.playWhenReady)

        compose.onNodeWithText("₹79").performClick() // the related video 104
        waitForText("Three sisters wait out a season of rain in their grandmother's house.")
        idle(1000)
        // The kept reference is the covered screen's player, which must pause. player() now
        // returns the new screen's player.
        assertFalse("the left screen's player pauses", trailerPlayer.playWhenReady)
        assertTrue(playing().endsWith("/media/104-trailer.mp4"))
    }

    @Test
    fun fullVideoOnlyWhenBoughtOrUnderAnActivePlan() {
        signIn()
        // Neither bought nor a plan: buy and premium are offered and the full address is never asked.
        open("102")
        waitForText("Buy video for just ₹49")
        // Without a purchase or a plan, the full address must not even be requested.
        assertFalse(askedFullUrl("102"))
        compose.onNodeWithText("Get Premium", substring = true).performClick()
        waitForText("Premium Plans")

        // Bought (the server's purchase flag): the full video's address is fetched and Play plays it.
        server.grantPurchase(demo, "101")
        // Opened after the grant, so the details fetch sees the purchase flag.
        open("101")
        waitForText("Play")
        assertTrue(askedFullUrl("101"))
        compose.onNodeWithText("Play").performClick()
        // Gives the Play tap time to swap the trailer for the full item before checking.
        idle(500)
        assertTrue(playing().endsWith("/media/101.mp4"))

        // A stored plan whose end date has passed opens nothing, though the server still calls it active.
        server.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(-40))
        server.grantPlan(demo, "1")
        server.endSession(demo)
        signIn()
        open("104")
        waitForText("Buy video for just ₹79")
        assertFalse(askedFullUrl("104"))

        // An active, unexpired plan opens every video.
        server.clock = Clock.systemDefaultZone()
        // With the real clock restored, this fresh grant gets an end date in the future.
        server.grantPlan(demo, "1")
        server.endSession(demo)
        signIn()
        open("103")
        // Waited for rather than checked at once, because the full-address request can come after
        // the screen first appears.
        waitUntil("the full address of 103") { askedFullUrl("103") }
        waitForText("Play")
        // No buy button remains once a plan covers the video.
        assertEquals(0, compose.onAllNodesWithText("Buy video", substring = true).fetchSemanticsNodes().size)
    }

    @Test
    fun wishlistGoesToTheServerAndAskSignedOutUsersToLogIn() {
        open("101")
        waitForText("Buy video for just ₹49")
        // While signed out, the wishlist icon leads to Login instead of calling the server.
        iconButton(0).performClick()
        waitForText("Email Id")

        signIn()
        open("101")
        waitForText("Buy video for just ₹49")
        // Lets the freshly opened screen settle before the tap.
        idle(1000)
        iconButton(0).performClick()
        // Compared as a list, so a duplicate entry would fail the wait.
        waitUntil("101 in the favourites") { server.favourites(demo) == listOf("101") }
        idle(1000) // the server has it before the app has read its reply
        iconButton(0).performClick() // the icon now shows it is listed: a second tap removes it
        waitUntil("101 out of the favourites") { server.favourites(demo).isEmpty() }
    }

    @Test
    fun shareSendsTheVideosLink() {
        open("105")
        waitForText("Buy video for just ₹29")
        iconButton(1).performClick()
        // Share goes through a chooser that wraps the ACTION_SEND intent. The wrapped intent's
        // text must carry the web link ending in /video/105.
        val chooser = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The typed getParcelableExtra overload needs API 33, so the untyped one is used and its
        // deprecation warning is suppressed.
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://streaming.example/video/105"))
    }

    @Test
    fun controlsSeekAndToggleFullScreen() {
        open("101")
        waitForText("Buy video for just ₹49")
        compose.onAllNodes(hasClickAction())[0].performClick() // a tap on the video shows the controls
        compose.onNodeWithContentDescription("Forward").performClick()
        idle(200)
        // Forward moves the position from 0 to 10 000 ms, and Rewind moves it back to 0.
        assertEquals(10_000, player().currentPosition)
        compose.onNodeWithContentDescription("Rewind").performClick()
        idle(200)
        assertEquals(0, player().currentPosition)
        // Pausing on the UI thread first makes the Play Pause tap a resume, so playWhenReady must
        // turn true.
        compose.runOnUiThread { player().pause() }
        compose.onNodeWithContentDescription("Play Pause").performClick()
        assertTrue(player().playWhenReady)

        compose.onNodeWithContentDescription("Fullscreen").performClick()
        idle(500)
        // Full screen requests sensor landscape and hides the details content, checked here by the
        // missing buy button.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, compose.activity.requestedOrientation)
        assertEquals(0, compose.onAllNodesWithText("Buy video for just ₹49").fetchSemanticsNodes().size)
        compose.onNodeWithContentDescription("Back").performClick() // leaves full screen first
        waitForText("Buy video for just ₹49")
        // Leaving full screen restores portrait, whichever back path is taken.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, compose.activity.requestedOrientation)
        compose.onNodeWithContentDescription("Fullscreen").performClick()
        idle(500)
        back() // so does system back
        waitForText("Buy video for just ₹49")
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, compose.activity.requestedOrientation)
    }

    /** Robolectric decodes no media, so no tracks reach the player: the menu's list is fed here. */
    @Test
    fun qualityMenuListsAutoThenEachSizedVideoTrackByItsIndex() {
        // Filled by the listener with label and track-index pairs, in the form the quality menu
        // reads.
        val list = mutableStateListOf<Pair<String, Int>>()
        // Three video tracks: 1080 high at index 0, one with no size at index 1, and 720 high at
        // index 2.
        val formats = listOf(Format.Builder().setWidth(1920).setHeight(1080).build(), Format.Builder().build(),
            Format.Builder().setWidth(1280).setHeight(720).build()).map { it.buildUpon().setSampleMimeType("video/avc").build() }
        // Only the last argument matters here. The other six are empty lambdas.
        PlayerListener({}, {}, {}, {}, {}, {}, list).onTracksChanged(Tracks(listOf(
            Tracks.Group(TrackGroup(*formats.toTypedArray()), false, IntArray(3) { C.FORMAT_HANDLED }, BooleanArray(3)))))
        // Auto comes first, paired with 0. Each track with a height follows, labelled by that
        // height plus P and paired with its index in the group. The sizeless track at index 1 is
        // left out, so 720P carries 2, not 1.
        assertEquals(listOf("Auto" to 0, "1080P" to 0, "720P" to 2), list.toList())
    }

    @Test
    fun advertPlaysFirstSkipsAfterItsSecondsAndLinksToTheAdvertiser() {
        open("109")
        waitForText("Skip Ad")
        // Video 109 has an advert, which plays before its trailer.
        assertTrue(playing().endsWith("/media/ad-1.mp4"))
        compose.onNodeWithText("Visit advertiser").performClick()
        val visit = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, visit.action)
        assertEquals("https://advertiser.example/sunrise-coffee", visit.dataString)

        compose.onNodeWithText("Skip Ad").performClick() // too early: the advert goes on
        idle(500)
        assertTrue(playing().endsWith("/media/ad-1.mp4"))
        // Waits long enough for the advert's skip delay to pass.
        idle(5000)
        compose.onNodeWithText("Skip Ad").performClick()
        idle(500)
        // The skip removes the Skip Ad button and moves the player on to the trailer.
        assertEquals(0, compose.onAllNodesWithText("Skip Ad").fetchSemanticsNodes().size)
        assertTrue(playing().endsWith("/media/109-trailer.mp4"))

        // The advert's end (the listener's STATE_ENDED) starts the trailer too. Robolectric can't
        // decode media, so the playlist is emptied: a prepared ExoPlayer with nothing left has ended.
        open("109")
        // Reopens 109 so a fresh advert plays before the ending is forced.
        idle(1000)
        waitForText("Skip Ad")
        compose.runOnUiThread { player().run { prepare(); clearMediaItems() } }
        // The listener swaps in the trailer asynchronously, hence the wait.
        waitUntil("the trailer after the advert") { playing().endsWith("/media/109-trailer.mp4") }
    }

    @Test
    fun buyingAVideoFailsUnpaidAndUnlocksItWhenPaid() {
        signIn()
        open("102")
        waitForText("Buy video for just ₹49")
        compose.onNodeWithText("Buy video for just ₹49").performClick()
        // Unpaid, an order is still created through paytmApi.php, but no purchase is recorded.
        waitForText("Payment Failed")
        assertTrue(server.requests().any { it.startsWith("POST /paytmApi.php") })
        assertTrue(server.purchases(demo).isEmpty())

        TransactionManager.setNextResultPaid(true)
        // Same button, now with a paid result: video_payment.php records the purchase and the
        // screen then offers Play.
        compose.onNodeWithText("Buy video for just ₹49").performClick()
        waitForText("Play")
        assertTrue(server.requests().any { it.startsWith("POST /video_payment.php") })
        assertEquals(setOf("102"), server.purchases(demo))
        // Owning the video makes the screen fetch its full address.
        assertTrue(askedFullUrl("102"))
        compose.onNodeWithText("Play").performClick()
        idle(500)
        assertTrue(playing().endsWith("/media/102.mp4"))
    }

    @Test
    fun deepLinkOpensThatVideosDetails() {
        waitForText("Home", substring = true)
        // The intent names MainActivity explicitly, so no intent-filter matching is involved. The
        // link ends in the id of the video the details screen must show.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://streaming.example/video/105"))
            .setClass(compose.activity, MainActivity::class.java)
        // Starts a second activity from the link. use closes the scenario so it does not outlive
        // the test.
        ActivityScenario.launch<MainActivity>(link).use {
            waitForText("A very small startup tries to look very big for one investor visit.")
            assertTrue(server.requests().any { it.startsWith("GET /api.php?video_id=105&") })
        }
    }
}
