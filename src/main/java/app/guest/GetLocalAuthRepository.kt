package app.guest

import data.source.FanLocalDataSource

/**
 * Reads the signed-in user's identity as stored locally.
 */
class GetLocalAuthRepository(private val fanLocalDataSource: FanLocalDataSource) {

    /** The stored fan's prospect id, the token the prospect endpoints take; null when none is stored. */
    suspend fun getGuestToken(): String? = fanLocalDataSource.getFan()?.prospectId?.takeIf { it.isNotEmpty() }
}
