// Local stand-in for the app's backend: one server on this machine for the portal (token login and
// refresh), the startup ("CAB") server, the TV API, the subscription ("abo") and push services and
// the STOMP web socket, computed from data.json beside it. OkHttp's MockWebServer does the HTTP and
// web-socket work. Paths: portal and startup server at the root, the TV API (with aboservice/ and
// tvpushservice/) under tv/, the socket at websocket, stream manifests under stream/, images under img/.
// Start: see README ("Local backend"); the app finds it through BuildConfig's backend.url setting.
package com.quatefen.stubserver

import com.quatefen.stubserver.BackendData.Airing
import com.quatefen.stubserver.BackendData.Channel
import com.quatefen.stubserver.BackendData.Offer
import com.quatefen.stubserver.BackendData.Subscription
import com.quatefen.stubserver.BackendData.Switch
import com.quatefen.stubserver.BackendData.User
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.URLDecoder
import java.time.Duration
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import javax.imageio.ImageIO
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/**
 * Serves the whole local backend from one dispatcher: each request has its caller resolved from a
 * bearer token or partner headers, is matched against the route table and is answered by a handler
 * that computes JSON from BackendData and the per-user state held here. Every handler runs inside
 * the shared lock, so users, stream sessions, search counts and push registrations change one
 * request at a time. Playback takes two steps: a streaming call opens a session and returns a
 * playlist URL under stream/, whose playlist, segment, keep-alive and teardown routes then look
 * that session up by id.
 */
class StubServer(val data: BackendData = BackendData.load()) : Dispatcher() {
    /**
     * Dispatch holds this for each whole request, and the same object is handed to StompSockets.
     */
    private val lock = Any()
    /**
     * Setting this class as the dispatcher makes MockWebServer call dispatch for every request.
     */
    private val server = MockWebServer().also { it.dispatcher = this }
    /**
     * Access tokens last accessTokenMinutes and refresh tokens refreshTokenDays, both from the
     * data file.
     */
    private val tokens = Tokens(Duration.ofMinutes(data.accessTokenMinutes), Duration.ofDays(data.refreshTokenDays))
    /**
     * Keyed by user name in file order; the values are the data's own User objects, so
     * subscription, reminder and consent changes show through data.users too, and users made from
     * partner headers are added here for the life of the process.
     */
    val users: MutableMap<String, User> = data.users.associateByTo(LinkedHashMap()) { it.name }
    val sockets = StompSockets(lock)
    /**
     * Open stream sessions by random session id: stream adds one per call, and only the teardown
     * route removes one.
     */
    private val streams = HashMap<String, Stream>()
    /**
     * Trimmed, lower-cased search texts mapped to how often they were searched; hotSearches
     * returns the ten most frequent.
     */
    private val searchCounts = HashMap<String, Int>()
    /**
     * Whole register bodies keyed by registration token; registering the same token again replaces
     * the earlier body.
     */
    val pushRegistrations = HashMap<String, Map<*, *>>()

    /**
     * Both times null is a live window; a start alone is a start-over that grows with now; a start
     * and end is a fixed replay span.
     */
    private class Stream(val channelId: String, val start: Instant?, val end: Instant?)

    private class Call(val request: RecordedRequest, val user: User?) {
        fun query(name: String): String? = request.requestUrl.queryParameter(name)
        // Lazy because reading the request buffer consumes it: json, jsonObject and form all parse
        // this one text, so each may be read many times.
        val body: String by lazy { request.body.readUtf8() }
        // Parsed again on each access; malformed or empty JSON gives null instead of throwing.
        val json: Any? get() = runCatching { BackendData.moshi.adapter(Any::class.java).fromJson(body) }.getOrNull()
        // A body that is not a JSON object gives an empty map, so handlers' key look-ups just
        // yield null.
        val jsonObject: Map<*, *> get() = json as? Map<*, *> ?: emptyMap<Any, Any>()
        // Pairs without '=' are dropped and keys and values are URL-decoded, e.g.
        // "grant_type=password&username=a%40b" gives grant_type=password and username=a@b; a
        // repeated key keeps its last value.
        val form: Map<String, String>
            get() = body.split('&').filter { '=' in it }.associate {
                URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
            }
    }

    private class Route(val method: String, pattern: String, val handle: (Call, List<String>) -> MockResponse) {
        val regex = Regex(pattern.replace("*", "([^/]+)"))
    }

    /**
     * Binds to the loopback interface only; port 0 lets the system pick a free port, which url
     * then reports.
     */
    fun start(port: Int = 0): StubServer = apply { server.start(InetAddress.getByName("127.0.0.1"), port) }

    fun stop() = server.shutdown()

    /** The root of every backend here: what the backend.url setting takes. */
    val url: String get() = server.url("/").toString()

    /**
     * The whole request runs under the lock, so handlers never see another request's half-made
     * changes.
     */
    override fun dispatch(request: RecordedRequest): MockResponse = synchronized(lock) {
        val path = request.requestUrl.encodedPath()
        // Checked before any authorization, so any path ending in websocket upgrades without a
        // token.
        if (path.endsWith("websocket")) return MockResponse().withWebSocketUpgrade(sockets.listener())
        // Only a Bearer header counts; any other scheme is treated as if the header were absent.
        val authorization = request.getHeader("Authorization")?.takeIf { it.startsWith("Bearer ") }
        val user = if (authorization != null) {
            // An unknown or expired token gets 401 on TV API paths, but portal and startup calls
            // carry on anonymously, so a stale token can still log in or refresh.
            tokens.accessUser(authorization.removePrefix("Bearer "))?.let { users[it] }
                ?: return if (path.startsWith("/tv/")) unauthorized() else dispatch(Call(request, null), path)
        } else {
            // With no bearer token, both partner headers together name a user "partner:ext"
            // (partner p and id 42 give p:42), created on first sight without password or service
            // id and reused afterwards; one header alone leaves the call anonymous.
            val ext = request.getHeader("x-3tv-ext-userid")
            val partner = request.getHeader("x-3tv-ext-partner")
            if (ext != null && partner != null) users.getOrPut("$partner:$ext") { User("$partner:$ext", null, null) } else null
        }
        dispatch(Call(request, user), path)
    }

    /**
     * Every route whose regex matches the whole path is collected and the first with the request's
     * method wins; a path that matches only under other methods gets 405, an unknown path 404,
     * e.g. DELETE on /tv/tvservice/v1/features answers 405.
     */
    private fun dispatch(call: Call, path: String): MockResponse {
        val matching = routes.mapNotNull { route -> route.regex.matchEntire(path)?.let { route to it.groupValues.drop(1) } }
        val (route, parameters) = matching.find { it.first.method == call.request.method }
            ?: return error(if (matching.isEmpty()) 404 else 405, "No ${call.request.method} $path")
        return route.handle(call, parameters)
    }

    private fun route(method: String, pattern: String, handle: (Call, List<String>) -> MockResponse) =
        Route(method, pattern, handle)

    /**
     * Anonymous calls get 401 before the handler runs, so the handler always receives a user.
     */
    private fun userRoute(method: String, pattern: String, handle: (Call, User, List<String>) -> MockResponse) =
        Route(method, pattern) { call, parameters -> call.user?.let { handle(call, it, parameters) } ?: unauthorized() }

    /**
     * Order only decides between routes matching the same path and method, where the earlier one
     * wins; matchEntire keeps the keepalive and teardown paths from matching the plain playlist
     * route.
     */
    private val routes = listOf(
        // Portal
        route("POST", "/uaa/oauth/token") { c, _ -> token(c.form) },
        // Startup server
        route("POST", "/hybrid/hybridStartup") { c, _ -> startup(c.jsonObject["hybrid_app_version"] as? String) },
        // TV API
        route("GET", "/tv/tvservice/v1/features") { _, _ -> json(data.features) },
        route("GET", "/tv/tvservice/v3/channels") { c, _ -> json(data.orderedChannels(c.user).map { channelJson(it, c.user) }) },
        userRoute("POST", "/tv/tvservice/v2/channels/sort") { c, u, _ -> sortChannels(u, c.json) },
        userRoute("DELETE", "/tv/tvservice/v2/channels/sort") { _, u, _ -> u.channelOrder = null; empty() },
        route("GET", "/tv/epgservice/v3/epg") { c, _ -> epg(c.query("from"), c.query("to")) },
        route("GET", "/tv/epgservice/v5/epg/*") { c, p -> programDetail(p[0], c.user) },
        route("GET", "/tv/epgservice/v1/series/*") { _, p -> seriesDetail(p[0]) },
        route("GET", "/tv/epgservice/v3/epg/airings/autocomplete") { c, _ -> autocomplete(c.query("term").orEmpty()) },
        route("GET", "/tv/epgservice/v1/hotSearches") { _, _ ->
            json(searchCounts.entries.sortedByDescending { it.value }.take(10).map { it.key })
        },
        route("GET", "/tv/epgservice/v3/epg/airings") { c, _ -> search(c.query("term").orEmpty(), c.user) },
        route("GET", "/tv/categoryservice/v2/category") { _, _ -> catchupCategories() },
        userRoute("GET", "/tv/streamingservice/v[23]/channel/*") { c, u, p -> channelStream(c, u, p[0]) },
        userRoute("GET", "/tv/streamingservice/v[23]/program/*") { c, u, p -> programStream(c, u, p[0]) },
        userRoute("GET", "/tv/tvservice/v1/catchup") { _, u, _ -> switchJson(u.catchup) },
        userRoute("POST", "/tv/tvservice/v1/catchup") { _, u, _ -> u.catchup = switchOn(); switchJson(u.catchup) },
        userRoute("DELETE", "/tv/tvservice/v1/catchup") { _, u, _ -> u.catchup = Switch(false, null); switchJson(u.catchup) },
        userRoute("GET", "/tv/tvservice/v1/metrics") { _, u, _ -> switchJson(u.metrics) },
        userRoute("POST", "/tv/tvservice/v1/metrics") { _, u, _ -> u.metrics = switchOn(); switchJson(u.metrics) },
        userRoute("DELETE", "/tv/tvservice/v1/metrics") { _, u, _ -> u.metrics = Switch(false, null); switchJson(u.metrics) },
        userRoute("POST", "/tv/streamingmetricsservice/v2/saveMetrics") { c, u, _ -> u.streamReports.add(c.body); empty(200) },
        userRoute("POST", "/tv/notificationservice/v1/notification") { c, u, _ -> addReminder(u, c.jsonObject["id"] as? String) },
        userRoute("DELETE", "/tv/notificationservice/v1/notification/*") { _, u, p ->
            if (u.reminders.remove(p[0])) empty() else error(404, "No reminder for ${p[0]}")
        },
        userRoute("GET", "/tv/socketservice/v1/token") { _, u, _ ->
            val token = UUID.randomUUID().toString()
            // Every call issues a fresh random token mapped to the user's name for the socket to
            // look up.
            sockets.verificationTokens[token] = u.name
            json(mapOf("token" to token))
        },
        userRoute("PUT", "/tv/socketservice/handover") { c, u, _ ->
            val deviceId = c.jsonObject["deviceId"] as? String
            val url = c.jsonObject["url"] as? String
            // Succeeds only when both fields are strings and sockets.handover reports a connected
            // device; anything else answers 404.
            if (deviceId != null && url != null && sockets.handover(u.name, deviceId, url)) empty()
            else error(404, "No connected device $deviceId")
        },
        // Subscription service
        userRoute("GET", "/tv/aboservice/v2/abo/validate") { _, u, _ -> validate(u) },
        userRoute("GET", "/tv/aboservice/v2/abo") { _, u, _ ->
            val subscription = u.subscription
            // Cancelable for ACTIVE and ORDERED, the two states cancel accepts; a CANCELLED
            // subscription reports false.
            json(mapOf(
                "text" to describe(subscription),
                "cancelable" to (subscription?.state == "ACTIVE" || subscription?.state == "ORDERED"),
                "id" to subscription?.bundleId
            ))
        },
        userRoute("GET", "/tv/aboservice/v3/abo") { _, u, _ -> currentV3(u, u.subscription?.bundleId ?: data.offers.first().bundleId) },
        userRoute("GET", "/tv/aboservice/v4/abo/*") { _, u, p -> currentV3(u, p[0]) },
        userRoute("GET", "/tv/aboservice/v2/abo/tobuy") { _, u, _ -> toBuy(u) },
        userRoute("GET", "/tv/aboservice/v2/abo/dreiServiceId") { _, u, _ -> json(mapOf("dreiServiceId" to u.serviceId)) },
        userRoute("POST", "/tv/aboservice/v2/abo/external") { c, u, _ ->
            // Store purchases can't be checked here: the stand-in answers unpaid.
            val body = c.jsonObject
            // Echoes the purchase's partner, purchase and user ids back, always with valid false.
            json(mapOf(
                "dreiServiceId" to u.serviceId, "partner" to body["extPartner"], "purchaseId" to body["extPurchaseId"],
                "userId" to body["extUserId"], "valid" to false
            ))
        },
        userRoute("POST", "/tv/aboservice/v3/abo") { c, u, _ -> buy(u, c.jsonObject["bundleId"] as? String) },
        userRoute("DELETE", "/tv/aboservice/v[13]/abo/*") { _, u, p -> cancel(u, p[0]) },
        route("GET", "/tv/aboservice/v1/abo/*/sku") { _, p -> data.skus[p[0]]?.let { json(it) } ?: error(404, "No SKUs for ${p[0]}") },
        userRoute("GET", "/tv/aboservice/v2/abo/list") { _, u, _ -> json(data.offers.map { offerInfo(it, u) }) },
        // Push service
        route("POST", "/tv/tvpushservice/register") { c, _ ->
            val body = c.jsonObject
            (body["registrationToken"] as? String)?.let { pushRegistrations[it] = body }
            // Success reports whether the body had a registrationToken at all, while only string
            // tokens are stored.
            json(mapOf("success" to (body["registrationToken"] != null)))
        },
        route("POST", "/tv/tvpushservice/deregister") { c, _ ->
            json(mapOf("success" to (pushRegistrations.remove(c.jsonObject["registrationToken"]) != null)))
        },
        // Streams and images that the answers above point at
        route("GET", "/stream/*/*\\.m3u8") { _, p -> streams[p[0]]?.let { playlist(it) } ?: error(404, "No stream ${p[0]}") },
        route("GET", "/stream/*/*\\.m3u8/keepalive") { _, p -> if (p[0] in streams) empty(200) else error(404, "No stream ${p[0]}") },
        route("GET", "/stream/*/*\\.m3u8/teardown") { _, p -> if (streams.remove(p[0]) != null) empty(200) else error(404, "No stream ${p[0]}") },
        route("GET", "/stream/*/*\\.ts") { _, p -> if (p[0] in streams) segment() else error(404, "No stream ${p[0]}") },
        route("GET", "/img/*/*\\.png") { _, p -> picture(p[0], p[1]) }
    )

    /**
     * Password grants need a user with a password, so users made from partner headers can never
     * log in this way; every failure is a 400 OAuth-style error body.
     */
    private fun token(form: Map<String, String>): MockResponse = when (form["grant_type"]) {
        "password" -> {
            val user = users[form["username"]]
            if (user?.password != null && user.password == form["password"]) json(tokens.issue(user.name))
            else json(mapOf("error" to "invalid_grant", "error_description" to "NOT_CORRECT"), 400)
        }
        "refresh_token" -> tokens.refreshUser(form["refresh_token"].orEmpty())?.let { json(tokens.issue(it)) }
            ?: json(mapOf("error" to "invalid_grant", "error_description" to "Invalid refresh token"), 400)
        else -> json(mapOf("error" to "unsupported_grant_type"), 400)
    }

    /**
     * A missing version is the only 400; any version string is accepted otherwise.
     */
    private fun startup(version: String?): MockResponse {
        version ?: return error(400, "hybrid_app_version missing")
        val cab = data.cab
        // With minimum 2.0, latest 2.3 and version 2.1 the update is recommended but not forced
        // and both buttons show; version 1.9 is forced too, losing the later button; the dialog
        // appears only when an update is recommended.
        val forced = older(version, cab.minimumVersion)
        val recommended = older(version, cab.latestVersion)
        val buttons = listOfNotNull(
            mapOf("text" to cab.updateButton, "action" to mapOf("type" to "OPEN_MARKET", "value" to cab.storeId)),
            if (forced) null else mapOf("text" to cab.laterButton, "action" to mapOf("type" to "CLOSE_DIALOG"))
        )
        return json(mapOf(
            "recommendedUpdate" to recommended,
            "forcedUpdate" to forced,
            "userMessageDialog" to if (recommended) mapOf("title" to cab.updateTitle, "content" to cab.updateText, "button_area" to buttons) else null
        ))
    }

    /**
     * Compares dot-separated numbers part by part, missing or non-numeric parts counting 0: "2.10"
     * against "2.9" gives false (10 > 9), "2" against "2.0.1" gives true, equal versions give
     * false.
     */
    private fun older(version: String, than: String): Boolean {
        val a = version.split('.').map { it.toIntOrNull() ?: 0 }
        val b = than.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val difference = a.getOrElse(i) { 0 } - b.getOrElse(i) { 0 }
            if (difference != 0) return difference < 0
        }
        return false
    }

    private fun sortChannels(user: User, body: Any?): MockResponse {
        val ids = (body as? List<*>)?.map { it as? String }
        // One non-string or unknown id rejects the whole list; channels the list leaves out later
        // follow in default order through orderedChannels.
        if (ids == null || ids.any { it == null || data.channel(it) == null }) return error(400, "Not a list of channel ids")
        user.channelOrder = ids.filterNotNull()
        return empty()
    }

    private fun epg(from: String?, to: String?): MockResponse {
        val start = from?.let { runCatching { OffsetDateTime.parse(it) }.getOrNull() }
        val end = to?.let { runCatching { OffsetDateTime.parse(it) }.getOrNull() }
        if (start == null || end == null) return error(400, "from and to must be ISO date-times with offset")
        // Overlap test: an airing counts when it starts before to and ends after from, so with
        // from 20:00 a 19:30–20:30 airing is included but a 19:00–20:00 one is not.
        return json(data.airings().filter { it.start.toOffsetDateTime() < end && it.end.toOffsetDateTime() > start }.map {
            mapOf(
                "id" to it.id, "start" to time(it.start), "end" to time(it.end), "channelId" to it.channel.id,
                "channelName" to it.channel.name, "title" to it.program.title, "subTitle" to it.program.subTitle,
                "imageUrl" to image("program", it.id), "blackout" to it.program.blackout
            )
        })
    }

    private fun programDetail(id: String, user: User?): MockResponse {
        val airing = data.airing(id) ?: return error(404, "No program $id")
        val now = ZonedDateTime.now(data.zone)
        val channel = airing.channel
        val actions = ArrayList<String>()
        val hints = ArrayList<String>()
        // A future airing only offers a reminder, whatever the subscription; a channel outside the
        // subscription gets only a hint; otherwise a running airing offers LIVE, plus STARTOVER
        // when the channel allows seeking and the granted offer supports catch-up.
        when {
            airing.start > now -> actions += "NOTIFICATION"
            !data.included(channel, user) -> hints += "CHANNELNOTINCLUDEDINSUBSCRIPTION"
            else -> {
                if (airing.end > now) {
                    actions += "LIVE"
                    if (channel.seekingAllowed && grantedOffer(user)?.catchupSupported == true) actions += "STARTOVER"
                    else if (channel.seekingAllowed) hints += "STARTOVERNOTINCLUDEDINSUBSCRIPTION"
                }
                // ENABLECATCHUP appears as both action and hint; other replay hints are added only
                // once the airing has ended, so a running airing shows none of them, while a
                // running airing that can be replayed gets both LIVE and CATCHUP.
                when (val hint = catchupHint(airing, user)) {
                    null -> actions += "CATCHUP"
                    "ENABLECATCHUP" -> { actions += "ENABLECATCHUP"; hints += hint }
                    else -> if (airing.end <= now) hints += hint
                }
            }
        }
        val series = airing.program.seriesId?.let { seriesId -> data.series.find { it.id == seriesId } }
        // Same genre, another program, still running or upcoming, one airing per program and at
        // most ten; the recommendations list is emptied when none are found.
        val related = data.airings().filter {
            it.program.genre == airing.program.genre && it.program.id != airing.program.id && it.end > now
        }.distinctBy { it.program.id }.take(10)
        return json(mapOf(
            "id" to airing.id, "title" to airing.program.title, "subTitle" to airing.program.subTitle,
            "imageUrl" to image("program", airing.id), "description" to airing.program.description,
            "actions" to actions, "hints" to hints, "start" to time(airing.start), "end" to time(airing.end),
            "availableUntil" to if (channel.catchupSupported) time(airing.end.plusDays(data.catchupDays)) else null,
            "notification" to (user != null && airing.id in user.reminders),
            "informations" to (airing.program.informations ?: series?.informations),
            "contributors" to airing.program.contributors?.map { mapOf("name" to it.name, "role" to it.role) },
            "channel" to channelRef(channel),
            "views" to mapOf("live" to sockets.viewers(channel.id, "LIVE"), "catchup" to sockets.viewers(channel.id, "CATCHUP")),
            "recommendations" to listOf(mapOf("title" to "More like this", "items" to related.map { mapOf("program" to programItem(it)) }))
                .filter { related.isNotEmpty() },
            "series" to series?.let { seriesItem(it, "name") }
        ))
    }

    /** Why the user can't replay this airing (a program-detail hint), or null when it can. */
    private fun catchupHint(airing: Airing, user: User?): String? = when {
        // The first failing check wins, e.g. a user without catch-up enabled watching a channel
        // without catch-up gets CATCHUPNOTSUPPORTEDFORCHANNEL; with catch-up enabled three days
        // ago, an airing from five days ago gets BEFORECATCHUPENABLED.
        !airing.channel.catchupSupported -> "CATCHUPNOTSUPPORTEDFORCHANNEL"
        user == null || !data.included(airing.channel, user) -> "CHANNELNOTINCLUDEDINSUBSCRIPTION"
        grantedOffer(user)?.catchupSupported != true -> "CATCHUPNOTINCLUDEDINSUBSCRIPTION"
        !user.catchup.enabled -> "ENABLECATCHUP"
        user.catchup.enabledDate?.let { airing.start.toOffsetDateTime() < it } == true -> "BEFORECATCHUPENABLED"
        else -> null
    }

    private fun seriesDetail(id: String): MockResponse {
        val series = data.series.find { it.id == id } ?: return error(404, "No series $id")
        val now = ZonedDateTime.now(data.zone)
        // Airings come sorted by start, so recorded, being reversed, lists the newest ended airing
        // first; only catch-up channels count as recorded.
        val airings = data.airings().filter { it.program.seriesId == id }
        fun items(list: List<Airing>) = list.map { programItem(it) + ("seasonAndEpisode" to it.program.episode) }
        val others = data.series.filter { it.id != id }
        return json(mapOf(
            "id" to id, "title" to series.title, "description" to series.description,
            "imageUrl" to image("series", id), "informations" to series.informations,
            "live" to items(airings.filter { it.start <= now && it.end > now }),
            "recorded" to items(airings.filter { it.end <= now && it.channel.catchupSupported }.reversed()),
            "future" to items(airings.filter { it.start > now }),
            "recommendations" to listOf(mapOf("title" to "More series", "items" to others.map { mapOf("series" to seriesItem(it, "name")) }))
                .filter { others.isNotEmpty() }
        ))
    }

    private fun search(term: String, user: User?): MockResponse {
        val text = term.trim().lowercase()
        if (text.isEmpty()) return error(400, "term missing")
        // Counted before searching, so terms with no results still reach hotSearches.
        searchCounts.merge(text, 1) { a, b -> a + b }
        val channels = data.orderedChannels(user).filter { text in it.name.lowercase() }
            .map { mapOf("channel" to channelRef(it) + ("included" to data.included(it, user))) }
        // Case-insensitive substring match on titles; each day's airing of a program counts
        // separately toward the 50.
        val programs = data.airings().filter { text in it.program.title.lowercase() }.take(50)
            .map { mapOf("program" to programItem(it)) }
        // No series category: the app's search list has no binding for series results ("Cannot happen at the moment").
        return json(listOf(
            Triple("Channels", "CHANNEL", channels), Triple("Programs", "PROGRAM", programs)
        ).filter { it.third.isNotEmpty() }.map { mapOf("title" to it.first, "type" to it.second, "items" to it.third) })
    }

    /**
     * An empty term gives an empty list rather than search's 400; the stable sort puts prefix
     * matches first and keeps data order within each group, so "news" lists "News 24" before
     * "Evening news".
     */
    private fun autocomplete(term: String): MockResponse {
        val text = term.trim().lowercase()
        val names = data.channels.map { it.name } + data.programs.map { it.title } + data.series.map { it.title }
        return json(names.distinct().filter { text.isNotEmpty() && text in it.lowercase() }
            .sortedBy { !it.lowercase().startsWith(text) }.take(10))
    }

    private fun catchupCategories(): MockResponse {
        val now = ZonedDateTime.now(data.zone)
        // Ended airings on catch-up channels, newest first, up to 20 per category genre; the
        // caller's subscription and consent are not checked, and categories left empty are
        // dropped.
        val replayable = data.airings().filter { it.channel.catchupSupported && it.end <= now }.reversed()
        return json(data.catchupCategories.map { category ->
            mapOf("title" to category.title, "items" to replayable.filter { it.program.genre == category.genre }.take(20).map { mapOf("program" to programItem(it)) })
        }.filter { (it["items"] as List<*>).isNotEmpty() })
    }

    private fun channelStream(call: Call, user: User, channelId: String): MockResponse {
        val channel = data.channel(channelId) ?: return error(404, "No channel $channelId")
        if (!data.included(channel, user)) return error(402, "${channel.name} is not in your subscription")
        // The return inside let leaves channelStream, so an unparsable start or end answers 400
        // while a missing one stays null.
        val start = call.query("start")?.let { runCatching { Instant.parse(it) }.getOrNull() ?: return error(400, "start is no instant") }
        val end = call.query("end")?.let { runCatching { Instant.parse(it) }.getOrNull() ?: return error(400, "end is no instant") }
        // Only a start is refused on channels without seeking; an end alone is accepted.
        if (start != null && !channel.seekingAllowed) return error(403, "${channel.name} can't be started over")
        return stream(call, user, channel, start, end)
    }

    private fun programStream(call: Call, user: User, id: String): MockResponse {
        val airing = data.airing(id) ?: return error(404, "No program $id")
        if (!data.included(airing.channel, user)) return error(402, "${airing.channel.name} is not in your subscription")
        if (airing.start > ZonedDateTime.now(data.zone)) return error(403, "${airing.program.title} has not started")
        // Applies to running airings too, so playing a program by id always needs replay rights,
        // and the stream begins at the airing's start.
        catchupHint(airing, user)?.let { return error(403, it) }
        return stream(call, user, airing.channel, airing.start.toInstant(), airing.end.toInstant())
    }

    private fun stream(call: Call, user: User, channel: Channel, start: Instant?, end: Instant?): MockResponse {
        // A known qualityId is used as given; otherwise saveData picks the lowest id and anything
        // else the highest, e.g. with ids 1, 2 and 3 an unknown qualityId 7 gives 3.
        val qualityId = call.query("qualityId")?.toIntOrNull()?.takeIf { id -> data.qualities.any { it.id == id } }
            ?: if (call.query("preferredQuality") == "saveData") data.qualities.minOf { it.id } else data.qualities.maxOf { it.id }
        // Each call opens a new session; the playlist routes read only the session id from the
        // URL, not the channel and quality part.
        val session = UUID.randomUUID().toString()
        streams[session] = Stream(channel.id, start, end)
        return json(mapOf(
            "qualities" to data.qualities, "qualityId" to qualityId, "streamReportEnabled" to user.metrics.enabled,
            "url" to "${url}stream/$session/${channel.id}-$qualityId.m3u8",
            "seekMode" to if (channel.seekingAllowed) "UNRESTRICTED" else "FORBIDDEN",
            "adWindows" to emptyList<Any>(), "viewedWindows" to emptyList<Any>()
        ))
    }

    /** HLS media playlist: a live window of five segments, or the asked span up to now, dated from its first segment. */
    private fun playlist(stream: Stream): MockResponse {
        val seconds = data.segmentSeconds
        val now = Instant.now()
        // Segment numbers are epoch seconds divided by segmentSeconds, so one instant maps to the
        // same number in every request: with 6-second segments and now at epoch 1000, first is
        // 970/6 = 161 and last 1000/6 = 166, listing segments 161 to 165.
        val first = (stream.start ?: now.minusSeconds(5 * seconds)).epochSecond / seconds
        // The end is capped at now, so a start-over or running replay grows by one segment every
        // segmentSeconds.
        val last = minOf(stream.end ?: now, now).epochSecond / seconds
        val text = StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:$seconds\n#EXT-X-MEDIA-SEQUENCE:$first\n")
        // Only windows with a start get a type: VOD once their end has passed, EVENT while they
        // are still growing; the live window has none and slides.
        if (stream.start != null) text.append("#EXT-X-PLAYLIST-TYPE:${if (stream.end != null && stream.end <= now) "VOD" else "EVENT"}\n")
        // Dated from the first segment's boundary, which can lie up to one segment before the
        // asked start because of the division.
        text.append("#EXT-X-PROGRAM-DATE-TIME:${Instant.ofEpochSecond(first * seconds)}\n")
        // Names relative to the playlist URL, so n.ts resolves under the same session and matches
        // the .ts route.
        for (n in first until last) text.append("#EXTINF:$seconds.0,\n$n.ts\n")
        if (stream.end != null && stream.end <= now) text.append("#EXT-X-ENDLIST\n")
        return MockResponse().addHeader("Content-Type", "application/vnd.apple.mpegurl").setBody(text.toString())
    }

    /** A transport-stream segment of null packets: there is no video here. */
    private fun segment(): MockResponse {
        // Seven 188-byte packets make a 1316-byte body, identical for every segment number.
        val packet = ByteArray(188) { 0xFF.toByte() }.also { it[0] = 0x47; it[1] = 0x1F; it[3] = 0x10 }
        val body = Buffer()
        repeat(7) { body.write(packet) }
        return MockResponse().addHeader("Content-Type", "video/mp2t").setBody(body)
    }

    private fun addReminder(user: User, id: String?): MockResponse {
        // A missing id or one outside the served days gives 404.
        val airing = id?.let { data.airing(it) } ?: return error(404, "No program $id")
        // Reminders are only for airings that have not started; the set ignores a repeated
        // reminder.
        if (airing.start <= ZonedDateTime.now(data.zone)) return error(400, "${airing.program.title} has started")
        user.reminders.add(airing.id)
        return empty()
    }

    /**
     * The free trial shows only while the user has no subscription at all, so cancelling an
     * ORDERED booking offers it again; features and adConfiguration stay null unless the
     * subscription grants, which ORDERED does not.
     */
    private fun validate(user: User): MockResponse {
        val offer = grantedOffer(user)
        return json(mapOf(
            "freeTrialMonthAvailable" to (user.subscription == null && data.offers.any { it.freeTrialMonth }),
            "features" to offer?.let {
                mapOf("chromecastSupported" to it.chromecastSupported, "catchupSupported" to it.catchupSupported, "deviceSupported" to it.deviceSupported)
            },
            "adConfiguration" to offer?.adConfiguration
        ))
    }

    /**
     * The user's subscription only counts for the same bundle; its state picks the action, e.g.
     * ACTIVE offers UNSUBSCRIBE and CANCELLED offers CANCELUNSUBSCRIBE, which buy turns back into
     * ACTIVE.
     */
    private fun currentV3(user: User, bundleId: String): MockResponse {
        val offer = data.offer(bundleId) ?: return error(404, "No subscription $bundleId")
        val subscription = user.subscription?.takeIf { it.bundleId == bundleId }
        val action = when (subscription?.state) {
            null -> "SUBSCRIBE" to "Book ${offer.name}"
            "ORDERED" -> "CANCELPREORDER" to "Cancel the order"
            "ACTIVE" -> "UNSUBSCRIBE" to "Cancel ${offer.name}"
            else -> "CANCELUNSUBSCRIBE" to "Keep ${offer.name}"
        }
        return json(mapOf(
            "text" to (subscription?.let { describe(it) } ?: "${offer.name} for ${price(offer)} a month."), "id" to bundleId,
            "action" to mapOf("type" to action.first, "text" to action.second), "legalText" to offer.legalText
        ))
    }

    private fun toBuy(user: User): MockResponse {
        // Only users without any subscription are offered something, always the first offer.
        val offer = if (user.subscription == null) data.offers.first() else null
        return json(mapOf("subscription" to offer?.let {
            mapOf(
                "bundleId" to it.bundleId, "pricePerMonth" to it.pricePerMonth, "features" to it.features,
                "subscriptionHasFreeTrialMonth" to it.freeTrialMonth, "legalText" to it.legalText, "color" to it.color
            )
        }))
    }

    /** A booking is ORDERED until it is billed, which doesn't happen here; booking a cancelled one again keeps it. */
    private fun buy(user: User, bundleId: String?): MockResponse {
        bundleId?.let { data.offer(it) } ?: return error(404, "No subscription $bundleId")
        val subscription = user.subscription
        // Booking the same bundle while ORDERED or ACTIVE, or any other bundle while one is held,
        // answers 409.
        when {
            subscription == null -> user.subscription = Subscription(bundleId, "ORDERED")
            subscription.bundleId == bundleId && subscription.state == "CANCELLED" -> subscription.state = "ACTIVE"
            else -> return error(409, "You already have ${describe(subscription)}")
        }
        return empty()
    }

    private fun cancel(user: User, bundleId: String): MockResponse {
        val subscription = user.subscription?.takeIf { it.bundleId == bundleId } ?: return error(404, "No subscription $bundleId")
        // An ORDERED booking is removed entirely, while an ACTIVE one becomes CANCELLED and keeps
        // granting; a booking of another bundle answers 404.
        when (subscription.state) {
            "ORDERED" -> user.subscription = null
            "ACTIVE" -> subscription.state = "CANCELLED"
            else -> return error(409, "${describe(subscription)} is cancelled already")
        }
        return empty()
    }

    /**
     * Active only for a granting bundle, so an ORDERED one shows inactive; feature values are read
     * from each feature's displayText key.
     */
    private fun offerInfo(offer: Offer, user: User) = mapOf(
        "name" to offer.name, "id" to offer.bundleId, "active" to (data.grantedBundle(user) == offer.bundleId),
        "includedInPlan" to false,
        "payment" to mapOf("price" to offer.pricePerMonth, "external" to false, "numberOfUnits" to 1, "unit" to "MONTH", "recurring" to true),
        "trial" to if (offer.freeTrialMonth) mapOf("numberOfUnits" to 1, "unit" to "MONTH") else null,
        "features" to offer.features.map { mapOf("title" to it["title"], "value" to it["displayText"], "included" to true) }
    )

    private fun describe(subscription: Subscription?): String {
        // No subscription or an unknown bundle both read as having none.
        val offer = subscription?.let { data.offer(it.bundleId) } ?: return "You have no subscription."
        return when (subscription.state) {
            "ORDERED" -> "${offer.name} is ordered and starts once it is billed."
            "ACTIVE" -> "${offer.name} for ${price(offer)} a month."
            else -> "${offer.name}, cancelled, ends with this month."
        }
    }

    /**
     * Formatted in the JVM's default locale, so 9.99 shows as "€ 9.99" or "€ 9,99" depending on
     * it.
     */
    private fun price(offer: Offer) = "€ %.2f".format(offer.pricePerMonth)

    private fun grantedOffer(user: User?): Offer? = data.grantedBundle(user)?.let { data.offer(it) }

    private fun switchJson(switch: Switch) =
        mapOf("enabled" to switch.enabled, "enabledDate" to switch.enabledDate?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)).let { json(it) }

    /**
     * Dated now in the served zone, so catchupHint then allows replay only of airings starting
     * after this moment.
     */
    private fun switchOn() = Switch(true, OffsetDateTime.now(data.zone))

    /**
     * defaultOrder is the channel's index in the data file, whatever the user's order; both logo
     * sizes share one URL.
     */
    private fun channelJson(channel: Channel, user: User?) = mapOf(
        "id" to channel.id, "name" to channel.name, "defaultOrder" to data.channels.indexOf(channel),
        "included" to data.included(channel, user), "teletextSupported" to false, "catchupSupported" to channel.catchupSupported,
        "epgAvailable" to data.programs.any { it.channelId == channel.id }, "hexColor" to channel.hexColor,
        "logo" to logo(channel), "preview" to image("preview", channel.id), "type" to channel.type,
        "seekingAllowed" to channel.seekingAllowed
    )

    private fun channelRef(channel: Channel) = mapOf("id" to channel.id, "name" to channel.name, "logo" to logo(channel))

    private fun logo(channel: Channel) = mapOf("square" to image("logo", channel.id), "widescreen" to image("logo", channel.id))

    private fun programItem(airing: Airing) = mapOf(
        "id" to airing.id, "start" to time(airing.start), "end" to time(airing.end), "channel" to channelRef(airing.channel),
        "title" to airing.program.title, "subTitle" to airing.program.subTitle, "imageUrl" to image("program", airing.id)
    )

    /**
     * numberOfEpisodes counts day-plan entries of the series, not their airings over the served
     * days.
     */
    private fun seriesItem(series: BackendData.Series, titleKey: String) = mapOf(
        "id" to series.id, titleKey to series.title, "imageUrl" to image("series", series.id),
        "numberOfEpisodes" to data.programs.count { it.seriesId == series.id }, "description" to series.description
    )

    private fun time(time: ZonedDateTime): String = time.toOffsetDateTime().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

    /**
     * Points back at this server's img route, which picture answers.
     */
    private fun image(kind: String, id: String) = "${url}img/$kind/$id.png"

    /** A plain placeholder: the channel's colour for its logo, preview and programs, grey otherwise. */
    private fun picture(kind: String, id: String): MockResponse {
        // Program ids resolve through their airing to its channel; other kinds look the id up as a
        // channel, and any miss falls back to grey.
        val channel = data.channel(if (kind == "program") data.airing(id)?.channel?.id.orEmpty() else id)
        // "#1E88E5" becomes 0x1E88E5 after dropping the '#'.
        val colour = channel?.hexColor?.removePrefix("#")?.toInt(16) ?: 0x9e9e9e
        val picture = BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 160) for (y in 0 until 90) picture.setRGB(x, y, colour)
        val bytes = ByteArrayOutputStream().also { ImageIO.write(picture, "png", it) }.toByteArray()
        return MockResponse().addHeader("Content-Type", "image/png").setBody(Buffer().write(bytes))
    }

    /**
     * Bodies are serialized by StompSockets.json, with 200 unless a code is given.
     */
    private fun json(value: Any?, code: Int = 200): MockResponse = MockResponse().setResponseCode(code)
        .addHeader("Content-Type", "application/json").setBody(StompSockets.json(value))

    private fun empty(code: Int = 204) = MockResponse().setResponseCode(code)

    /**
     * The status and the body's errorCode always carry the same code.
     */
    private fun error(code: Int, message: String) = json(mapOf("errorCode" to code, "errorMessage" to message), code)

    private fun unauthorized() = json(mapOf("error" to "invalid_token", "error_description" to "Access token invalid or expired"), 401)

    companion object {
        /** `StubServer [port] [data file]`: serves until stopped. */
        @JvmStatic
        fun main(args: Array<String>) {
            // The first argument is the port (8080 if absent), the second the data file, read
            // relative to the working directory.
            val data = BackendData.load(File(args.getOrElse(1) { BackendData.DEFAULT_FILE }))
            val server = StubServer(data).start(args.getOrNull(0)?.toInt() ?: 8080)
            println("Backend stand-in at ${server.url}; point the app at it with -Dbackend.url=${server.url}")
        }
    }
}
