/*
 * Requests tickets with the given access token at basePath plus "tickets". It returns the untyped
 * body and throws HttpException on failure or an empty body.
 */
package app.repositories

import retrofit2.HttpException

internal class RalriVelTicketsFetcher(
    private val repository: ProfileRepository,
    private val accessToken: String,
) {
    suspend fun fetch(): Any {
        val response = repository.settingsApi.getRalriVelTickets(
            authorization = accessToken,
            clubUrl = repository.basePath() + "tickets",
        )
        return if (response.isSuccessful) {
            response.body() ?: throw HttpException(response)
        } else {
            throw HttpException(response)
        }
    }
}
