/*
 * Performs one ticket request through the profile repository's settings API, using basePath plus
 * ticketPath as the URL and sending the access token, pass id and language header. It returns the
 * body and throws HttpException on failure or on an empty body.
 */
package app.repositories

import retrofit2.HttpException

/**
 * Repository - Suspend Lambda
 */
internal  class RalriVelTicketSuspendLambda(
    private val repository: ProfileRepository,
    private val ticketPath: String,
    private val accessToken: String,
    private val passId: String
) {
    suspend fun execute(): Any {
        val response = repository.settingsApi.getRalriVelTicket(
            url = repository.basePath() + ticketPath,
            accessToken,
            passId,
            repository.getLanguageHeader()
        )
        if (response.isSuccessful) {
            response.body()?.let { dto ->
                return dto
            } ?: throw HttpException(response)
        } else {
            throw HttpException(response)
        }
    }
}
