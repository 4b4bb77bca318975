package app.guest

import data.source.AuthLocalDataSource

/**
 * Reads the signed-in user's tokens as stored locally.
 */
class GetLocalAuthRepository(private val authLocalDataSource: AuthLocalDataSource) {

    /** The stored access token; null when none is stored. */
    suspend fun getGuestToken(): String? = authLocalDataSource.getAuthInfo()?.authToken?.takeIf { it.isNotEmpty() }
}
