/*
 * Stand-in for the server of the bundled engagement SDK (com.melmetix), which cannot be had here.
 * It serves the application configuration, profiles and blocks, programs, widgets and votes,
 * comment boards, comments and reports, chat rooms, memberships, messages, reactions, pins and
 * the chat room events the SDK polls. Seed data comes from the JSON files in data/; everything
 * posted is kept in memory, filtered and paged per request. Listens on 127.0.0.1 at a port
 * chosen when it starts.
 */
package stubs.melmetix

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** A request as the routes see it: path groups, query, JSON body and the caller's profile. */
class StandInCall(
    val method: String,
    val path: String,
    val groups: List<String>,
    val query: Map<String, String>,
    val rawBody: ByteArray,
    val contentType: String?,
    val profile: JsonObject?,
) {
    val body: JsonObject by lazy {
        runCatching { JsonParser.parseString(String(rawBody)).asJsonObject }.getOrNull() ?: JsonObject()
    }

    fun requireProfile(): JsonObject = profile ?: throw StandInFailure(401, "Authentication credentials were not provided.")

    fun string(name: String): String? = body.get(name)?.takeUnless { it.isJsonNull }?.asString
}

/** Ends a request with [status] and a {"detail": ...} body. */
class StandInFailure(val status: Int, val detail: String) : Exception(detail)

/** A reply: a JSON body, raw bytes, or no body (204). */
class StandInReply(val status: Int, val json: JsonElement? = null, val bytes: ByteArray? = null, val type: String? = null)

class MelmeTixStandIn(private val dataDir: File = File("stubs/melmetix/data")) : Closeable {
    private val server: HttpServer =
        HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val executor: ExecutorService = Executors.newCachedThreadPool()
    private val routes = mutableListOf<Triple<String, Regex, (StandInCall) -> StandInReply>>()
    internal val gson = Gson()

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"
    val apiUrl: String get() = "$baseUrl/api/v1"

    // Everything the server holds, by id in creation order. One lock guards all of it.
    internal val applications = LinkedHashMap<String, JsonObject>()
    internal val profiles = LinkedHashMap<String, JsonObject>()
    internal val blocks = LinkedHashMap<String, JsonObject>()
    internal val programs = LinkedHashMap<String, JsonObject>()
    internal val widgets = LinkedHashMap<String, JsonObject>()
    internal val interactions = LinkedHashMap<String, JsonObject>()
    internal val commentBoards = LinkedHashMap<String, JsonObject>()
    internal val comments = LinkedHashMap<String, JsonObject>()
    internal val commentReports = LinkedHashMap<String, JsonObject>()
    internal val chatRooms = LinkedHashMap<String, JsonObject>()
    internal val memberships = LinkedHashMap<String, JsonObject>()
    internal val messages = LinkedHashMap<String, JsonObject>()
    internal val userReactions = LinkedHashMap<String, JsonObject>()
    internal val pins = LinkedHashMap<String, JsonObject>()
    internal val images = LinkedHashMap<String, Pair<String, ByteArray>>()

    /** Chat room events in order; an event's cursor is its position + 1. */
    internal val events = mutableListOf<JsonObject>()

    /** Words that make the content filter flag a comment or message. */
    internal val filteredWords = mutableListOf<String>()

    init {
        loadData()
        registerProfileRoutes()
        registerWidgetRoutes()
        registerCommentRoutes()
        registerChatRoutes()
        server.createContext("/") { exchange -> executor.execute { handle(exchange) } }
    }

    fun start(): MelmeTixStandIn = apply { server.start() }

    override fun close() {
        server.stop(0)
        executor.shutdownNow()
    }

    /** Where the SDK's host reads the configuration of the application [clientId]. */
    fun applicationUrl(clientId: String): String = "$apiUrl/applications/$clientId/"

    internal fun route(method: String, pattern: String, handler: (StandInCall) -> StandInReply) {
        routes += Triple(method, Regex("^/api/v1$pattern$"), handler)
    }

    private fun loadData() {
        fun read(name: String) = JsonParser.parseString(File(dataDir, name).readText())
        read("applications.json").asJsonArray.forEach { applications[it.asJsonObject["client_id"].asString] = it.asJsonObject }
        read("programs.json").asJsonArray.forEach { programs[it.asJsonObject["id"].asString] = it.asJsonObject }
        read("comment-boards.json").asJsonArray.forEach { commentBoards[it.asJsonObject["id"].asString] = it.asJsonObject }
        read("chat-rooms.json").asJsonArray.forEach {
            val room = it.asJsonObject
            withRoomUrls(room)
            chatRooms[room["id"].asString] = room
        }
        read("filtered-words.json").asJsonArray.forEach { filteredWords += it.asString }
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            synchronized(this) { dispatch(exchange) }
        } catch (failure: StandInFailure) {
            StandInReply(failure.status, JsonObject().apply { addProperty("detail", failure.detail) })
        } catch (e: Exception) {
            StandInReply(500, JsonObject().apply { addProperty("detail", e.toString()) })
        }
        exchange.use {
            val bytes = reply.bytes ?: reply.json?.let { gson.toJson(it).toByteArray() }
            if (bytes == null) {
                it.sendResponseHeaders(reply.status, -1)
            } else {
                it.responseHeaders.add("Content-Type", reply.type ?: "application/json")
                it.sendResponseHeaders(reply.status, bytes.size.toLong())
                it.responseBody.write(bytes)
            }
        }
    }

    private fun dispatch(exchange: HttpExchange): StandInReply {
        val path = exchange.requestURI.rawPath
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
            val (key, value) = (it.split("=", limit = 2) + "").take(2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val profile = token?.let { t -> profiles.values.firstOrNull { it["access_token"].asString == t } }
        val body = exchange.requestBody.readBytes()
        val matching = routes.mapNotNull { (method, regex, handler) ->
            regex.matchEntire(path)?.let { Triple(method, it, handler) }
        }
        if (matching.isEmpty()) throw StandInFailure(404, "Not found.")
        val (_, match, handler) = matching.firstOrNull { it.first == exchange.requestMethod }
            ?: throw StandInFailure(405, "Method \"${exchange.requestMethod}\" not allowed.")
        val call = StandInCall(
            exchange.requestMethod, path, match.groupValues.drop(1), query, body,
            exchange.requestHeaders.getFirst("Content-Type"), profile
        )
        return handler(call)
    }

    // Helpers shared by the routes.

    internal fun newId(): String = UUID.randomUUID().toString()

    internal fun now(): String = Instant.now().toString()

    internal fun ok(json: JsonElement) = StandInReply(200, json)

    internal fun created(json: JsonElement) = StandInReply(201, json)

    internal fun noContent() = StandInReply(204)

    internal fun <T> LinkedHashMap<String, T>.found(id: String): T = this[id] ?: throw StandInFailure(404, "Not found.")

    /** [items] cut to the page the call asks for (page, page_size), with links to its neighbours. */
    internal fun page(call: StandInCall, items: List<JsonElement>): JsonObject {
        val size = call.query["page_size"]?.toIntOrNull()?.coerceIn(1, 100) ?: 20
        val number = call.query["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val from = (number - 1) * size
        return JsonObject().apply {
            addProperty("count", items.size)
            if (from + size < items.size) addProperty("next", link(call, "page" to "${number + 1}")) else add("next", JsonNull.INSTANCE)
            if (number > 1) addProperty("previous", link(call, "page" to "${number - 1}")) else add("previous", JsonNull.INSTANCE)
            add("results", JsonArray().apply { items.drop(from).take(size).forEach { add(it) } })
        }
    }

    /** The call's own URL with [replace] set in its query. */
    internal fun link(call: StandInCall, vararg replace: Pair<String, String>): String {
        val query = call.query + replace
        return baseUrl + call.path + "?" + query.entries.joinToString("&") {
            URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
        }
    }

    /** A profile as others see it: without its access token. */
    internal fun publicProfile(profile: JsonObject): JsonObject =
        profile.deepCopy().apply { remove("access_token") }

    /** The words of [text] the content filter flags, masked; null when it flags none. */
    internal fun filtered(text: String?): String? {
        if (text == null) return null
        var masked = text
        for (word in filteredWords) {
            masked = masked!!.replace(Regex("\\b${Regex.escape(word)}\\b", RegexOption.IGNORE_CASE)) { "*".repeat(it.value.length) }
        }
        return masked.takeIf { it != text }
    }

    internal fun withRoomUrls(room: JsonObject): JsonObject = room.apply {
        val id = this["id"].asString
        addProperty("chatroom_messages_url", "$apiUrl/chat-rooms/$id/messages/")
        addProperty("upload_url", "$apiUrl/chat-rooms/$id/images/")
        addProperty("memberships_url", "$apiUrl/chat-rooms/$id/memberships/")
    }

    /** Adds a chat room event whose payload names its kind in "message_event". */
    internal fun addEvent(chatRoomId: String, messageEvent: String, payload: JsonObject) {
        events += JsonObject().apply {
            addProperty("id", newId())
            addProperty("category", "chat")
            addProperty("chat_room_id", chatRoomId)
            addProperty("created_at", now())
            add("payload", payload.deepCopy().apply { addProperty("message_event", messageEvent) })
        }
    }
}
