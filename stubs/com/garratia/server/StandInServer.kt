// Stand-in for the app's PHP backend (videoportal.example), which can't be had: a small working server with the same endpoints, run in-process by tests and the launcher.
package com.garratia.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.time.Clock
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

/**
 * The backend's endpoints on the JDK's HttpServer, bound to 127.0.0.1 on an ephemeral port. All
 * state (users, sessions, favourites, purchases, subscriptions, orders, view counts) lives in
 * memory, starts from [seed] (JSON text; by default the class-path resource
 * `/com/garratia/server/seed.json`) and goes back to it on [reset]. Replies are JSON sent as
 * text/html, as PHP does.
 */
class StandInServer(private val seed: String = defaultSeed()) {

    private class Category(val cid: String, val name: String)

    private class Video(
        val id: String, val cid: String, val title: String, val description: String,
        val price: String, val priceIntl: String, val duration: String, val rating: String,
        var views: Long, val added: String, val featured: Boolean,
        val episodes: List<String>, val related: List<String>,
    )

    private class Plan(val id: String, val name: String, val price: String, val priceIntl: String, val days: Int, val added: String)

    private class Advert(
        val id: String, val videoId: String, val title: String, val seconds: String, val skipAfter: String,
        val skippable: Boolean, val buttonText: String, val buttonLink: String, val buttonColor: String,
    )

    private class User(
        val id: String, var name: String, val email: String, var phone: String, var password: String,
    ) {
        var socialId: String? = null
        var fcmToken: String? = null
        /** The token of the one open session, or null when signed out everywhere. */
        var session: String? = null
        var planId: String? = null
        var planDays: Int = 0
        var planStart: LocalDateTime? = null
        var planEnd: LocalDateTime? = null
        val favourites = LinkedHashSet<String>()
        val purchases = LinkedHashSet<String>()
    }

    private class Order(val id: String, val userId: String, val amount: String, val upi: Boolean)

    private class Params(private val map: Map<String, List<String>>) {
        fun has(key: String) = key in map
        /** The last non-empty value: `cat_id&cat_id=3` and `cat_id=&cat_id=3` both give "3". */
        operator fun get(key: String): String? = map[key]?.lastOrNull { it.isNotEmpty() }
    }

    private class Reply(val code: Int, val body: ByteArray, val type: String = HTML)

    private val lock = Any()
    private var gateway = "Paytm"
    private val categories = LinkedHashMap<String, Category>()
    private val videos = LinkedHashMap<String, Video>()
    private val plans = LinkedHashMap<String, Plan>()
    private val adverts = ArrayList<Advert>()
    private val users = LinkedHashMap<String, User>()
    private val orders = LinkedHashMap<String, Order>()
    private val log = ArrayDeque<String>()
    private val images = HashMap<String, ByteArray>()
    private var server: HttpServer? = null
    private var threads: ExecutorService? = null

    /** "Now" for plan dates and expiry; tests may move it. */
    @Volatile
    var clock: Clock = Clock.systemDefaultZone()

    init {
        reset()
    }

    val baseUrl: String
        get() = "http://127.0.0.1:${checkNotNull(server) { "StandInServer not started" }.address.port}/"

    fun start(): StandInServer = apply {
        check(server == null) { "StandInServer already started" }
        val pool = Executors.newFixedThreadPool(4) { r -> Thread(r, "stand-in-server").apply { isDaemon = true } }
        server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0).apply {
            createContext("/") { serve(it) }
            executor = pool
            start()
        }
        threads = pool
    }

    fun stop() {
        server?.stop(0)
        threads?.shutdownNow()
        server = null
        threads = null
    }

    /** Drops every change (sign-ups, sessions, favourites, purchases, plans, orders, views) and reloads the seed. */
    fun reset() = synchronized(lock) {
        val root = Json.parseToJsonElement(seed).jsonObject
        fun JsonObject.s(key: String) = this[key]?.jsonPrimitive?.content ?: ""
        fun JsonObject.ids(key: String) = this[key]?.jsonArray?.map { it.jsonPrimitive.content } ?: emptyList()
        gateway = root["gateway"]?.jsonPrimitive?.content ?: "Paytm"
        categories.clear(); videos.clear(); plans.clear(); adverts.clear(); users.clear(); orders.clear(); log.clear()
        root["categories"]?.jsonArray?.forEach { c -> c.jsonObject.let { categories[it.s("cid")] = Category(it.s("cid"), it.s("name")) } }
        root["videos"]?.jsonArray?.forEach { e ->
            val v = e.jsonObject
            videos[v.s("id")] = Video(
                id = v.s("id"), cid = v.s("cat"), title = v.s("title"), description = v.s("description"),
                price = v.s("price"), priceIntl = v.s("price_intl"), duration = v.s("duration"), rating = v.s("rating"),
                views = v["views"]?.jsonPrimitive?.long ?: 0, added = v.s("added"),
                featured = v["featured"]?.jsonPrimitive?.boolean ?: false, episodes = v.ids("episodes"), related = v.ids("related"),
            )
        }
        root["plans"]?.jsonArray?.forEach { e ->
            val p = e.jsonObject
            plans[p.s("planid")] = Plan(p.s("planid"), p.s("name"), p.s("price"), p.s("price_intl"), p["days"]!!.jsonPrimitive.int, p.s("added"))
        }
        root["adverts"]?.jsonArray?.forEach { e ->
            val a = e.jsonObject
            adverts += Advert(
                a.s("id"), a.s("video"), a.s("title"), a.s("seconds"), a.s("skip_after"),
                a["skippable"]?.jsonPrimitive?.boolean ?: true, a.s("button_text"), a.s("button_link"), a.s("button_color"),
            )
        }
        root["users"]?.jsonArray?.forEach { e ->
            val u = e.jsonObject
            users[u.s("id")] = User(u.s("id"), u.s("name"), u.s("email"), u.s("phone"), u.s("password"))
        }
    }

    // ---- For tests: look at or set up the server's state ----

    fun userId(email: String): String? = synchronized(lock) { byEmail(email)?.id }

    /** The token of [email]'s open session (the one user_status accepts), or null. */
    fun sessionToken(email: String): String? = synchronized(lock) { byEmail(email)?.session }

    /** The messaging token the user's last login or registration sent. */
    fun fcmToken(email: String): String? = synchronized(lock) { byEmail(email)?.fcmToken }

    /** Ends [email]'s open session, as logout.php does. */
    fun endSession(email: String) = synchronized(lock) { byEmail(email)?.session = null }

    fun favourites(email: String): List<String> = synchronized(lock) { byEmail(email)?.favourites?.toList() ?: emptyList() }

    fun purchases(email: String): Set<String> = synchronized(lock) { byEmail(email)?.purchases?.toSet() ?: emptySet() }

    /** End of [email]'s plan as "yyyy-MM-dd HH:mm:ss", or null without one. */
    fun planEnd(email: String): String? = synchronized(lock) { byEmail(email)?.planEnd?.format(DATE) }

    fun grantPurchase(email: String, videoId: String) = synchronized(lock) { byEmail(email)!!.purchases += videoId }

    fun grantPlan(email: String, planId: String) = synchronized(lock) { subscribe(byEmail(email)!!, plans.getValue(planId).id, plans.getValue(planId).days) }

    /** The last requests, oldest first, as "METHOD path?query". */
    fun requests(): List<String> = synchronized(lock) { log.toList() }

    // ---- HTTP ----

    private fun serve(ex: HttpExchange) {
        try {
            val map = LinkedHashMap<String, MutableList<String>>()
            parse(ex.requestURI.rawQuery, map)
            if (ex.requestMethod == "POST") parse(ex.requestBody.readBytes().toString(Charsets.UTF_8), map)
            val path = ex.requestURI.rawPath.trimStart('/')
            val reply = try {
                synchronized(lock) {
                    log.addLast("${ex.requestMethod} ${ex.requestURI}")
                    if (log.size > 500) log.removeFirst()
                    route(path, Params(map))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                plain(500, "server error: ${e.message}")
            }
            ex.responseHeaders.set("Content-Type", reply.type)
            ex.sendResponseHeaders(reply.code, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
            if (reply.body.isNotEmpty()) ex.responseBody.write(reply.body)
        } finally {
            ex.close()
        }
    }

    private fun parse(raw: String?, into: MutableMap<String, MutableList<String>>) {
        raw?.split('&')?.filter { it.isNotEmpty() }?.forEach { pair ->
            val key = URLDecoder.decode(pair.substringBefore('='), Charsets.UTF_8)
            val value = if ('=' in pair) URLDecoder.decode(pair.substringAfter('='), Charsets.UTF_8) else ""
            into.getOrPut(key) { mutableListOf() } += value
        }
    }

    private fun route(path: String, p: Params): Reply = when {
        path.startsWith("img/") && path.endsWith(".png") -> image(path.removePrefix("img/").removeSuffix(".png"))
        path.startsWith("media/") -> plain(404, "media are not served by the stand-in")
        path == "api.php" -> api(p)
        path == "favorite.php" && p.has("favorite_list") -> favouriteList(p)
        path == "favorite.php" && p.has("favorite") -> favourite(p)
        path == "logout.php" -> logoutEverywhere(p)
        path == "get_all_plan.php" -> json(buildJsonObject {
            put("message", "Plan list"); put("success", 1); put("morlenq", JsonArray(plans.values.map { it.json() }))
        })
        path == "current_payment_gateway.php" -> json(buildJsonObject { put("gateway", gateway); put("success", 1) })
        path == "paytmApi.php" -> paytmOrder(p)
        path == "garratia_admin/payment.php" -> subscription(p)
        path == "video_payment.php" -> buyVideo(p)
        else -> plain(404, "Not Found")
    }

    private fun api(p: Params): Reply = when {
        p.has("video_url") -> videoUrl(p)
        p.has("video_detail") -> wrapped(adverts.filter { it.videoId == p["v_id"] }.map { it.json() })
        p.has("video_id") -> videoDetails(p)
        p.has("home_videos") -> json(buildJsonObject {
            put("ALL_IN_ONE_VIDEO", buildJsonObject {
                put("all_video", JsonArray(trending().map { it.json() }))
                put("all_videor", JsonArray(categories.keys.flatMap { c -> videos.values.filter { it.cid == c } }.map { it.json() }))
                put("category", JsonArray(categories.values.map { it.json() }))
                put("featured_video", JsonArray(latest().filter { it.featured }.map { it.json() }))
                put("latest_video", JsonArray(latest().map { it.json() }))
            })
        })
        p.has("cat_list") -> wrapped(categories.values.map { it.json() })
        p.has("All_videos") -> wrapped(trending().map { it.json() })
        p.has("latest_video") -> wrapped(latest().map { it.json() })
        p.has("cat_id") -> wrapped(latest().filter { it.cid == p["cat_id"] }.map { it.json() })
        p.has("search_text") -> {
            val text = p["search_text"]?.trim().orEmpty()
            wrapped(if (text.isEmpty()) emptyList() else latest().filter { it.title.contains(text, ignoreCase = true) }.map { it.json() })
        }
        p.has("user_login_email") -> login(p)
        p.has("user_register_email") -> register(p)
        p.has("social_login") -> socialLogin(p)
        p.has("logout") -> logout(p)
        p.has("user_status") -> {
            val user = users[p["user_id"]]
            val open = user != null && user.session != null && user.session == p["user_token"]
            wrapped(listOf(buildJsonObject {
                put("message", if (open) "Session active" else "Your session has ended")
                put("success", if (open) "1" else "0")
            }))
        }
        else -> error(400, "Unknown request")
    }

    // ---- Videos ----

    private fun latest() = videos.values.sortedByDescending { it.added }
    private fun trending() = videos.values.sortedWith(compareByDescending<Video> { it.views }.thenBy { it.id })

    private fun videoDetails(p: Params): Reply {
        val video = videos[p["video_id"]] ?: return error(404, "Video not found")
        val user = users[p["user_id"]]
        video.views++
        val favourite = if (user != null && video.id in user.favourites) 1 else 0
        val episodes = video.episodes.mapNotNull { videos[it] }
        val related = (video.related.mapNotNull { videos[it] } +
            videos.values.filter { it.cid == video.cid && it.id != video.id && it.id !in video.episodes }).distinct().take(6)
        return wrapped(listOf(JsonObject(video.json() + buildJsonObject {
            put("episodes", JsonArray(episodes.map { it.json() }))
            put("related", JsonArray(related.map { it.json() }))
            put("full_video_favorite", favourite)
            put("short_video_favorite", favourite)
            put("video_purchase", if (user != null && video.id in user.purchases) "Y" else "N")
            put("resolution", "1080")
        })))
    }

    /** The full video's address, only for a user who bought the video or holds an unexpired plan. */
    private fun videoUrl(p: Params): Reply {
        val video = videos[p["video_id"]] ?: return crypt(404, "Video not found")
        val user = users[p["user_id"]] ?: return crypt(403, "Please login to watch this video")
        if (video.id !in user.purchases && !user.planActive()) return crypt(403, "Buy this video or get premium to watch it")
        return json(buildJsonObject {
            put("data", buildJsonObject {
                put("link", buildJsonObject {
                    put("file_url", media(video.id))
                    put("token", UUID.randomUUID().toString().replace("-", ""))
                    put("trick_play_settings", "")
                })
            })
            put("message", "Success"); put("status", true); put("error", JsonNull)
        })
    }

    private fun crypt(code: Int, message: String) = json(buildJsonObject {
        put("message", message); put("status", false); put("error", JsonArray(emptyList()))
    }, code)

    // ---- Users ----

    private fun byEmail(email: String?) = users.values.firstOrNull { it.email.equals(email?.trim(), ignoreCase = true) }
    private fun User.planActive() = planEnd?.isAfter(LocalDateTime.now(clock)) == true
    private fun token() = UUID.randomUUID().toString().replace("-", "")

    private fun login(p: Params): Reply {
        val email = p["email"]; val password = p["password"]
        if (email.isNullOrBlank() || password.isNullOrEmpty()) return authFailure("Email and password are required")
        val user = byEmail(email) ?: return authFailure("This email is not registered")
        if (user.password.isEmpty() || user.password != password) return authFailure("Incorrect password")
        return openSession(user, p["token"], "Login successfully")
    }

    private fun register(p: Params): Reply {
        val name = p["name"]?.trim(); val email = p["email"]?.trim(); val phone = p["phone"]?.trim(); val password = p["password"]
        if (name.isNullOrEmpty() || email.isNullOrEmpty() || phone.isNullOrEmpty() || password.isNullOrEmpty()) return authFailure("All fields are required")
        if (!EMAIL.matches(email)) return authFailure("Invalid email address")
        if (byEmail(email) != null) return authFailure("This email is already registered")
        return openSession(newUser(name, email, phone, password), p["token"], "Register successfully")
    }

    /** Logs in by email, registering the user (without a password) the first time. */
    private fun socialLogin(p: Params): Reply {
        val email = p["email"]?.trim()
        if (email.isNullOrEmpty() || !EMAIL.matches(email)) return authFailure("A valid email is required")
        val user = byEmail(email) ?: newUser(p["name"]?.trim().orEmpty().ifEmpty { email.substringBefore('@') }, email, "", "")
        p["social_id"]?.let { user.socialId = it }
        return openSession(user, p["token"], "Login successfully")
    }

    private fun newUser(name: String, email: String, phone: String, password: String): User {
        val id = ((users.keys.mapNotNull { it.toIntOrNull() }.maxOrNull() ?: 0) + 1).toString()
        return User(id, name, email, phone, password).also { users[id] = it }
    }

    /** The one-device rule: a second login while a session is open is refused with the message the app looks for. */
    private fun openSession(user: User, fcmToken: String?, message: String): Reply {
        if (user.session != null) return authFailure(OTHER_DEVICE)
        user.session = token()
        fcmToken?.let { user.fcmToken = it }
        return wrapped(listOf(buildJsonObject {
            put("success", "1"); put("msg", message)
            put("user_id", user.id); put("user_token", user.session)
            put("name", user.name); put("email", user.email); put("phone", user.phone); put("promocode", "")
            put("planactive", if (user.planActive()) "Y" else "N")
            user.planId?.let {
                put("planid", it); put("plandays", user.planDays.toString())
                put("planstart", user.planStart?.format(DATE)); put("planend", user.planEnd?.format(DATE))
            }
        }))
    }

    private fun authFailure(message: String) = wrapped(listOf(buildJsonObject { put("success", "0"); put("msg", message) }))

    private fun logout(p: Params): Reply {
        val user = users[p["user_id"]]
        val open = user != null && user.session != null && user.session == p["user_token"]
        if (open) user!!.session = null
        return wrapped(listOf(buildJsonObject {
            put("msg", if (open) "Logout successfully" else "Session already ended")
            put("success", if (open) "1" else "0")
        }))
    }

    /** The email link's target: ends whatever session the user has open. */
    private fun logoutEverywhere(p: Params): Reply {
        val user = byEmail(p["user"]) ?: return json(buildJsonObject { put("msg", "This email is not registered"); put("success", "0") }, 404)
        user.session = null
        return json(buildJsonObject { put("msg", "Logged out from all devices"); put("success", "1") })
    }

    // ---- Favourites ----

    private fun favouriteList(p: Params): Reply {
        val user = users[p["user_id"]] ?: return error(404, "User not found")
        return wrapped(user.favourites.reversed().mapNotNull { videos[it] }.map { it.json() })
    }

    private fun favourite(p: Params): Reply {
        val status = p["video_status"]
        if (status != "1" && status != "0") return favouriteReply(400, "video_status must be 1 or 0", "0", "0")
        val user = users[p["user_id"]] ?: return favouriteReply(404, "User not found", "0", "0")
        val video = videos[p["video_id"]] ?: return favouriteReply(404, "Video not found", "0", "0")
        return if (status == "1") {
            user.favourites.remove(video.id); user.favourites += video.id
            favouriteReply(200, "Added to wishlist", "1", "1")
        } else {
            user.favourites.remove(video.id)
            favouriteReply(200, "Removed from wishlist", "1", "0")
        }
    }

    private fun favouriteReply(code: Int, msg: String, success: String, status: String) =
        json(buildJsonObject { put("msg", msg); put("success", success); put("video_status", status) }, code)

    // ---- Payments ----

    private fun paytmOrder(p: Params): Reply {
        val user = users[p["userId"]] ?: return error(404, "User not found")
        val amount = p["amount"]?.toBigDecimalOrNull()
        if (amount == null || amount.signum() <= 0) return error(400, "Invalid amount")
        val id = "ORDER_" + LocalDateTime.now(clock).format(ORDER_TIME) + "_" + (orders.size + 1)
        orders[id] = Order(id, user.id, amount.toPlainString(), p["is_upi"] == "1" || p["is_upi"] == "true")
        return json(buildJsonObject { put("orderId", id); put("success", 1); put("txnToken", token()) })
    }

    private fun buyVideo(p: Params): Reply {
        val user = users[p["user_id"]] ?: return error(404, "User not found")
        val video = videos[p["video_id"]] ?: return error(404, "Video not found")
        user.purchases += video.id
        return json(buildJsonObject { put("message", "Video purchased successfully"); put("success", 1) })
    }

    /** Starts the plan now and ends it after the plan's days (the form's days when the plan id is unknown). */
    private fun subscription(p: Params): Reply {
        val user = users[p["user_id"]] ?: return error(404, "User not found")
        val plan = plans[p["planid"]]
        val days = plan?.days ?: p["days"]?.toIntOrNull()?.takeIf { it > 0 } ?: return error(400, "Unknown plan")
        subscribe(user, plan?.id ?: p["planid"].orEmpty(), days)
        return json(buildJsonObject {
            put("message", "Subscription activated"); put("planactive", "Y"); put("plandays", days)
            put("planend", user.planEnd!!.format(DATE)); put("planid", user.planId); put("planstart", user.planStart!!.format(DATE))
            put("success", 1)
        })
    }

    private fun subscribe(user: User, planId: String, days: Int) {
        val now = LocalDateTime.now(clock).withNano(0)
        user.planId = planId; user.planDays = days; user.planStart = now; user.planEnd = now.plusDays(days.toLong())
    }

    // ---- JSON ----

    private fun img(name: String) = "${baseUrlOrHost()}img/$name.png"
    private fun media(name: String) = "${baseUrlOrHost()}media/$name.mp4"
    private fun baseUrlOrHost() = server?.let { baseUrl } ?: "http://127.0.0.1/"

    private fun Category.json() = buildJsonObject {
        put("cid", cid); put("category_name", name); put("category_image", img("c$cid")); put("category_image_thumb", img("c$cid-s"))
    }

    /** Every field of the app's video list models (LatestVideo, AllVideo, FeaturedVideo, Episode, Related, …). */
    private fun Video.json() = buildJsonObject {
        val trailer = media("$id-trailer")
        put("id", id); put("video_id", id); put("cat_id", cid); put("cid", cid)
        put("category_name", categories[cid]?.name.orEmpty()); put("category_image", img("c$cid")); put("category_image_thumb", img("c$cid-s"))
        put("video_title", title); put("video_description", description); put("video_duration", duration)
        put("video_price", price); put("video_price_international", priceIntl); put("premium", "1")
        put("rate_avg", rating); put("totel_viewer", views.toString()); put("video_type", "2")
        put("video_thumbnail_b", img("v$id-b")); put("video_thumbnail_s", img("v$id-s")); put("video_thumbnail_v", img("v$id-v"))
        put("short_video_id", "$id-trailer"); put("short_video_url", trailer); put("short_videocrypt_url_display", trailer)
        put("video_androd_short_id", trailer); put("video_android_id", id); put("video_url", ""); put("videocrypt_url_display", "")
        put("secure_video_androd_short_id", JsonNull); put("secure_video_android_id", JsonNull)
    }

    private fun Plan.json() = buildJsonObject {
        put("planid", id); put("name", name); put("price", price); put("international_price", priceIntl)
        put("days", days.toString()); put("log_entdate", added); put("status", "1")
    }

    private fun Advert.json() = buildJsonObject {
        put("id", id); put("title", title); put("is_ad", "1"); put("advertisement_url", media("ad-$id"))
        put("ad_second", seconds); put("is_skip", if (skippable) "1" else "0"); put("skip_ad_second", skipAfter)
        put("button_text", buttonText); put("button_link", buttonLink); put("button_color", buttonColor)
    }

    private fun json(body: JsonElement, code: Int = 200) = Reply(code, body.toString().toByteArray())
    private fun wrapped(items: List<JsonElement>) = json(buildJsonObject { put("ALL_IN_ONE_VIDEO", JsonArray(items)) })
    private fun error(code: Int, message: String) = json(buildJsonObject { put("message", message); put("success", 0) }, code)
    private fun plain(code: Int, text: String) = Reply(code, text.toByteArray(), "text/plain; charset=UTF-8")

    // ---- Images: solid-colour PNGs, the colour taken from the name ----

    private fun image(name: String): Reply {
        if (!name.matches(Regex("[A-Za-z0-9_-]{1,40}"))) return plain(404, "Not Found")
        val (w, h) = when {
            name.endsWith("-v") -> 180 to 270
            name.endsWith("-s") -> 160 to 90
            name.startsWith("c") -> 160 to 160
            else -> 320 to 180
        }
        return Reply(200, images.getOrPut(name) { png(w, h, 0x404040 or (name.hashCode() and 0x7F7F7F)) }, "image/png")
    }

    private fun png(width: Int, height: Int, rgb: Int): ByteArray {
        val row = ByteArray(1 + width * 3)
        for (x in 0 until width) {
            row[1 + 3 * x] = (rgb shr 16).toByte(); row[2 + 3 * x] = (rgb shr 8).toByte(); row[3 + 3 * x] = rgb.toByte()
        }
        val pixels = ByteArrayOutputStream().also { out -> DeflaterOutputStream(out).use { z -> repeat(height) { z.write(row) } } }
        val out = ByteArrayOutputStream()
        val data = DataOutputStream(out)
        fun chunk(type: String, body: ByteArray) {
            val t = type.toByteArray(Charsets.US_ASCII)
            data.writeInt(body.size); data.write(t); data.write(body)
            data.writeInt(CRC32().apply { update(t); update(body) }.value.toInt())
        }
        data.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        chunk("IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(8).put(2).put(0).put(0).put(0).array())
        chunk("IDAT", pixels.toByteArray())
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }

    companion object {
        /** The exact reply LoginViewModel looks for to offer logging the other device out. */
        const val OTHER_DEVICE = "Please logout from the other device and try again. Check your email for logout link."
        private const val HTML = "text/html; charset=UTF-8"
        private val DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        private val ORDER_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss")
        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")

        fun defaultSeed(): String =
            checkNotNull(StandInServer::class.java.getResourceAsStream("/com/garratia/server/seed.json")) {
                "seed.json is not on the class path (/com/garratia/server/seed.json)"
            }.use { it.readBytes().toString(Charsets.UTF_8) }
    }
}
