/*
 * Stand-in for the engagement SDK's server (com.melmetix): the application configuration,
 * profiles, profile blocks and programs (with the current profile's rank and unclaimed rewards).
 */
package stubs.melmetix

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

internal fun MelmeTixStandIn.registerProfileRoutes() {
    // The configuration's URL templates name "{api}", this server's API root.
    route("GET", "/applications/([^/]+)/") { call ->
        val application = applications.found(call.groups[0])
        ok(JsonObject().apply {
            application.entrySet().forEach { (key, value) ->
                if (value.isJsonPrimitive && value.asJsonPrimitive.isString) {
                    addProperty(key, value.asString.replace("{api}", apiUrl))
                } else {
                    add(key, value)
                }
            }
        })
    }

    route("POST", "/applications/([^/]+)/profile/") { call ->
        applications.found(call.groups[0])
        val id = newId()
        val profile = JsonObject().apply {
            addProperty("id", id)
            addProperty("nickname", "Fan ${id.take(6)}")
            addProperty("access_token", newId())
            addProperty("created_at", now())
        }
        profiles[id] = profile
        created(profile)
    }

    route("GET", "/applications/([^/]+)/profile/") { call ->
        applications.found(call.groups[0])
        ok(call.requireProfile())
    }

    route("GET", "/profiles/([^/]+)/") { call ->
        val profile = profiles.found(call.groups[0])
        ok(if (profile == call.profile) profile else publicProfile(profile))
    }

    route("PATCH", "/profiles/([^/]+)/") { call ->
        val profile = profiles.found(call.groups[0])
        if (profile != call.requireProfile()) throw StandInFailure(403, "You may only change your own profile.")
        for (field in listOf("nickname", "custom_data", "avatar_url")) {
            call.body[field]?.let { profile.add(field, it) }
        }
        if (profile["nickname"]?.asString.isNullOrBlank()) throw StandInFailure(400, "nickname may not be blank.")
        ok(profile)
    }

    route("GET", "/profile-blocks/") { call ->
        val me = call.requireProfile()["id"].asString
        val blockedId = call.query["blocked_profile_id"]
        ok(page(call, blocks.values.filter {
            it["blocked_by_profile_id"].asString == me &&
                (blockedId == null || it["blocked_profile_id"].asString == blockedId)
        }))
    }

    route("POST", "/profile-blocks/") { call ->
        val me = call.requireProfile()["id"].asString
        val blockedId = call.string("blocked_profile_id") ?: throw StandInFailure(400, "blocked_profile_id is required.")
        profiles.found(blockedId)
        if (blockedId == me) throw StandInFailure(400, "A profile cannot block itself.")
        if (blocks.values.any { it["blocked_by_profile_id"].asString == me && it["blocked_profile_id"].asString == blockedId }) {
            throw StandInFailure(400, "Profile is already blocked.")
        }
        val block = JsonObject().apply {
            addProperty("id", newId())
            addProperty("blocked_profile_id", blockedId)
            addProperty("blocked_by_profile_id", me)
            addProperty("created_at", now())
        }
        blocks[block["id"].asString] = block
        created(block)
    }

    route("DELETE", "/profile-blocks/([^/]+)/") { call ->
        val block = blocks.found(call.groups[0])
        if (block["blocked_by_profile_id"].asString != call.requireProfile()["id"].asString) {
            throw StandInFailure(403, "Not your block.")
        }
        blocks.remove(call.groups[0])
        noContent()
    }

    route("GET", "/profile-block-ids/") { call ->
        val me = call.requireProfile()["id"].asString
        ok(page(call, blocks.values.filter { it["blocked_by_profile_id"].asString == me }.map { it["blocked_profile_id"] }))
    }

    route("GET", "/programs/([^/]+)/") { call ->
        val program = programs.found(call.groups[0])
        val id = program["id"].asString
        ok(program.deepCopy().apply {
            remove("default_chat_room_id")
            program["default_chat_room_id"]?.takeUnless { it.isJsonNull }?.let { add("default_chat_room", chatRooms.found(it.asString)) }
            addProperty("timeline_url", "$apiUrl/programs/$id/widgets/")
            addProperty("rank_url", "$apiUrl/programs/$id/rank/")
            addProperty(
                "unclaimed_widget_interactions_url_template",
                "$apiUrl/programs/$id/profiles/{profile_id}/unclaimed-widget-interactions/"
            )
        })
    }

    // Points are the reward amounts of the options a profile voted for; rank 1 has the most.
    route("GET", "/programs/([^/]+)/rank/") { call ->
        val programId = programs.found(call.groups[0])["id"].asString
        val me = call.requireProfile()["id"].asString
        val points = profiles.keys.associateWith { profileId -> pointsOf(profileId, programId) }
        val mine = points.getValue(me)
        ok(JsonObject().apply {
            addProperty("id", me)
            addProperty("program_id", programId)
            addProperty("points", mine)
            addProperty("rank", 1 + points.values.count { it > mine })
        })
    }

    route("GET", "/programs/([^/]+)/profiles/([^/]+)/unclaimed-widget-interactions/") { call ->
        val programId = programs.found(call.groups[0])["id"].asString
        if (call.groups[1] != call.requireProfile()["id"].asString) throw StandInFailure(403, "Not your interactions.")
        ok(page(call, interactions.values.filter {
            it["program_id"].asString == programId && it["profile_id"].asString == call.groups[1] &&
                !it["claimed"].asBoolean
        }))
    }
}

private fun MelmeTixStandIn.pointsOf(profileId: String, programId: String): Int =
    interactions.values
        .filter { it["profile_id"].asString == profileId && it["program_id"].asString == programId }
        .sumOf { interaction ->
            val options = widgets[interaction["widget_id"].asString]?.let { optionsOf(it) } ?: JsonArray()
            options.map { it.asJsonObject }
                .firstOrNull { it["id"].asString == interaction["option_id"].asString }
                ?.get("reward_item_amount")?.takeUnless { it.isJsonNull }?.asDouble?.toInt() ?: 0
        }

/** A widget's options, or its choices for kinds that have choices. */
internal fun optionsOf(widget: JsonObject): JsonArray =
    (widget["options"] ?: widget["choices"])?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()

internal fun JsonObject.addString(name: String, value: String?) {
    add(name, value?.let { JsonPrimitive(it) } ?: com.google.gson.JsonNull.INSTANCE)
}
