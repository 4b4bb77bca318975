// Stand-in for the club's backend (the makerapp services, msdsp, the DranoLin identity provider)
// and its sign-in pages: an HTTP server on 127.0.0.1 at a port picked at start, answering from the
// JSON data files beside it, filtering and paging them per request and keeping what the app writes
// for the life of the process.
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

/**
 * The server. start() binds it to a free port of 127.0.0.1; baseUrl is then the address to give
 * the app's base-URL setting. keys holds the subscription keys and tenant secrets it accepts.
 */
class ClubBackend(dataDir: File = File(System.getProperty(DATA_PROPERTY, "stubs/backend/data"))) : AutoCloseable {

    val data = DataFiles(dataDir)
    val keys = Keys(data.objectOf("keys"))
    val tokens = Tokens()
    private val routes = mutableListOf<Route>()
    private var server: HttpServer? = null

    init {
        ContentRoutes(this).register()
        FootballRoutes(this).register()
        ProfileRoutes(this).register()
        SettingsRoutes(this).register()
        SignInRoutes(this).register()
    }

    /** http://127.0.0.1:{port}/ once started. */
    val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}/"

    fun start(): ClubBackend {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/") { exchange -> exchange.use { answer(it) } }
        http.executor = Executors.newFixedThreadPool(4)
        http.start()
        server = http
        return this
    }

    override fun close() {
        server?.stop(0)
        server = null
    }

    /**
     * Adds a route; {name} in the path matches one segment, handed to the handler in order. A segment may be
     * empty: with no push service the device token is, and the device's settings are kept all the same.
     */
    fun route(method: String, path: String, access: Access, handler: (Call) -> Reply) {
        val pattern = path.split("/").joinToString("/") { segment ->
            when {
                segment.startsWith("{") -> "([^/]*)"
                segment == FOOTBALL -> "makerapp/ms(?:master)?football"
                else -> Regex.escape(segment)
            }
        }
        routes += Route(method, Regex(pattern), access, handler)
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath.trimStart('/')
        val call = Call(
            method = exchange.requestMethod,
            path = path,
            query = parseQuery(exchange.requestURI.rawQuery),
            headers = exchange.requestHeaders.mapKeys { it.key.lowercase() }.mapValues { it.value.first() },
            body = exchange.requestBody.readBytes().toString(Charsets.UTF_8),
            baseUrl = "http://${exchange.requestHeaders.getFirst("Host")}/",
        )
        val reply = try {
            dispatch(call)
        } catch (e: NotFound) {
            Reply.error(404, e.message ?: "not-found")
        } catch (e: BadRequest) {
            Reply.json(400, e.answer)
        } catch (e: FormRejected) {
            Reply.json(400, mapOf("code" to "400", "message" to "The form has errors", "violations" to e.violations))
        } catch (e: Unauthorized) {
            Reply.error(401, "unauthorized")
        }
        reply.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        exchange.responseHeaders.add("Content-Type", reply.contentType)
        val bytes = reply.body.toByteArray(Charsets.UTF_8)
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    private fun dispatch(call: Call): Reply {
        val matches = routes.filter { it.pattern.matches(call.path) }
        if (matches.isEmpty()) return Reply.error(404, "no such endpoint: ${call.path}")
        val route = matches.firstOrNull { it.method == call.method } ?: return Reply.error(405, "method not allowed")
        val denied = route.access.check(call, keys, tokens)
        if (denied != null) return denied
        call.params = route.pattern.matchEntire(call.path)!!.groupValues.drop(1).map { URLDecoder.decode(it, "UTF-8") }
        return route.handler(call)
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split("&").filter { it.isNotEmpty() }.associate { pair ->
            val name = pair.substringBefore("=")
            val value = pair.substringAfter("=", "")
            URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    companion object {
        /** The system property naming the data folder, when not the project's stubs/backend/data. */
        const val DATA_PROPERTY = "maker.stub.data"

        /** A route path segment standing for either football service, msfootball or msmasterfootball. */
        const val FOOTBALL = "(football)"
    }
}

/** One request: its path parameters are filled in once its route is found. */
class Call(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val body: String,
    val baseUrl: String,
) {
    var params: List<String> = emptyList()

    fun header(name: String): String? = headers[name.lowercase()]

    fun param(index: Int): String = params[index]

    fun intQuery(name: String, default: Int): Int = query[name]?.toIntOrNull() ?: default

    /** The JSON body as maps and lists. */
    fun json(): Map<String, Any?> = Json.parse(body) as? Map<String, Any?> ?: throw BadRequest("body", "A JSON object is expected")

    /** A form-urlencoded body. */
    fun form(): Map<String, String> = body.split("&").filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
    }
}

/** An answer: status, body and content type, and any extra headers (a redirect's Location). */
class Reply(
    val status: Int,
    val body: String,
    val contentType: String = "application/json",
    val headers: Map<String, String> = emptyMap(),
) {
    companion object {
        fun json(value: Any?, status: Int = 200) = Reply(status, Json.write(value))
        fun json(status: Int, value: Any?) = Reply(status, Json.write(value))
        fun error(status: Int, message: String) = json(status, mapOf("code" to status.toString(), "message" to message))
        fun html(body: String) = Reply(200, body, "text/html; charset=utf-8")
        fun redirect(location: String) = Reply(302, "", "text/plain", mapOf("Location" to location))
        fun empty(status: Int = 204) = Reply(status, "", "text/plain")
    }
}

/** An unknown id or missing item: answered 404 with the message. */
class NotFound(message: String) : RuntimeException(message)

/** A rejected request: answered 400 with a code ("400" unless given), message and the field at fault. */
class BadRequest(field: String, message: String, code: String = "400") : RuntimeException(message) {
    val answer = mapOf(
        "code" to code,
        "message" to message,
        "violations" to listOf(mapOf("propertyPath" to field, "message" to message)),
    )
}

/** A form answered with fields missing or unknown: answered 400 with each field at fault. */
class FormRejected(val violations: List<Map<String, Any?>>) : RuntimeException("form rejected")

/** A call that needs a live fan token and has none: answered 401. */
class Unauthorized : RuntimeException("unauthorized")

class Route(val method: String, val pattern: Regex, val access: Access, val handler: (Call) -> Reply)

/** The keys the backend accepts, from keys.json. */
class Keys(values: Map<String, Any?>) {
    val subscriptionKey = values["subscriptionKey"].toString()
    val genericSubscriptionKey = values["genericSubscriptionKey"].toString()
    val xTenantAppKey = values["xTenantAppKey"].toString()
    val authorizationHeader = values["authorizationHeader"].toString()
    val clubIdDranoLin = values["clubIdDranoLin"].toString()
    val clubUrlEnvironmentDranoLin = values["clubUrlEnvironmentDranoLin"].toString()
    val tenantIdDranoLin = values["tenantIdDranoLin"].toString()
    val tenantKeyDranoLin = values["tenantKeyDranoLin"].toString()
    val tenantSecretDranoLin = values["tenantSecretDranoLin"].toString()

    /** The DranoLin tenant's Basic credentials, as the Authorization header carries them. */
    val dranoLinBasic: String
        get() = "basic " + java.util.Base64.getEncoder().encodeToString("$tenantKeyDranoLin:$tenantSecretDranoLin".toByteArray())
}

/**
 * What a route asks of the caller. KEY: a makerapp subscription key (client or generic), the
 * settings Authorization header or a live fan token. TENANT: the DSP tenant key in X-Tenant-App.
 * FAN: the tenant key and a live X-Fan-Access-Token. PROSPECT: the tenant key and a live
 * "Bearer" token. BASIC: the DranoLin tenant's Basic credentials. BEARER: a live DranoLin token.
 * OPEN: nothing (the sign-in pages).
 */
enum class Access {
    KEY, TENANT, FAN, PROSPECT, BASIC, BEARER, OPEN;

    /** null when the call may go on, else the 401 or 403 answer. */
    fun check(call: Call, keys: Keys, tokens: Tokens): Reply? {
        val fanToken = call.header("X-Fan-Access-Token")
        val bearer = call.header("Authorization")?.substringAfter(" ", "")
        val ok = when (this) {
            KEY -> call.query["subscription-key"] in setOf(keys.subscriptionKey, keys.genericSubscriptionKey) ||
                call.header("Authorization") == keys.authorizationHeader ||
                tokens.userOf(fanToken) != null
            TENANT -> call.header("X-Tenant-App") == keys.xTenantAppKey
            FAN -> call.header("X-Tenant-App") == keys.xTenantAppKey && tokens.userOf(fanToken) != null
            PROSPECT -> call.header("X-Tenant-App") == keys.xTenantAppKey && tokens.userOf(bearer) != null
            BASIC -> call.header("Authorization").equals(keys.dranoLinBasic, ignoreCase = false) &&
                (call.header("Tenant-Token") ?: keys.tenantIdDranoLin) == keys.tenantIdDranoLin
            BEARER -> tokens.userOf(bearer) != null
            OPEN -> true
        }
        if (ok) return null
        // A missing or stale token is a 401, so the app's authenticator renews it; a wrong key is a 403.
        val tokenProblem = (this == FAN && call.header("X-Tenant-App") == keys.xTenantAppKey) ||
            (this == PROSPECT && call.header("X-Tenant-App") == keys.xTenantAppKey) || this == BEARER ||
            (this == KEY && fanToken != null)
        return if (tokenProblem) Reply.error(401, "unauthorized") else Reply.error(403, "invalid key")
    }
}

/**
 * Starts the stand-in on its own: the first argument, when given, is the data folder. Prints the
 * base URL to give the app's setting (maker.api.baseUrl) and serves until the process ends.
 */
fun main(args: Array<String>) {
    val backend = (if (args.isNotEmpty()) ClubBackend(File(args[0])) else ClubBackend()).start()
    println("Club backend stand-in at ${backend.baseUrl}")
    Thread.currentThread().join()
}
