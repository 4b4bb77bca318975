// Stand-in for the stories SDK's backend (app configurations, user management, user activity,
// stories, moments, likes, interaction answers and analytics), which cannot be had live. A local
// HTTP server on 127.0.0.1 at a port picked at run time: it serves the stories, moments and app
// configuration of the JSON files in its data folder, filtered, ordered and paged per request,
// and keeps what the SDK posts so a run or a test can read it. It also serves media files under
// /media/ (the same bytes for any name), which data files name with the {{standIn}} prefix.
package stubs.blaze

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The stand-in server. [dataDir] holds stories.json, moments.json and appconfig.json (a missing
 * file is served as 404); only requests with one of [apiKeys] are answered, others get 401.
 */
class BlazeStandIn(
    private val dataDir: File,
    private val apiKeys: Set<String>,
) {
    private val gson: Gson = GsonBuilder().create()
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    /** A registered user: the host's id, the token the SDK sends and the Blaze id. */
    data class User(val externalUserId: String?, val userId: String, val token: String, val blazeUserId: String)

    /** Users registered through user management, by token. */
    val users: MutableMap<String, User> = ConcurrentHashMap()

    /** Seen story pages and watched moments posted per Blaze user id. */
    val viewedStoryPages: MutableMap<String, MutableSet<String>> = ConcurrentHashMap()
    val viewedMoments: MutableMap<String, MutableSet<String>> = ConcurrentHashMap()

    /** Moment ids each Blaze user currently likes. */
    val likes: MutableMap<String, MutableSet<String>> = ConcurrentHashMap()

    /** Interaction answers as posted: interaction id, user, type and answer. */
    val interactionAnswers: MutableList<Map<String, String>> = CopyOnWriteArrayList()

    /** Analytics batches as posted, one JSON array each. */
    val trackBatches: MutableList<JsonArray> = CopyOnWriteArrayList()
    val doNotTrackBatches: MutableList<JsonArray> = CopyOnWriteArrayList()

    /** Every request path served, in order, for a test to check what the SDK called. */
    val requests: MutableList<String> = CopyOnWriteArrayList()

    /** Base URL to hand to BlazeSDK.init. */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    fun start(): BlazeStandIn {
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                respond(exchange, 500, JsonObject().apply { addProperty("error", e.toString()) })
            }
        }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimEnd('/')
        val query = parseQuery(exchange.requestURI.rawQuery)
        val method = exchange.requestMethod
        requests += "$method $path"
        if (path.startsWith("/media/")) {
            // A range from the start ("bytes=0-N") is served as asked, else the whole file.
            val end = exchange.requestHeaders.getFirst("Range")?.substringAfter("bytes=0-", "")?.toIntOrNull()
                ?.let { minOf(it + 1, MEDIA_BYTES) }
            if (end != null) exchange.responseHeaders.add("Content-Range", "bytes 0-${end - 1}/$MEDIA_BYTES")
            exchange.sendResponseHeaders(if (end != null) 206 else 200, (end ?: MEDIA_BYTES).toLong())
            return exchange.responseBody.use { it.write(ByteArray(end ?: MEDIA_BYTES) { i -> i.toByte() }) }
        }
        if (query["ApiKey"] !in apiKeys) return respond(exchange, 401, JsonObject().apply { addProperty("error", "invalid api key") })
        val segments = path.split('/').filter { it.isNotEmpty() }.drop(1)
        val user = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let { users[it] }
        when {
            segments == listOf("AppConfigurations") && method == "GET" ->
                readFile("appconfig.json")?.let { respond(exchange, 200, it) } ?: respond(exchange, 404, null)

            segments == listOf("UserManagement") && method == "POST" -> {
                val body = readBody(exchange)?.asJsonObject
                val external = body?.get("externalUserId")?.takeIf { !it.isJsonNull }?.asString
                val existing = users.values.firstOrNull { external != null && it.externalUserId == external }
                val registered = existing ?: User(external, UUID.randomUUID().toString(), UUID.randomUUID().toString(), "blaze-" + UUID.randomUUID())
                users[registered.token] = registered
                respond(exchange, 200, userJson(registered))
            }

            segments == listOf("UserManagement") && method == "PUT" -> {
                val body = readBody(exchange)?.asJsonObject
                val old = users[body?.get("apiToken")?.asString] ?: return respond(exchange, 401, null)
                val refreshed = old.copy(token = UUID.randomUUID().toString())
                users.remove(old.token)
                users[refreshed.token] = refreshed
                respond(exchange, 200, userJson(refreshed))
            }

            segments == listOf("UserActivity") && method == "POST" -> {
                user ?: return respond(exchange, 401, null)
                val body = readBody(exchange)?.asJsonObject ?: return respond(exchange, 422, null)
                viewedStoryPages.getOrPut(user.blazeUserId) { mutableSetOf() } += strings(body["viewedStories"])
                viewedMoments.getOrPut(user.blazeUserId) { mutableSetOf() } += strings(body["viewedMoments"])
                respond(exchange, 200, null)
            }

            segments == listOf("UserActivity") && method == "GET" -> {
                user ?: return respond(exchange, 401, null)
                respond(exchange, 200, JsonObject().apply {
                    add("viewedStories", gson.toJsonTree(viewedStoryPages[user.blazeUserId].orEmpty().toList()))
                    add("viewedMoments", gson.toJsonTree(viewedMoments[user.blazeUserId].orEmpty().toList()))
                })
            }

            segments == listOf("Stories") && method == "GET" -> respond(exchange, 200, contentByLabels("stories.json", query, "updateTime"))
            segments == listOf("Stories", "ByIds") && method == "GET" -> respond(exchange, 200, contentByIds("stories.json", query))
            segments == listOf("Moments") && method == "GET" -> respond(exchange, 200, withLikes(contentByLabels("moments.json", query, "createTime")))
            segments == listOf("Moments", "ByIds") && method == "GET" -> respond(exchange, 200, withLikes(contentByIds("moments.json", query)))

            segments.size == 3 && segments[0] == "Moments" && segments[2] == "Like" && method == "PUT" -> {
                user ?: return respond(exchange, 401, null)
                val momentId = segments[1]
                if (all("moments.json").none { it.asJsonObject["id"].asString == momentId }) return respond(exchange, 404, null)
                val liked = likes.getOrPut(user.blazeUserId) { mutableSetOf() }
                if (query["isLiked"] == "true") liked += momentId else liked -= momentId
                respond(exchange, 200, null)
            }

            segments.size == 3 && segments[0] == "Interactions" && segments[2] == "Answers" && method == "POST" -> {
                user ?: return respond(exchange, 401, null)
                val body = readBody(exchange)?.asJsonObject ?: return respond(exchange, 422, null)
                interactionAnswers += mapOf(
                    "interactionId" to segments[1],
                    "user" to user.blazeUserId,
                    "type" to body["type"].asString,
                    "answer" to body["answer"].asString,
                )
                respond(exchange, 200, null)
            }

            segments.size == 2 && segments[0] == "Analytics" && method == "POST" -> {
                val body = readBody(exchange)
                if (body == null || !body.isJsonArray) return respond(exchange, 422, null)
                when (segments[1]) {
                    "Track" -> trackBatches += body.asJsonArray
                    "DoNotTrack" -> doNotTrackBatches += body.asJsonArray
                    else -> return respond(exchange, 404, null)
                }
                respond(exchange, 200, null)
            }

            else -> respond(exchange, 404, null)
        }
    }

    /**
     * Items carrying any of the comma-separated labels, without those restricted to other
     * countries than geoLocation, ordered by preferredOrder and cut to maxItems.
     */
    private fun contentByLabels(file: String, query: Map<String, String>, dateField: String): JsonObject {
        val wanted = query["labels"].orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }.toSet()
        val geo = query["geoLocation"]
        var items = all(file).map { it.asJsonObject }.filter { item ->
            strings(item["labels"]).any { it in wanted } && visibleIn(item, geo)
        }
        items = when (query["preferredOrder"]) {
            "RecentlyUpdatedFirst", "RecentlyCreatedFirst" -> items.sortedByDescending { it[dateField]?.asString.orEmpty() }
            "AZ" -> items.sortedBy { it["title"].asString }
            "ZA" -> items.sortedByDescending { it["title"].asString }
            else -> items
        }
        query["maxItems"]?.toIntOrNull()?.let { items = items.take(it) }
        return page(items)
    }

    /** The items with the comma-separated ids, in the order asked for. */
    private fun contentByIds(file: String, query: Map<String, String>): JsonObject {
        val byId = all(file).map { it.asJsonObject }.associateBy { it["id"].asString }
        return page(query["ids"].orEmpty().split(',').mapNotNull { byId[it.trim()] })
    }

    /** Adds the likes users have given to each moment's own count. */
    private fun withLikes(response: JsonObject): JsonObject {
        response["result"].asJsonArray.forEach { element ->
            val moment = element.asJsonObject
            val id = moment["id"].asString
            moment.addProperty("likes", (moment["likes"]?.asInt ?: 0) + likes.values.count { id in it })
        }
        return response
    }

    private fun visibleIn(item: JsonObject, geo: String?): Boolean {
        val allowed = strings(item["geoRestriction"])
        return allowed.isEmpty() || (geo != null && allowed.any { it.equals(geo, ignoreCase = true) })
    }

    private fun page(items: List<JsonObject>) = JsonObject().apply {
        add("result", JsonArray().apply { items.forEach { add(it.deepCopy()) } })
        addProperty("assetsExpiryTime", iso(Date(System.currentTimeMillis() + ASSETS_LIFETIME_MS)))
    }

    private fun userJson(user: User) = JsonObject().apply {
        addProperty("userId", user.userId)
        addProperty("apiToken", user.token)
        addProperty("blaze_user_id", user.blazeUserId)
    }

    private fun all(file: String): JsonArray = readFile(file)?.asJsonArray ?: JsonArray()

    private fun readFile(name: String): JsonElement? =
        File(dataDir, name).takeIf { it.isFile }?.let { JsonParser.parseString(it.readText().replace("{{standIn}}", baseUrl)) }

    private fun readBody(exchange: HttpExchange): JsonElement? {
        val text = exchange.requestBody.bufferedReader().readText()
        return if (text.isBlank()) null else JsonParser.parseString(text)
    }

    private fun strings(element: JsonElement?): List<String> =
        element?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }.orEmpty()

    private fun respond(exchange: HttpExchange, status: Int, body: JsonElement?) {
        val bytes = (body?.let { gson.toJson(it) } ?: "").toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) } else exchange.close()
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.contains('=') }.associate {
            val (key, value) = it.split('=', limit = 2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    private fun iso(date: Date): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

    private companion object {
        const val ASSETS_LIFETIME_MS = 60 * 60 * 1000L
        const val MEDIA_BYTES = 200_000
    }
}
