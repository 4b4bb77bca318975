// Stand-in for the club's backend (see ClubBackend.kt): the content, assets and staging services
// (news, videos, magazines, galleries, search, deep links, reactions, hero, categories, related
// content, metadata).
package stubs.backend

import java.util.concurrent.ConcurrentHashMap

class ContentRoutes(private val backend: ClubBackend) {
    private val data = backend.data

    /** The reactions given, by "resource/contentUrl", then by user (a guest id or a fan path). */
    private val reactions = ConcurrentHashMap<String, MutableMap<String, String>>()

    fun register() = with(backend) {
        val content = "makerapp/mscontent/api/app/v1"
        val assets = "makerapp/msassets/api/app/v1"
        val staging = "makerapp/msstaging/api/app/v1"

        data.list("reactions").forEach { given ->
            reactionsOf(given["resource"].toString(), given["contentUrl"].toString())[given["userId"].toString()] = given["type"].toString()
        }

        route("GET", "$content/news", Access.KEY) { Reply.json(Lists.answer(data.list("news"), it.query)) }
        route("GET", "$content/news/{id}", Access.KEY) { Reply.json(data.byId("news", it.param(0))) }
        route("GET", "$content/videos", Access.KEY) { Reply.json(Lists.answer(data.list("videos"), it.query)) }
        route("GET", "$content/videos/{id}", Access.KEY) { Reply.json(data.byId("videos", it.param(0))) }
        route("GET", "$content/magazines", Access.KEY) { Reply.json(Lists.answer(data.list("magazines"), it.query)) }
        route("GET", "$content/magazines/categories", Access.KEY) { Reply.json(data.list("categories.magazines")) }
        route("GET", "$content/search", Access.KEY) { Reply.json(search(it)) }
        route("GET", "$content/deeplinks/generator", Access.KEY) { call ->
            val target = call.query["url"] ?: throw BadRequest("url", "The url to link to is missing")
            // The app's link to the news item, video or gallery at that web address; an empty one for any other.
            val link = listOf("news", "videos", "galleries").firstNotNullOfOrNull { type ->
                data.list(type).firstOrNull { it["webUrl"] == target }?.let { "${call.baseUrl}$type?id=${it["id"]}" }
            }
            Reply.json(mapOf("url" to link.orEmpty()))
        }
        for (resource in listOf("news", "videos")) {
            reactionRoutes(content, resource)
        }
        reactionRoutes(assets, "galleries")

        route("GET", "$assets/galleries", Access.KEY) { Reply.json(Lists.answer(data.list("galleries"), it.query)) }
        route("GET", "$assets/galleries/{id}", Access.KEY) { Reply.json(data.byId("galleries", it.param(0))) }
        route("POST", "$assets/files", Access.KEY) { call ->
            val names = Regex("""filename="([^"]+)"""").findAll(call.body).map { it.groupValues[1] }.toList()
            if (names.size != 2) throw BadRequest("files", "Two files are expected")
            Reply.json(names.map { "${call.baseUrl}files/$it" })
        }

        route("GET", "$staging/hero", Access.KEY) { Reply.json(Lists.all(data.list("hero"))) }
        route("GET", "$staging/categories", Access.KEY) { Reply.json(Lists.answer(data.list("categories.content"), it.query, defaultSize = 100)) }
        route("GET", "$staging/related-content/{id}", Access.KEY) { call ->
            Reply.json(Lists.all(data.byId("related-content", call.param(0))["items"] as List<*>))
        }
        route("GET", "$staging/metadata", Access.KEY) { Reply.json(Lists.answer(data.list("metadata"), it.query, defaultSize = 100)) }
    }

    /**
     * The reaction endpoints of one resource (news, videos or galleries): the counts of an item,
     * the reaction of a guest or of the signed-in fan, and giving one. Giving the reaction already
     * given takes it back.
     */
    private fun reactionRoutes(service: String, resource: String) = with(backend) {
        route("GET", "$service/$resource/{contentUrl}/reactions", Access.KEY) { call ->
            val given = reactionsOf(resource, call.param(0)).values
            val counts = linkedMapOf<String, Any?>("contentUrl" to call.param(0))
            REACTIONS.forEach { type -> counts[type] = given.count { it == type } }
            Reply.json(counts)
        }
        route("GET", "$service/$resource/{contentUrl}/reactions/users/{id}", Access.KEY) { call ->
            val type = reactionsOf(resource, call.param(0))[call.param(1)] ?: throw NotFound("no reaction of ${call.param(1)}")
            Reply.json(mapOf("userId" to call.param(1), "contentUrl" to call.param(0), "type" to type))
        }
        route("GET", "$service/fans/{fan}/$resource/reactions", Access.KEY) { call ->
            val user = "fans/${call.param(0)}"
            val mine = reactions.filterKeys { it.startsWith("$resource/") }.entries.firstOrNull { user in it.value }
                ?: throw NotFound("no reaction of $user")
            Reply.json(mapOf("userId" to user, "contentUrl" to mine.key.substringAfter("/"), "type" to mine.value[user]))
        }
        route("POST", "$service/$resource/{contentUrl}/reactions", Access.KEY) { call ->
            val body = call.json()
            val user = body["userId"]?.toString() ?: throw BadRequest("userId", "A guest's reaction needs its id")
            Reply.json(201, react(resource, call.param(0), user, body["type"]?.toString()))
        }
        route("POST", "$service/fans/{fan}/$resource/{contentUrl}/reactions", Access.KEY) { call ->
            Reply.json(201, react(resource, call.param(1), "fans/${call.param(0)}", call.json()["type"]?.toString()))
        }
    }

    private fun react(resource: String, contentUrl: String, user: String, type: String?): Map<String, Any?> {
        if (type !in REACTIONS) throw BadRequest("type", "Unknown reaction $type")
        val given = reactionsOf(resource, contentUrl)
        if (given[user] == type) given.remove(user) else given[user] = type!!
        return mapOf("userId" to user, "contentUrl" to contentUrl, "type" to given[user])
    }

    private fun reactionsOf(resource: String, contentUrl: String) =
        reactions.getOrPut("$resource/$contentUrl") { ConcurrentHashMap() }

    /**
     * Searches the titles of news, galleries and videos and the names of players for the "query"
     * filter; a "type" filter (news, galleries, players, videos) keeps one section.
     */
    private fun search(call: Call): Map<String, Any?> {
        val filters = Lists.filters(call.query).associate { it.first to it.third }
        val query = filters["query"] ?: throw BadRequest("query", "The search text is missing")
        val type = filters["type"]
        fun section(name: String, items: List<Item>, field: String): Map<String, Any?> {
            if (type != null && type != name) return Lists.all(emptyList<Item>())
            val found = items.filter { it[field]?.toString()?.contains(query, ignoreCase = true) == true }
            return Lists.page(found.map { LinkedHashMap(it).apply { put("total", found.size) } }, call.query)
        }
        return mapOf(
            "news" to section("news", data.list("news"), "title"),
            "galleries" to section("galleries", data.list("galleries"), "title"),
            "players" to section("players", data.list("football.players"), "name"),
            "videos" to section("videos", data.list("videos"), "title"),
        )
    }

    private companion object {
        val REACTIONS = listOf("sad", "celebration", "champions", "surprise")
    }
}
