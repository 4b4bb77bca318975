/*
 * Stand-in for the engagement SDK's server (com.melmetix): chat rooms and their memberships,
 * messages (newest page first), image uploads, reactions, pinned messages, and the chat room
 * events the SDK polls instead of a real-time connection.
 */
package stubs.melmetix

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant

internal fun MelmeTixStandIn.registerChatRoutes() {
    route("POST", "/chat-rooms/") { call ->
        call.requireProfile()
        val room = JsonObject().apply {
            addProperty("id", newId())
            addString("title", call.string("title"))
            addProperty("visibility", call.string("visibility") ?: "everyone")
            add("token_gates", call.body["token_gates"] ?: JsonArray())
            addProperty("created_at", now())
        }
        withRoomUrls(room)
        chatRooms[room["id"].asString] = room
        created(room)
    }

    route("GET", "/chat-rooms/([^/]+)/") { call -> ok(chatRooms.found(call.groups[0])) }

    route("PUT", "/chat-rooms/([^/]+)/") { call ->
        call.requireProfile()
        val room = chatRooms.found(call.groups[0])
        call.string("title")?.let { room.addProperty("title", it) }
        call.string("visibility")?.let { room.addProperty("visibility", it) }
        call.body["token_gates"]?.let { room.add("token_gates", it) }
        addEvent(room["id"].asString, "chatroom-updated", room)
        ok(room)
    }

    route("GET", "/chat-rooms/([^/]+)/memberships/") { call ->
        val roomId = chatRooms.found(call.groups[0])["id"].asString
        ok(page(call, memberships.values.filter { it["chat_room_id"].asString == roomId }.map { renderMembership(it) }))
    }

    route("POST", "/chat-rooms/([^/]+)/memberships/") { call ->
        val me = call.requireProfile()["id"].asString
        val roomId = chatRooms.found(call.groups[0])["id"].asString
        if (membershipOf(roomId, me) != null) throw StandInFailure(400, "Already a member of this chat room.")
        val membership = JsonObject().apply {
            addProperty("id", newId())
            addProperty("chat_room_id", roomId)
            addProperty("profile_id", me)
            addProperty("created_at", now())
        }
        memberships[membership["id"].asString] = membership
        created(renderMembership(membership))
    }

    route("DELETE", "/chat-rooms/([^/]+)/memberships/") { call ->
        val me = call.requireProfile()["id"].asString
        val roomId = chatRooms.found(call.groups[0])["id"].asString
        val membership = membershipOf(roomId, me) ?: throw StandInFailure(404, "Not a member of this chat room.")
        memberships.remove(membership["id"].asString)
        noContent()
    }

    route("GET", "/profile-chat-room-memberships/") { call ->
        val me = call.requireProfile()["id"].asString
        ok(page(call, memberships.values.filter { it["profile_id"].asString == me }.map { renderMembership(it) }))
    }

    // History pages run from the newest message back; each page reads oldest to newest.
    route("GET", "/chat-rooms/([^/]+)/messages/") { call ->
        val roomId = chatRooms.found(call.groups[0])["id"].asString
        val newestFirst = messages.values.filter { it["chat_room_id"].asString == roomId }.reversed()
        val page = page(call, newestFirst.map { renderMessage(it) })
        val results = page["results"].asJsonArray
        page.add("results", JsonArray().apply { results.reversed().forEach { add(it) } })
        ok(page)
    }

    route("POST", "/chat-rooms/([^/]+)/messages/") { call ->
        val sender = call.requireProfile()
        val room = chatRooms.found(call.groups[0])
        val roomId = room["id"].asString
        if (room["visibility"].asString == "members" && membershipOf(roomId, sender["id"].asString) == null) {
            throw StandInFailure(403, "Only members may post in this chat room.")
        }
        val text = call.string("message")
        val imageUrl = call.string("image_url")
        if (text.isNullOrEmpty() && imageUrl == null) throw StandInFailure(400, "A message needs a text or an image.")
        val filteredText = filtered(text)
        val message = JsonObject().apply {
            addProperty("id", newId())
            addProperty("chat_room_id", roomId)
            addProperty("message_event", call.string("message_event") ?: if (imageUrl != null) "image-created" else "message-created")
            addString("message", text)
            addString("image_url", imageUrl)
            call.body["image_width"]?.let { add("image_width", it) }
            call.body["image_height"]?.let { add("image_height", it) }
            addString("client_message_id", call.string("client_message_id"))
            addString("custom_data", call.string("custom_data"))
            call.body["message_metadata"]?.let { add("message_metadata", it) }
            addString("quote_message_id", call.string("quote_message_id"))
            addProperty("sender_id", sender["id"].asString)
            addProperty("sender_nickname", sender["nickname"].asString)
            addString("sender_image_url", call.string("sender_image_url") ?: sender["avatar_url"]?.takeUnless { it.isJsonNull }?.asString)
            add("content_filter", JsonArray().apply { if (filteredText != null) add("filtered") })
            addString("filtered_message", filteredText)
            // Time tokens count tenths of microseconds since the epoch.
            val created = Instant.now()
            addProperty("pubnub_timetoken", created.epochSecond * 10_000_000 + created.nano / 100)
            addProperty("created_at", created.toString())
        }
        message["quote_message_id"].takeUnless { it.isJsonNull }?.let { messages.found(it.asString) }
        messages[message["id"].asString] = message
        val rendered = renderMessage(message)
        addEvent(roomId, message["message_event"].asString, rendered)
        created(rendered)
    }

    route("POST", "/chat-rooms/([^/]+)/images/") { call ->
        call.requireProfile()
        chatRooms.found(call.groups[0])
        val (type, bytes) = imagePart(call) ?: throw StandInFailure(400, "The image part is missing.")
        val id = newId()
        images[id] = type to bytes
        created(JsonObject().apply { addProperty("image_url", "$apiUrl/images/$id") })
    }

    route("GET", "/images/([^/]+)") { call ->
        val (type, bytes) = images.found(call.groups[0])
        StandInReply(200, bytes = bytes, type = type)
    }

    // Events after the cursor: "after" (an event position) or, on a first poll, "since" (a time).
    // The next link always carries the cursor on, so no event falls between two polls.
    route("GET", "/chat-room-events/") { call ->
        val roomId = call.query["chat_room_id"] ?: throw StandInFailure(400, "chat_room_id is required.")
        chatRooms.found(roomId)
        val since = call.query["since"]?.let { Instant.parse(it) }
        val after = call.query["after"]?.toIntOrNull()
            ?: events.indexOfFirst { since != null && Instant.parse(it["created_at"].asString).isAfter(since) }
                .let { if (it < 0) events.size else it }
        val selected = events.withIndex().drop(after).filter { it.value["chat_room_id"].asString == roomId }.take(100)
        val cursor = selected.lastOrNull()?.index?.plus(1) ?: after.coerceAtMost(events.size)
        ok(JsonObject().apply {
            addProperty("count", selected.size)
            addProperty("next", "$apiUrl/chat-room-events/?chat_room_id=$roomId&after=$cursor")
            add("previous", com.google.gson.JsonNull.INSTANCE)
            add("results", JsonArray().apply { selected.forEach { add(it.value) } })
        })
    }

    route("POST", "/user-reactions/") { call ->
        val me = call.requireProfile()["id"].asString
        val targetId = call.string("target_id") ?: throw StandInFailure(400, "target_id is required.")
        val reactionId = call.string("reaction_id") ?: throw StandInFailure(400, "reaction_id is required.")
        messages.found(targetId)
        if (userReactions.values.any { it["target_id"].asString == targetId && it["reaction_id"].asString == reactionId && it["reacted_by_id"].asString == me }) {
            throw StandInFailure(400, "Already reacted with this reaction.")
        }
        val reaction = JsonObject().apply {
            addProperty("id", newId())
            addProperty("reaction_id", reactionId)
            addProperty("target_id", targetId)
            addProperty("reacted_by_id", me)
        }
        userReactions[reaction["id"].asString] = reaction
        created(reaction)
    }

    route("DELETE", "/user-reactions/([^/]+)/") { call ->
        val reaction = userReactions.found(call.groups[0])
        if (reaction["reacted_by_id"].asString != call.requireProfile()["id"].asString) throw StandInFailure(403, "Not your reaction.")
        userReactions.remove(call.groups[0])
        noContent()
    }

    route("GET", "/pinned-messages/") { call ->
        val roomId = call.query["chat_room_id"]
        ok(page(call, pins.values.filter { roomId == null || it["chat_room_id"].asString == roomId }.map { renderPin(it) }))
    }

    route("POST", "/pinned-messages/") { call ->
        val me = call.requireProfile()["id"].asString
        val message = messages.found(call.string("message_id") ?: throw StandInFailure(400, "message_id is required."))
        val roomId = call.string("chat_room_id") ?: throw StandInFailure(400, "chat_room_id is required.")
        if (message["chat_room_id"].asString != roomId) throw StandInFailure(400, "The message is in another chat room.")
        val pin = JsonObject().apply {
            addProperty("id", newId())
            addProperty("message_id", message["id"].asString)
            addProperty("chat_room_id", roomId)
            addProperty("pinned_by_id", me)
            addProperty("created_at", now())
        }
        pins[pin["id"].asString] = pin
        val rendered = renderPin(pin)
        addEvent(roomId, "message-pinned", rendered)
        created(rendered)
    }

    route("DELETE", "/pinned-messages/([^/]+)/") { call ->
        call.requireProfile()
        val pin = pins.remove(call.groups[0]) ?: throw StandInFailure(404, "Not found.")
        addEvent(pin["chat_room_id"].asString, "message-unpinned", renderPin(pin))
        noContent()
    }
}

private fun MelmeTixStandIn.membershipOf(roomId: String, profileId: String): JsonObject? =
    memberships.values.firstOrNull { it["chat_room_id"].asString == roomId && it["profile_id"].asString == profileId }

private fun MelmeTixStandIn.renderMembership(membership: JsonObject): JsonObject = membership.deepCopy().apply {
    add("profile", publicProfile(profiles.found(membership["profile_id"].asString)))
}

/** A message with its reactions and the message it quotes. */
private fun MelmeTixStandIn.renderMessage(message: JsonObject): JsonObject = message.deepCopy().apply {
    add("reactions", JsonArray().apply {
        userReactions.values.filter { it["target_id"].asString == message["id"].asString }.forEach { add(it) }
    })
    message["quote_message_id"]?.takeUnless { it.isJsonNull }?.let { messages[it.asString] }?.let { add("quote_message", it) }
}

private fun MelmeTixStandIn.renderPin(pin: JsonObject): JsonObject = pin.deepCopy().apply {
    messages[pin["message_id"].asString]?.let { add("message_payload", renderMessage(it)) }
}

/** Content type and bytes of the "image" part of a multipart form body. */
private fun imagePart(call: StandInCall): Pair<String, ByteArray>? {
    val boundary = call.contentType?.substringAfter("boundary=", "")?.trim('"')?.takeIf { it.isNotEmpty() } ?: return null
    val body = String(call.rawBody, Charsets.ISO_8859_1)
    val part = body.split("--$boundary").firstOrNull { it.contains("name=\"image\"") } ?: return null
    val headerEnd = part.indexOf("\r\n\r\n").takeIf { it >= 0 } ?: return null
    val type = Regex("Content-Type: *([^\r\n]+)", RegexOption.IGNORE_CASE).find(part.substring(0, headerEnd))?.groupValues?.get(1)
        ?: "application/octet-stream"
    return type to part.substring(headerEnd + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
}
