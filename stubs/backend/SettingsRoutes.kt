// Stand-in for the club's backend (see ClubBackend.kt): the layout service (pages, layouts,
// banners, venues, forms), the settings service (brandings, languages, welcome, favourites,
// interests, notifications, digital passes and tickets), the miscellaneous service (predictions,
// shop, fan clubs, sponsors, events, splash) and the master service (countries, products).
package stubs.backend

import java.util.UUID

class SettingsRoutes(private val backend: ClubBackend) {
    private val data = backend.data
    private val tokens = backend.tokens

    fun register() {
        layout()
        settings()
        passes()
        miscellaneous()
        master()
    }

    private fun layout() = with(backend) {
        val layout = "makerapp/msLayout/api/app/v1"
        route("GET", "$layout/pages/{id}", Access.KEY) { call -> Reply.json(publicPage(call.param(0))) }
        route("GET", "$layout/pages/{id}/preview/{hash}", Access.KEY) { call ->
            val page = data.byId("pages", call.param(0))
            if (call.param(1) in Lists.valuesOf(page["expiredPreviewHashes"])) return@route Reply.error(400, "expired-qr")
            if (page["previewHash"] != call.param(1)) throw NotFound("no preview ${call.param(1)} of ${call.param(0)}")
            Reply.json(page)
        }
        route("POST", "$layout/pages/{id}/restricted", Access.KEY) { call ->
            val page = data.byId("pages", call.param(0))
            if (page["password"] == null || call.json()["password"] != page["password"]) return@route Reply.error(403, "wrong-password")
            Reply.json(page)
        }
        route("GET", "$layout/navbar", Access.KEY) { Reply.json(data.list("navbar")) }
        route("GET", "$layout/social-networks", Access.KEY) { Reply.json(Lists.all(data.list("socialNetworks"))) }
        route("GET", "$layout/layouts/{id}", Access.KEY) { Reply.json(data.byId("layouts", it.param(0))) }
        route("GET", "$layout/layouts/by-type/{type}", Access.KEY) { call ->
            Reply.json(Lists.all(data.list("layouts").filter { it["type"] == call.param(0) }))
        }
        route("GET", "$layout/banners/{id}/country/{country}", Access.KEY) { call ->
            val banner = data.byId("banners", call.param(0))
            val countries = Lists.valuesOf(banner["countries"])
            if (countries.isNotEmpty() && call.param(1) !in countries) throw NotFound("banner ${call.param(0)} not shown in ${call.param(1)}")
            Reply.json(banner)
        }
        route("GET", "$layout/venues/all", Access.KEY) { Reply.json(Lists.all(data.list("venues"))) }
        route("GET", "$layout/venues/{id}", Access.KEY) { Reply.json(data.byId("venues", it.param(0))) }
        route("GET", "$layout/venues/{id}/faqs", Access.KEY) { call ->
            if (call.query["page[number]"] == null || call.query["page[size]"] == null) throw BadRequest("page", "Both paging values are required")
            Reply.json(Lists.page(data.byId("venues", call.param(0))["faqs"] as List<Item>, call.query))
        }
        route("POST", "$layout/forms/{id}/form-responses", Access.KEY) { call -> Reply.json(201, answerForm(call)) }
    }

    /** A page anyone may see; a page behind a password is answered 403 until it is given. */
    private fun publicPage(id: String): Item {
        val page = data.byId("pages", id)
        if (page["password"] != null) throw BadRequest("password", "The page $id is restricted")
        return page
    }

    /**
     * Checks a filled-in form against its inputs (every required one answered, only known ones)
     * and against its response limit, then keeps it.
     */
    private fun answerForm(call: Call): Map<String, Any?> {
        val form = data.byId("forms", call.param(0))
        val body = call.json()
        val answers = (body["answers"] as? List<*>).orEmpty().filterIsInstance<Map<String, Any?>>()
        val given = answers.filter { !it["value"]?.toString().isNullOrBlank() }.map { it["input"].toString() }
        val inputs = (form["inputs"] as List<Item>)
        val violations = inputs.filter { it["required"] == true && it["name"] !in given }
            .map { mapOf("propertyPath" to it["name"], "message" to "This field is required") } +
            given.filter { name -> inputs.none { it["name"] == name } }.map { mapOf("propertyPath" to it, "message" to "Unknown field") }
        if (violations.isNotEmpty()) throw FormRejected(violations)
        val responses = form.getOrPut("responses") { ArrayList<Any?>() } as MutableList<Any?>
        val max = (form["maxResponses"] as? Number)?.toInt()
        if (max != null && responses.size >= max) throw BadRequest("form", form["messageIfResponsesReachMax"]?.toString() ?: "No more answers are taken", "form_max_responses_reached_exception")
        val id = UUID.randomUUID().toString()
        responses += linkedMapOf("id" to id, "email" to body["email"], "answers" to answers)
        return mapOf("id" to id, "code" to "201", "message" to "Form sent")
    }

    private fun settings() = with(backend) {
        val settings = "makerapp/mssettings/api/app/v1"
        route("GET", "$settings/brand-styles", Access.KEY) { Reply.json(data.objectOf("settings.brandStyles")) }
        route("GET", "$settings/brandings/default", Access.KEY) { _ ->
            Reply.json(data.list("settings.brandings").firstOrNull { it["default"] == true } ?: throw NotFound("no default branding"))
        }
        route("GET", "$settings/brandings/{id}", Access.KEY) { Reply.json(data.byId("settings.brandings", it.param(0))) }
        route("GET", "$settings/languages/app", Access.KEY) { Reply.json(Lists.all(data.list("settings.languages").filter { it["app"] == true })) }
        route("GET", "$settings/languages", Access.KEY) { Reply.json(Lists.answer(data.list("settings.languages"), it.query, defaultSize = 100)) }
        route("GET", "$settings/welcome", Access.KEY) { Reply.json(data.objectOf("settings.welcome")) }
        for (kind in listOf("favourites", "interests")) {
            route("GET", "$settings/$kind/{userId}", Access.KEY) { call ->
                // a user who has saved nothing yet has made no choices
                Reply.json(userSettings(kind)[call.param(0)] ?: mapOf("user" to call.param(0)))
            }
            route("PUT", "$settings/$kind/{userId}", Access.KEY) { call ->
                val saved = LinkedHashMap(call.json())
                saved["id"] = saved["id"] ?: UUID.randomUUID().toString()
                saved["user"] = call.param(0)
                userSettings(kind)[call.param(0)] = saved
                Reply.json(saved)
            }
        }
        route("GET", "$settings/notifications", Access.KEY) { Reply.json(data.list("settings.notifications")) }
        route("POST", "$settings/notifications", Access.KEY) { call ->
            val body = call.json()
            val device = devices().getOrPut(deviceKey(body["userId"], body["deviceToken"])) { linkedMapOf("enabled" to true) } as Item
            device["topics"] = topics(body["notifications"])
            Reply.json(device["topics"])
        }
        route("GET", "$settings/notifications/users/{userId}/devices/{deviceToken}", Access.KEY) { call ->
            // a device that has saved nothing yet has chosen no topics
            val device = devices()[deviceKey(call.param(0), call.param(1))] as? Item
            Reply.json(device?.get("topics") ?: emptyMap<String, Any?>())
        }
        route("PUT", "$settings/notifications/users/{userId}/devices/{deviceToken}/enabled", Access.KEY) { call ->
            val device = devices()[deviceKey(call.param(0), call.param(1))] as? Item ?: throw NotFound("unknown device")
            device["enabled"] = call.query["enabled"] == "true"
            Reply.json(mapOf("message" to "enabled ${device["enabled"]}"))
        }
        route("POST", "$settings/notifications/users/{guestId}/associate/{fanId}", Access.KEY) { call ->
            val moved = devices().keys.filter { it.startsWith("${call.param(0)}/") }
            if (moved.isEmpty()) throw NotFound("no devices of ${call.param(0)}")
            moved.forEach { key -> devices()["${call.param(1)}/${key.substringAfter("/")}"] = devices().remove(key) }
            Reply.json(mapOf("message" to "${moved.size} devices moved"))
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun userSettings(kind: String) = data.objectOf("settings.$kind") as MutableMap<String, Any?>

    private fun devices() = data.objectOf("settings.devices")

    private fun deviceKey(user: Any?, device: Any?) = "$user/$device"

    /** The topics a device asked for, only those the backend knows. */
    private fun topics(asked: Any?): Map<String, Any?> {
        val known = data.list("settings.notifications").flatMap { listOf(it) + (it["notifications"] as? List<Item>).orEmpty() }.map { it["id"] }
        val wanted = (asked as? Map<String, Any?>).orEmpty()
        wanted.keys.firstOrNull { it !in known }?.let { throw BadRequest("notifications", "Unknown topic $it") }
        return wanted
    }

    /** The digital passes and their tickets, each pass kept for the fan whose token made it. */
    private fun passes() = with(backend) {
        val settings = "makerapp/mssettings/api/app/v1"
        route("GET", "$settings/fans/{userId}/digital-passes", Access.KEY) { call ->
            Reply.json(Lists.answer(data.list("settings.passes").filter { it["owner"] == call.param(0) }, call.query))
        }
        route("POST", "$settings/digital-passes", Access.KEY) { call ->
            val owner = fanId(call)
            val body = call.json()
            listOf("name", "documentNumber", "number", "pin").forEach { field ->
                if (body[field]?.toString().isNullOrBlank()) throw BadRequest(field, "The $field is required")
            }
            val pass: Item = linkedMapOf("id" to UUID.randomUUID().toString(), "owner" to owner)
            pass.putAll(body.filterValues { it != null })
            pass["id"] = pass["id"] ?: UUID.randomUUID().toString()
            data.list("settings.passes").add(pass)
            Reply.json(201, mapOf("id" to pass["id"], "message" to "created"))
        }
        route("GET", "$settings/digital-passes/{id}", Access.KEY) { call -> Reply.json(ownPass(call)) }
        route("PUT", "$settings/digital-passes/{id}", Access.KEY) { call ->
            val pass = ownPass(call)
            // A blank value (the PIN left empty on an edit) keeps the current one.
            call.json().forEach { (field, value) -> if (value != null && value != "" && field != "id") pass[field] = value }
            Reply.empty(200)
        }
        route("DELETE", "$settings/digital-passes/{id}", Access.KEY) { call ->
            val pass = ownPass(call)
            data.list("settings.passes").remove(pass)
            Reply.json(mapOf("id" to pass["id"], "message" to "deleted"))
        }
        route("GET", "$settings/digital-passes/{id}/personal-data", Access.KEY) { call ->
            Reply.json(ownPass(call)["personalData"] ?: throw NotFound("no personal data"))
        }
        route("PUT", "$settings/digital-passes/{id}/personal-data", Access.KEY) { call ->
            ownPass(call)["personalData"] = call.json()
            Reply.empty(200)
        }
        route("GET", "$settings/digital-passes/{id}/download", Access.KEY) { call ->
            val pass = ownPass(call)
            Reply.json(mapOf("url" to "${call.baseUrl}files/pass-${pass["number"]}.pkpass", "content" to "${pass["number"]}:${pass["pin"]}"))
        }
        route("POST", "$settings/digital-passes/{id}/resend-email", Access.KEY) { call ->
            val pass = ownPass(call)
            // uuid is the game of the pass's ticket whose e-mail is sent again.
            ownTicket(call, pass["id"], call.query["uuid"])
            pass["resentFor"] = call.query["uuid"]
            Reply.json(mapOf("message" to "sent to ${call.query["uuid"].orEmpty()}"))
        }
        route("GET", "$settings/street-types", Access.KEY) { Reply.json(Lists.all(data.list("settings.streetTypes"))) }

        // A pass's ticket is named by its game's id with the pass, each route carrying the two where
        // the app puts them; the list answers each ticket under its game's id.
        route("GET", "$settings/tickets", Access.KEY) { call ->
            Reply.json(data.list("settings.tickets").filter { it["holder"] == fanId(call) }.map { it + ("id" to gameOf(it)) })
        }
        route("GET", "$settings/tickets/{id}", Access.KEY) { call -> Reply.json(ownTicket(call, call.query["pass"], call.param(0))) }
        route("GET", "$settings/tickets/{id}/download", Access.KEY) { call ->
            // The app asks under the pass, its key the ticket's game.
            val ticket = ownTicket(call, call.param(0), call.query["key"])
            Reply.json(mapOf("url" to "${call.baseUrl}files/ticket-${ticket["pass"]}-${gameOf(ticket)}.pdf", "content" to ticket["seat"]))
        }
        route("POST", "$settings/tickets/{id}/transfer", Access.KEY) { call ->
            val source = call.query["source"] ?: throw BadRequest("source", "The transfer source is missing")
            val ticket = ownTicket(call, source, call.param(0))
            // The fan puts the ticket up for sale to the club; it stays listed with that status.
            ticket["status"] = "transferred_to_club"
            ticket["transferredFrom"] = source
            Reply.json(mapOf("message" to "ticket ${call.param(0)} transferred"))
        }
        route("POST", "$settings/tickets/{id}/recover", Access.KEY) { call ->
            // The app sends the pass as the recovery's email.
            val email = call.query["email"] ?: throw BadRequest("email", "The email is missing")
            val ticket = ownTicket(call, email, call.param(0))
            ticket["status"] = "available"
            Reply.json(mapOf("message" to "ticket ${call.param(0)} recovered"))
        }
        route("POST", "$settings/bookings", Access.KEY) { call ->
            // A pass's ticket given to a companion (the ticket detail's companion form): event is the
            // pass, day its ticket's game; the companion's data are the body.
            passTicket(call.query["event"], call.query["day"])?.let { ticket ->
                ticket["status"] = "given_to_relative"
                ticket["companion"] = call.json()
                return@route Reply.json(201, mapOf("message" to "ticket ${call.query["day"]} given"))
            }
            val event = data.byId("settings.events", call.query["event"] ?: throw BadRequest("event", "The event is missing"))
            val day = (event["days"] as List<Item>).firstOrNull { it["id"] == call.query["day"] } ?: throw NotFound("no day ${call.query["day"]}")
            val free = (day["free"] as Number).toInt()
            if (free <= 0) throw BadRequest("day", "The day is sold out")
            day["free"] = free - 1
            val holder = call.json()
            val ticket: Item = linkedMapOf("id" to UUID.randomUUID().toString(), "event" to event["id"], "day" to day["id"], "holder" to holder["name"])
            data.list("settings.bookings").add(ticket)
            Reply.json(201, mapOf("message" to "booked ${ticket["id"]}"))
        }
    }

    /** The fan the X-Fan-Access-Token belongs to; 401 without a live one. */
    private fun fanId(call: Call): String = tokens.userOf(call.header("X-Fan-Access-Token")) ?: throw Unauthorized()

    private fun ownPass(call: Call): Item {
        val pass = data.byId("settings.passes", call.param(0))
        if (pass["owner"] != fanId(call)) throw NotFound("pass ${call.param(0)} not found")
        return pass
    }

    /** The id of a ticket's game. */
    private fun gameOf(ticket: Item): String = (ticket["game"] as Item)["id"].toString()

    /** The ticket of [pass] for [game], if it holds one. */
    private fun passTicket(pass: Any?, game: String?): Item? =
        data.list("settings.tickets").firstOrNull { it["pass"] == pass && gameOf(it) == game }

    private fun ownTicket(call: Call, pass: Any?, game: String?): Item {
        val ticket = passTicket(pass, game)
        if (ticket == null || ticket["holder"] != fanId(call)) throw NotFound("no ticket for game $game in pass $pass")
        return ticket
    }

    private fun miscellaneous() = with(backend) {
        val misc = "makerapp/msmiscellaneous/api/app/v1"
        route("GET", "$misc/predictions", Access.KEY) { Reply.json(Lists.all(data.list("predictions"))) }
        route("GET", "$misc/predictions/{uuid}", Access.KEY) { Reply.json(data.byId("predictions", it.param(0))) }
        route("GET", "$misc/predictions/guests/{userUuid}", Access.KEY) { call -> Reply.json(Lists.all(predictionsOf("guests/${call.param(0)}"))) }
        route("GET", "$misc/predictions/fans/{fanUuid}", Access.KEY) { call -> Reply.json(Lists.all(predictionsOf("fans/${call.param(0)}"))) }
        route("POST", "$misc/predictions/guests/{uuid}", Access.KEY) { call ->
            predict("guests/${call.param(0)}", call.json()["predictionId"]?.toString(), call.json())
        }
        route("POST", "$misc/predictions/fans/{predictionId}", Access.KEY) { call ->
            val fan = call.query["fan"] ?: throw BadRequest("fan", "The fan is missing")
            predict("fans/$fan", call.param(0), call.json())
        }
        route("GET", "$misc/shop/articles", Access.KEY) { Reply.json(Lists.answer(data.list("shop"), it.query)) }
        route("GET", "$misc/fan-directories", Access.KEY) { Reply.json(Lists.answer(data.list("fanDirectories"), it.query)) }
        route("GET", "$misc/sponsors/formats/{format}/competitions/{competition}", Access.KEY) { call ->
            val sponsors = data.list("sponsors").filter {
                it["format"] == call.param(0) && call.param(1) in Lists.valuesOf(it["competitions"])
            }
            Reply.json(Lists.answer(sponsors, call.query, defaultSize = 100))
        }
        route("GET", "$misc/events/next", Access.KEY) { call ->
            val from = call.query["dateFrom"] ?: throw BadRequest("dateFrom", "The start date is missing")
            val to = call.query["dateTo"] ?: throw BadRequest("dateTo", "The end date is missing")
            val sites = call.query.filterKeys { it.startsWith("sites") }.values.toSet()
            val events = data.list("events").filter { event ->
                val at = event["dateTime"].toString()
                at >= from && at <= to && (sites.isEmpty() || event["site"] in sites)
            }
            Reply.json(Lists.page(Lists.sort(events, "dateTime"), call.query))
        }
        route("GET", "$misc/splash/{id}", Access.KEY) { Reply.json(data.byId("splash", it.param(0))) }
    }

    /** The predictions, each with the scores the user gave and whether they hit once the game is played. */
    private fun predictionsOf(user: String): List<Item> {
        val given = data.objectOf("predictionAnswers")[user] as? Map<String, Map<String, Any?>> ?: emptyMap()
        return data.list("predictions").filter { it["id"] in given }.map { prediction ->
            val answer = given.getValue(prediction["id"].toString())
            val game = prediction["game"] as Map<String, Any?>
            val result = when {
                game["homeScore"] == null || game["awayScore"] == null -> "pending"
                game["homeScore"] == answer["homeScore"] && game["awayScore"] == answer["awayScore"] -> "hit"
                else -> "fail"
            }
            LinkedHashMap(prediction).apply {
                put("homeScore", answer["homeScore"])
                put("awayScore", answer["awayScore"])
                put("result", result)
            }
        }
    }

    /** Keeps a user's scores for a prediction still open; one answer per prediction. */
    @Suppress("UNCHECKED_CAST")
    private fun predict(user: String, predictionId: String?, body: Map<String, Any?>): Reply {
        val prediction = data.byId("predictions", predictionId ?: throw BadRequest("predictionId", "The prediction is missing"))
        val game = prediction["game"] as Map<String, Any?>
        if (game["homeScore"] != null) throw BadRequest("prediction", "The game is already played")
        if (body["homeScore"] == null || body["awayScore"] == null) throw BadRequest("score", "Both scores are required")
        val answers = data.objectOf("predictionAnswers").getOrPut(user) { LinkedHashMap<String, Any?>() } as MutableMap<String, Any?>
        if (prediction["id"] in answers) throw BadRequest("prediction", "Already predicted")
        answers[prediction["id"].toString()] = mapOf("homeScore" to body["homeScore"], "awayScore" to body["awayScore"])
        return Reply.json(201, mapOf("message" to "prediction saved"))
    }

    private fun master() = with(backend) {
        val master = "makerapp/msmaster/api/app/v1"
        route("GET", "$master/countries", Access.KEY) { Reply.json(Lists.all(data.list("master.countries"))) }
        route("GET", "$master/iso-code", Access.KEY) { call ->
            val region = call.header("Accept-Language")?.substringAfter("-", "")?.takeIf { it.length == 2 }
            Reply.json(mapOf("iso" to (region ?: data.objectOf("master.location")["iso"])))
        }
        route("GET", "$master/products/{subscription}", Access.KEY) { call ->
            Reply.json(data.list("master.products").firstOrNull { it["subscription"] == call.param(0) } ?: throw NotFound("no product ${call.param(0)}"))
        }
    }
}
