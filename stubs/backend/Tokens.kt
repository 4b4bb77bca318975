// Stand-in for the club's backend (see ClubBackend.kt): the sign-in codes and the tokens it hands
// out and then accepts.
package stubs.backend

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * A sign-in code is good for one exchange; it gives an access token, accepted until refreshed or
 * signed out, and a refresh token, good for one refresh.
 */
class Tokens {
    private val codes = ConcurrentHashMap<String, String>()
    private val access = ConcurrentHashMap<String, String>()
    private val refresh = ConcurrentHashMap<String, String>()

    /** A new sign-in code for user. */
    fun issueCode(user: String): String = ("code-" + UUID.randomUUID()).also { codes[it] = user }

    /** Exchanges a code for (access, refresh) tokens; null when the code is unknown or used. */
    fun exchange(code: String?): Pair<String, String>? = code?.let { codes.remove(it) }?.let { issue(it) }

    /** New tokens for the refresh token's user; the old ones stop working. null when unknown. */
    fun refresh(refreshToken: String?): Pair<String, String>? {
        val user = refreshToken?.let { refresh.remove(it) } ?: return null
        access.entries.removeIf { it.value == user }
        return issue(user)
    }

    /** The user an access token belongs to, null when not live. */
    fun userOf(accessToken: String?): String? = accessToken?.let { access[it] }

    /** Signs the token's user out: every access and refresh token of theirs stops working. */
    fun revoke(accessToken: String?) {
        val user = userOf(accessToken) ?: return
        access.entries.removeIf { it.value == user }
        refresh.entries.removeIf { it.value == user }
    }

    fun revokeRefresh(refreshToken: String?): Boolean = refreshToken?.let { refresh.remove(it) } != null

    private fun issue(user: String): Pair<String, String> {
        val accessToken = "access-" + UUID.randomUUID()
        val refreshToken = "refresh-" + UUID.randomUUID()
        access[accessToken] = user
        refresh[refreshToken] = user
        return accessToken to refreshToken
    }
}
