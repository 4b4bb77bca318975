// Stand-in for the club's backend (see ClubBackend.kt): the DSP service (msdsp) of fans, guests
// and prospects: sign-in addresses and tokens, profiles, consents and the privacy policy.
package stubs.backend

import java.util.UUID

class ProfileRoutes(private val backend: ClubBackend) {
    private val data = backend.data
    private val tokens = backend.tokens

    fun register() = with(backend) {
        val dsp = "msdsp/api/v1"

        route("GET", "$dsp/fan/login_url", Access.TENANT) { call -> Reply.json(mapOf("url" to signInUrl(call, "dsp"))) }
        route("GET", "$dsp/druid/fan/login_url", Access.TENANT) { call -> Reply.json(mapOf("url" to signInUrl(call, "druid"))) }
        for (path in listOf("$dsp/fan/token", "$dsp/druid/fan/token")) {
            route("POST", path, Access.TENANT) { call ->
                val (access, refresh) = tokens.exchange(call.json()["code"]?.toString())
                    ?: return@route Reply.error(401, "invalid-code")
                Reply.json(mapOf("accessToken" to access, "refreshToken" to refresh, "expiresIn" to 3600))
            }
        }
        for (path in listOf("$dsp/fan/refresh_token", "$dsp/druid/fan/refresh_token")) {
            route("POST", path, Access.TENANT) { call ->
                val (access, refresh) = tokens.refresh(call.json()["refreshToken"]?.toString())
                    ?: return@route Reply.error(401, "invalid-refresh-token")
                Reply.json(mapOf("accessToken" to access, "refreshToken" to refresh, "expiresIn" to 3600))
            }
        }
        route("DELETE", "$dsp/druid/fan/refresh_token", Access.TENANT) { call ->
            val refresh = call.json()["refreshToken"]?.toString()
            if (!tokens.revokeRefresh(refresh)) throw NotFound("unknown refresh token")
            Reply.json(mapOf("id" to refresh))
        }
        route("GET", "$dsp/druid/fan/account_urls", Access.FAN) { call ->
            val portal = "${call.baseUrl}dranolin-portal"
            Reply.json(mapOf("editUrl" to "$portal/Dashboard/Profile", "unsubscribeUrl" to "$portal/Dashboard/Unsubscribe", "logoutUrl" to "$portal/Dashboard/Logout"))
        }

        for (path in listOf("msdsp/api/v2/fan/me", "$dsp/druid/fan/me")) {
            route("GET", path, Access.FAN) { call -> Reply.json(fanOf(call)) }
        }
        route("PATCH", "$dsp/fan/me", Access.FAN) { call ->
            val fan = fanOf(call)
            val changes = call.json()
            changes["firstName"]?.let { fan["name"] = it }
            changes["lastName"]?.let { fan["surname"] = it }
            changes["nickname"]?.let { fan["nickname"] = it }
            changes["phone"]?.let { fan["phone"] = it }
            changes["marketingOptIn"]?.let { fan["noSendDataToThirds"] = it != true }
            Reply.json(mapOf("message" to "updated"))
        }
        route("DELETE", "$dsp/fan/me", Access.FAN) { call ->
            val fan = fanOf(call)
            data.list("dsp.fans").remove(fan)
            tokens.revoke(call.header("X-Fan-Access-Token"))
            Reply.json(emptyMap<String, Any>())
        }
        route("POST", "$dsp/fan/me/avatar", Access.FAN) { call ->
            val name = Regex("""filename="([^"]+)"""").find(call.body)?.groupValues?.get(1)
                ?: throw BadRequest("imageData", "An image file is expected")
            fanOf(call)["avatar"] = "${call.baseUrl}files/$name"
            Reply.json(mapOf("message" to "avatar updated"))
        }
        route("POST", "$dsp/druid/fan/convert", Access.FAN) { call ->
            val fan = fanOf(call)
            call.json()["guestId"]?.toString()?.let { guestId -> data.byId("dsp.guests", guestId)["fan"] = fan["uuid"] }
            fan["prospectId"] = fan["prospectId"] ?: ("prospect-" + UUID.randomUUID())
            Reply.json(mapOf("id" to fan["prospectId"]))
        }

        route("GET", "$dsp/consents", Access.TENANT) { call -> language(call); Reply.json(consentsAnswer(null)) }
        route("GET", "$dsp/fan/me/consents", Access.FAN) { call -> Reply.json(consentsAnswer(fanOf(call))) }
        route("PUT", "$dsp/fan/me/consents", Access.FAN) { call -> giveConsents(fanOf(call), call.json()) }
        route("GET", "$dsp/prospects/{id}/consents", Access.TENANT) { call -> Reply.json(consentsAnswer(prospect(call.param(0)))) }
        route("PUT", "$dsp/prospects/{id}/consents", Access.PROSPECT) { call -> giveConsents(prospect(call.param(0)), call.json()) }
        route("GET", "$dsp/guests/{id}/consents", Access.TENANT) { call -> Reply.json(consentsAnswer(data.byId("dsp.guests", call.param(0)))) }

        route("GET", "$dsp/privacy-policy", Access.TENANT) { call -> language(call); Reply.json(data.objectOf("dsp.privacyPolicy")) }
        route("GET", "$dsp/fan/me/privacy-policy", Access.FAN) { call ->
            language(call)
            Reply.json(showPolicy(fanOf(call)["privacyPolicy"]?.toString()))
        }
        route("POST", "$dsp/fan/me/privacy-policy", Access.FAN) { call -> acceptPolicy(fanOf(call), call.json()) }
        route("GET", "$dsp/prospects/{id}/privacy-policy/{version}", Access.TENANT) { call ->
            language(call)
            prospect(call.param(0))
            Reply.json(showPolicy(call.param(1)))
        }
        route("POST", "$dsp/prospects/{id}/privacy-policy", Access.PROSPECT) { call -> acceptPolicy(prospect(call.param(0)), call.json()) }
        route("GET", "$dsp/guests/{id}/privacy-policy/{version}", Access.TENANT) { call ->
            language(call)
            data.byId("dsp.guests", call.param(0))
            Reply.json(showPolicy(call.param(1)))
        }

        route("POST", "$dsp/guests", Access.TENANT) { call ->
            val guest: Item = linkedMapOf("id" to UUID.randomUUID().toString())
            guest["uuid"] = guest["id"]
            guest.putAll(call.json())
            data.list("dsp.guests").add(guest)
            Reply.json(201, mapOf("uuid" to guest["uuid"]))
        }
        route("PUT", "$dsp/guests/{id}", Access.TENANT) { call ->
            val guest = data.byId("dsp.guests", call.param(0))
            call.json().forEach { (key, value) -> if (value != null) guest[key] = value }
            Reply.json(mapOf("uuid" to guest["uuid"]))
        }
        route("POST", "$dsp/guests/{id}/register-app", Access.TENANT) { call ->
            val guest = data.byId("dsp.guests", call.param(0))
            guest["registeredApp"] = call.json()
            Reply.json(mapOf("uuid" to guest["uuid"]))
        }
        route("GET", "$dsp/application/external-identities", Access.TENANT) {
            Reply.json(mapOf("identities" to data.list("dsp.externalIdentities")))
        }
        route("GET", "$dsp/countries", Access.TENANT) { call -> language(call); Reply.json(mapOf("countries" to data.list("dsp.countries"))) }
    }

    /** The sign-in page's address, which leads back to the app (lltm://login) with a code. */
    private fun signInUrl(call: Call, client: String) =
        "${call.baseUrl}signin/authorize?client=$client&redirect_uri=lltm%3A%2F%2Flogin"

    /** The Accept-Language of a call that answers in a language: a tag such as "es" or "en-GB". */
    private fun language(call: Call): String {
        val tag = call.header("Accept-Language")
        if (tag == null || !Regex("[a-z]{2,3}(-[A-Za-z0-9]{1,8})*").matches(tag)) throw BadRequest("Accept-Language", "Not a language: $tag")
        return tag
    }

    /** The fan the X-Fan-Access-Token belongs to. */
    private fun fanOf(call: Call): Item = data.byId("dsp.fans", tokens.userOf(call.header("X-Fan-Access-Token"))!!)

    private fun prospect(id: String): Item = data.list("dsp.fans").firstOrNull { it["prospectId"] == id }
        ?: throw NotFound("prospect $id not found")

    /** The consents given by owner (all of them for no owner) and those not given. */
    private fun consentsAnswer(owner: Item?): Map<String, Any?> {
        val all = data.list("dsp.consents")
        val given = owner?.let { Lists.valuesOf(it["consents"]).toSet() }
        return mapOf(
            "consents" to all.filter { given == null || it["id"] in given },
            "noConsents" to all.filter { given != null && it["id"] !in given },
        )
    }

    /**
     * Keeps the consents given (the first list, marketingConsents); the second list
     * (privacyConsents) holds those refused. A mandatory consent cannot be refused or left out.
     */
    private fun giveConsents(owner: Item, body: Map<String, Any?>): Reply {
        val given = Lists.valuesOf(body["marketingConsents"])
        val known = data.list("dsp.consents")
        (given + Lists.valuesOf(body["privacyConsents"])).firstOrNull { id -> known.none { it["id"] == id } }
            ?.let { throw BadRequest("consents", "Unknown consent $it") }
        known.firstOrNull { it["mandatory"] == true && it["id"] !in given }?.let {
            throw BadRequest("consents", "The consent ${it["id"]} is mandatory")
        }
        owner["consents"] = given
        return Reply.json(emptyMap<String, Any>())
    }

    /** Whether the version a user accepted (as "major.minor") is the current policy. */
    private fun showPolicy(version: String?): Map<String, Any?> {
        val policy = data.objectOf("dsp.privacyPolicy")
        val current = "${policy["major"]}.${policy["minor"]}"
        return mapOf("isActualVersion" to (version == current), "major" to policy["major"], "minor" to policy["minor"])
    }

    private fun acceptPolicy(owner: Item, body: Map<String, Any?>): Reply {
        val major = body["majorVersionPrivacyPolicy"] ?: throw BadRequest("majorVersionPrivacyPolicy", "The version is missing")
        owner["privacyPolicy"] = "$major.${body["minorVersionPrivacyPolicy"] ?: 0}"
        return Reply.json(mapOf("message" to "accepted"))
    }
}
