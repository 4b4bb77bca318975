/*
 * Stand-in for the engagement SDK's server (com.melmetix): widgets of every kind, their options,
 * scheduling and publication, votes, and a program's timeline of published widgets.
 */
package stubs.melmetix

import com.google.gson.JsonObject
import java.time.Duration
import java.time.Instant

internal fun MelmeTixStandIn.registerWidgetRoutes() {
    route("POST", "/widgets/([a-z-]+)/") { call ->
        call.requireProfile()
        val kind = call.groups[0]
        val widget = call.body.deepCopy()
        val id = newId()
        widget.addProperty("id", id)
        widget.addProperty("kind", kind)
        widget.addProperty("status", "pending")
        widget.addProperty("created_at", now())
        if (kind.endsWith("-follow-up")) {
            // A follow-up reveals the answer of its prediction and shows the prediction's options.
            val prediction = widgets.found(widget["widgetId"]?.asString ?: throw StandInFailure(400, "widgetId is required."))
            widget.addProperty("program_id", prediction["program_id"].asString)
            widget.add("question", prediction["question"])
            val correct = widget["correctOptionId"]?.asString
            optionsOf(prediction).forEach { option ->
                val o = option.asJsonObject
                if (correct != null) o.addProperty("is_correct", o["id"].asString == correct)
            }
            widget.add("options", optionsOf(prediction).deepCopy())
        } else {
            programs.found(widget["program_id"]?.asString ?: throw StandInFailure(400, "program_id is required."))
            optionsOf(widget).forEach { option ->
                val o = option.asJsonObject
                val optionId = newId()
                o.addProperty("id", optionId)
                o.addProperty("vote_count", 0)
                o.addProperty("vote_url", "$apiUrl/widgets/$kind/$id/options/$optionId/votes/")
            }
        }
        widgets[id] = widget
        created(widget)
    }

    route("GET", "/widgets/([a-z-]+)/([^/]+)/") { call -> ok(widgetOf(call)) }

    route("DELETE", "/widgets/([a-z-]+)/([^/]+)/") { call ->
        call.requireProfile()
        widgets.remove(widgetOf(call)["id"].asString)
        noContent()
    }

    // Publishing after a delay (an ISO-8601 duration) makes the widget due at that time.
    route("PUT", "/widgets/([a-z-]+)/([^/]+)/schedule/") { call ->
        call.requireProfile()
        val widget = widgetOf(call)
        val delayText = call.string("publish_delay") ?: "PT0S"
        val delay = runCatching { Duration.parse(delayText) }.getOrNull()
            ?: throw StandInFailure(400, "publish_delay is no ISO-8601 duration.")
        val scheduledAt = Instant.now()
        widget.addProperty("status", if (delay.isZero) "published" else "scheduled")
        widget.addProperty("scheduled_at", scheduledAt.toString())
        widget.addProperty("published_at", scheduledAt.plus(delay).toString())
        widget.addProperty("publish_delay", delayText)
        widget.addString("program_date_time", call.string("program_date_time"))
        ok(JsonObject().apply {
            listOf("status", "scheduled_at", "published_at", "publish_delay", "program_date_time").forEach { add(it, widget[it]) }
        })
    }

    route("PATCH", "/widgets/([a-z-]+)/([^/]+)/options/([^/]+)/") { call ->
        call.requireProfile()
        val option = optionOf(call)
        for (field in listOf("is_correct", "correct_number", "reward_item_id", "reward_item_amount")) {
            call.body[field]?.takeUnless { it.isJsonNull }?.let { option.add(field, it) }
        }
        ok(option)
    }

    route("POST", "/widgets/([a-z-]+)/([^/]+)/options/([^/]+)/votes/") { call ->
        val me = call.requireProfile()["id"].asString
        val widget = widgetOf(call)
        val option = optionOf(call)
        if (interactions.values.any { it["widget_id"].asString == widget["id"].asString && it["profile_id"].asString == me }) {
            throw StandInFailure(400, "Already voted on this widget.")
        }
        option.addProperty("vote_count", option["vote_count"].asInt + 1)
        val interaction = JsonObject().apply {
            addProperty("id", newId())
            addProperty("widget_id", widget["id"].asString)
            addProperty("widget_kind", widget["kind"].asString)
            addProperty("option_id", option["id"].asString)
            addProperty("claim_token", newId())
            addProperty("program_id", widget["program_id"].asString)
            addProperty("profile_id", me)
            addProperty("claimed", false)
            addProperty("created_at", now())
        }
        interactions[interaction["id"].asString] = interaction
        created(interaction)
    }

    // A program's widgets whose publication time has come, newest first.
    route("GET", "/programs/([^/]+)/widgets/") { call ->
        val programId = programs.found(call.groups[0])["id"].asString
        val now = Instant.now()
        ok(page(call, widgets.values
            .filter { widget ->
                widget["program_id"]?.asString == programId &&
                    widget["published_at"]?.let { !Instant.parse(it.asString).isAfter(now) } == true
            }
            .sortedByDescending { Instant.parse(it["published_at"].asString) }
            .map { it.deepCopy().apply { addProperty("status", "published") } }))
    }
}

private fun MelmeTixStandIn.widgetOf(call: StandInCall): JsonObject {
    val widget = widgets.found(call.groups[1])
    if (widget["kind"].asString != call.groups[0]) throw StandInFailure(404, "Not found.")
    return widget
}

private fun MelmeTixStandIn.optionOf(call: StandInCall): JsonObject =
    optionsOf(widgetOf(call)).map { it.asJsonObject }.firstOrNull { it["id"].asString == call.groups[2] }
        ?: throw StandInFailure(404, "Not found.")
