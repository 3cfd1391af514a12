/*
 * Exercises Home, Category, Trending, the latest list, search and the bottom bar. It also covers
 * the app's shared snackbar and loading overlay, and what screens show while the server is
 * unreachable. Many checks prove a screen was reached by the request it made: asked polls the
 * server's request log, and opened turns a video id into the details request. Each tap is followed
 * by a one-second idle so navigation settles before the next lookup.
 */
package com.garratia.app

import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.garratia.app.base.HokyoCtx
import com.garratia.app.base.HokyoMessage
import com.garratia.app.base.hokyoError
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.net.URL

/** J2–J8 and J20: the browse screens, the bottom bar, messages and the loading overlay. */
class BrowseTest : AppTest() {
    /**
     * Clicks the first node with this text, without scrolling, then waits a second.
     */
    private fun click(text: String) {
        waitForText(text)
        compose.onAllNodesWithText(text)[0].performClick()
        idle(1000)
    }

    /** Home's n-th "View All" (0 new, 1 trending, 2 categories, then one per category row). */
    private fun viewAll(n: Int) {
        waitForText("View All")
        // performScrollTo brings rows further down Home into view before the click.
        compose.onAllNodesWithText("View All")[n].performScrollTo().performClick()
        idle(1000)
    }

    /** The bottom bar's item comes after any screen text of the same name. */
    private fun tab(label: String) {
        waitForText(label)
        compose.onAllNodesWithText(label).onLast().performClick()
        idle(1000)
    }

    private fun searchIcon() {
        compose.onNodeWithContentDescription("search IconButton").performClick()
        waitForText("Search")
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    /**
     * The exact label Trending stands for the bar. Home's Trending Videos title does not match,
     * because the text is compared as a whole.
     */
    private fun barShown() = shown("Trending")
    /**
     * The first video thumbnail must hold the given duration, which checks the list's order.
     */
    private fun firstThumb(text: String) = compose.onAllNodesWithContentDescription("video thumb")[0].assert(hasText(text))

    /**
     * Polls any condition every 100 ms of app time for up to fifteen seconds and fails with what.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { what }
            idle(100)
        }
    }

    /**
     * Waits until some recorded request contains the fragment. Requests recorded earlier in the
     * same test also count.
     */
    private fun asked(request: String) = waitFor(request) { server.requests().any { request in it } }

    /** The video details route was reached: its screen asked the server for the video. */
    private fun opened(videoId: String) = asked("video_id=$videoId&user_id")

    @Test
    fun homeShowsTheServersRowsAndEachLinkGoesWhereItSays() {
        // Every section title and a sample row entry must load before any click.
        listOf("New On Hokyo", "Trending Videos", "Signal Lost", "Drama", "Comedy", "Thriller", "Cold Trail: Part Two")
            .forEach { waitForText(it) }
        // The first banner must lead to the details of video 109.
        compose.onAllNodesWithContentDescription("banner image")[0].performClick()
        opened("109")
        back()
        click("Office Hours")
        opened("105")
        back()
        // View All 0 is confirmed by its screen title. The trending and categories lists are
        // confirmed by their requests instead.
        viewAll(0)
        waitForText("Latest Videos")
        back()
        viewAll(1)
        asked("GET /api.php?All_videos")
        back()
        viewAll(2)
        asked("GET /api.php?cat_list")
        back()
        // Index 4 is the second category row. Its list must request cat_id=2 and show 1:21:05.
        viewAll(4)
        asked("cat_id=2")
        waitForText("1:21:05")
        back()
        // The premium card's screen posts for the plan list.
        click("Premium Plan")
        asked("POST /get_all_plan.php")
        back()
        searchIcon()
    }

    @Test
    fun categoriesTabShowsTheGridAndOpensACategory() {
        tab("Category")
        listOf("Drama", "Comedy", "Thriller").forEach { waitForText(it) }
        click("Thriller")
        // Thriller's list shows 1:33:10 but not Comedy's 24:15, so the videos are filtered by
        // category.
        waitForText("1:33:10")
        assertFalse(shown("24:15"))
        back()
        waitForText("Drama")
        searchIcon()
    }

    @Test
    fun categoryVideosListsItsVideosOpensDetailsAndGoesBack() {
        tab("Category")
        click("Comedy")
        listOf("23:40", "24:15", "1:21:05", "1:38:20").forEach { waitForText(it) }
        // Exactly four thumbnails, so the list holds the category's four durations and nothing
        // else.
        assertEquals(4, compose.onAllNodesWithContentDescription("video thumb").fetchSemanticsNodes().size)
        click("24:15")
        opened("105")
        back()
        waitForText("Comedy")
        // The screen's back icon returns to the category grid, where the bar shows again.
        compose.onNodeWithContentDescription("back").performClick()
        idle(1000)
        waitForText("Drama")
        assertTrue(barShown())
    }

    @Test
    fun trendingTabListsTheMostWatchedFirstAndOpensDetails() {
        tab("Trending")
        waitForText("1:47:45")
        // Most watched first: the top thumbnail holds 1:47:45.
        firstThumb("1:47:45")
        click("24:15")
        opened("105")
        back()
        waitForText("1:47:45")
        searchIcon()
    }

    @Test
    fun latestVideosListsTheNewestFirstOpensDetailsAndGoesBack() {
        viewAll(0)
        waitForText("Latest Videos")
        waitForText("53:20")
        // Newest first: the top thumbnail holds 53:20.
        firstThumb("53:20")
        click("53:20")
        opened("112")
        back()
        waitForText("Latest Videos")
        compose.onNodeWithContentDescription("back").performClick()
        waitForText("New On Hokyo")
    }

    @Test
    fun searchIsDebouncedShowsResultsOrNoneAndOpensDetails() {
        waitForText("New On Hokyo")
        searchIcon()
        val field = compose.onNode(hasSetTextAction())
        field.performTextInput("zzz")
        asked("search_text=zzz")
        waitForText("No Result Found", substring = true)
        // After clearing, the text goes in as two quick inputs. The assertion below proves that
        // only the finished word was searched.
        field.performTextClearance()
        field.performTextInput("Sig")
        field.performTextInput("nal")
        waitForText("1:47:45")
        // Exactly two searches were sent, zzz and Signal, with none for the partial Sig.
        assertEquals(
            listOf("zzz", "Signal"),
            server.requests().filter { "search_text=" in it }.map { it.substringAfterLast("search_text=") }
        )
        click("1:47:45")
        opened("109")
    }

    @Test
    fun bottomBarShowsOnlyOnItsFourTabsAndSwitchesThem() {
        waitForText("New On Hokyo")
        assertTrue(barShown())
        tab("Category")
        waitForText("Thriller")
        assertTrue(barShown())
        tab("Trending")
        waitForText("1:47:45")
        assertTrue(barShown())
        tab("Account")
        waitForText("Share App")
        assertTrue(barShown())
        tab("Home")
        waitForText("New On Hokyo")
        viewAll(1)
        // View All 1 replaces Home, seen by its title disappearing.
        assertFalse(shown("New On Hokyo"))
        tab("Home")
        waitForText("New On Hokyo")
        viewAll(0)
        waitForText("Latest Videos")
        // The latest list is a full screen without the bar, and Search below is too.
        assertFalse(barShown())
        back()
        searchIcon()
        idle(1000)
        assertFalse(barShown())
    }

    @Test
    fun messagesShowAsSnackbarAndTheLoadingOverlayTakesTouches() {
        waitForText("New On Hokyo")
        // Takes the app's shared context from Koin and posts a message directly, as a screen
        // would.
        val ctx = get<HokyoCtx>(HokyoCtx::class.java)
        ctx.setMessage(HokyoMessage.hokyoError("Hello from the app"))
        waitForText("Hello from the app")
        // While loading is on, the overlay takes the View All click, so Latest Videos never opens.
        compose.runOnUiThread { ctx.setLoading(true) }
        viewAll(0)
        assertFalse(shown("Latest Videos"))
        compose.runOnUiThread { ctx.setLoading(false) }
        viewAll(0)
        waitForText("Latest Videos")
    }

    @Test
    fun withTheServerDownScreensShowTheErrorAndRetryReloadsOnceItIsBack() {
        // Keeps the port the app was started with. The restarted server gets a new port, so a
        // forwarder must answer on this one.
        val port = URI(server.baseUrl).port
        server.stop()
        // Home shows the generic error. The Category tab shows the connection message as well.
        waitForText("Some error Occur")
        tab("Category")
        waitForText("Please check your internet connection")
        waitForText("Some error Occur")
        val proxy = answerAgainOn(port)
        // The finally block stops the forwarder even when a wait fails, which frees the port.
        try {
            // Retry on Category reloads the grid. Back then leads to Home, whose own Retry reloads
            // its rows.
            click("Retry")
            waitForText("Thriller")
            back()
            click("Retry")
            waitForText("New On Hokyo")
        } finally {
            proxy.stop(0)
        }
    }

    /** Restarts the stand-in (on a new port) and forwards the stopped one's port to it. */
    private fun answerAgainOn(port: Int): HttpServer {
        server.start()
        return HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0).apply {
            createContext("/") { ex ->
                val reply = URL(server.baseUrl + ex.requestURI.toString().drop(1)).openConnection() as HttpURLConnection
                // For statuses of 400 and up, HttpURLConnection's inputStream throws, so the body
                // is read from errorStream.
                val body = (if (reply.responseCode < 400) reply.inputStream else reply.errorStream).readBytes()
                ex.responseHeaders.set("Content-Type", reply.contentType)
                ex.sendResponseHeaders(reply.responseCode, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            // The forwarder listens only on the loopback address, at the old port.
            start()
        }
    }
}
