// Stand-in for the identity providers' sign-in pages (the DSP/Druid sign-in and the DranoLin
// portal) and for the DranoLin API: plain pages that send the user back to the app with a code,
// and the DranoLin token, account and sign-out calls.
package stubs.backend

import java.net.URLEncoder

class SignInRoutes(private val backend: ClubBackend) {
    private val data = backend.data
    private val tokens = backend.tokens
    private val keys = backend.keys

    fun register() = with(backend) {
        route("GET", "signin/authorize", Access.OPEN) { call ->
            Reply.html(signInPage("signin/continue", call.query["redirect_uri"] ?: "lltm://login"))
        }
        route("GET", "signin/continue", Access.OPEN) { call -> backToApp(call) }

        val portal = "dranolin-portal"
        route("GET", portal, Access.OPEN) { Reply.redirect("/$portal/Auth/Login") }
        route("GET", "$portal/Auth/Login", Access.OPEN) { call ->
            Reply.html(signInPage("$portal/Auth/Continue", call.query["redirect_uri"] ?: "lltm://login"))
        }
        route("GET", "$portal/Auth/Continue", Access.OPEN) { call -> backToApp(call) }
        route("GET", "$portal/Dashboard/Profile", Access.OPEN) { Reply.html(page("Profile", "<p>Your DranoLin account.</p>")) }
        route("GET", "$portal/Dashboard/Unsubscribe", Access.OPEN) { Reply.html(page("Unsubscribe", "<p>Unsubscribe from the club.</p>")) }
        route("GET", "$portal/Dashboard/Logout", Access.OPEN) { Reply.redirect("/$portal/Auth/Login") }
        route("GET", "$portal/Error", Access.OPEN) { call -> Reply.html(page("Error", "<p>Error ${call.query["key"].orEmpty()}</p>")) }

        val dranoLin = "dranolin/api/v1"
        route("POST", "dranolin/{environment}/oauth/token", Access.BASIC) { call ->
            if (call.param(0) != keys.clubUrlEnvironmentDranoLin) return@route dranoLinError(404, "Unknown environment")
            val form = call.form()
            val issued = when (form["grant_type"]) {
                "authorization_code" -> tokens.exchange(form["code"])
                "refresh_token" -> tokens.refresh(form["refresh_token"])
                else -> return@route dranoLinError(400, "Unsupported grant_type")
            } ?: return@route dranoLinError(400, "Invalid code or refresh token")
            Reply.json(mapOf("access_token" to issued.first, "refresh_token" to issued.second, "token_type" to "bearer", "expires_in" to 3600))
        }
        route("GET", "$dranoLin/users/{userId}/exists", Access.BASIC) { call ->
            Reply.json(mapOf("exists" to data.list("dsp.fans").any { it["id"] == call.param(0) || it["email"] == call.param(0) }))
        }
        route("GET", "$dranoLin/users/me", Access.BEARER) { call ->
            if (call.header("Subscription-Key") != keys.clubIdDranoLin) return@route dranoLinError(403, "Invalid subscription key")
            Reply.json(userOf(call))
        }
        route("DELETE", "$dranoLin/users/me", Access.BEARER) { call ->
            if (call.header("Subscription-Key") != keys.clubIdDranoLin) return@route dranoLinError(403, "Invalid subscription key")
            data.list("dsp.fans").remove(userOf(call))
            tokens.revoke(call.header("Authorization")?.substringAfter(" "))
            Reply.json(mapOf("Message" to "deleted"))
        }
        route("POST", "$dranoLin/logout/{deviceToken}", Access.BEARER) { call ->
            if (call.header("Tenant-Token") != keys.xTenantAppKey) return@route dranoLinError(403, "Invalid tenant")
            tokens.revoke(call.header("Authorization")?.substringAfter(" "))
            Reply.json(mapOf("Message" to "signed out"))
        }
    }

    /** The signed-in DranoLin user. */
    private fun userOf(call: Call): Item = data.byId("dsp.fans", tokens.userOf(call.header("Authorization")?.substringAfter(" "))!!)

    /** DranoLin's errors carry "Description" and "Message". */
    private fun dranoLinError(status: Int, text: String) = Reply.json(status, mapOf("Description" to text, "Message" to text))

    /**
     * Signs in the fan with the given email (the first fan when none is given) and sends the user
     * back to redirect_uri with a one-time code; an unknown email stays on an error page.
     */
    private fun backToApp(call: Call): Reply {
        val fans = data.list("dsp.fans")
        val email = call.query["email"]
        val fan = if (email.isNullOrEmpty()) fans.firstOrNull() else fans.firstOrNull { it["email"] == email }
        fan ?: return Reply(401, page("Sign in", "<p>No account for ${email.orEmpty()}</p>"), "text/html; charset=utf-8")
        val redirect = call.query["redirect_uri"] ?: "lltm://login"
        val separator = if ('?' in redirect) '&' else '?'
        return Reply.redirect("$redirect${separator}code=${tokens.issueCode(fan["id"].toString())}")
    }

    private fun signInPage(action: String, redirect: String) = page(
        "Sign in",
        """<form method="get" action="/$action">
          |<input type="hidden" name="redirect_uri" value="${redirect.replace("\"", "&quot;")}">
          |<label>Email <input type="email" name="email"></label>
          |<button type="submit">Sign in</button>
          |</form>
          |<p><a href="/$action?redirect_uri=${URLEncoder.encode(redirect, "UTF-8")}">Continue as the first account</a></p>""".trimMargin(),
    )

    private fun page(title: String, body: String) =
        "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head><body><h1>$title</h1>$body</body></html>"
}
