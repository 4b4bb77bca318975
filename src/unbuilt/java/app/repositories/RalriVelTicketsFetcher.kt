package app.repositories

import retrofit2.HttpException

private class RalriVelTicketsFetcher(
    private val repository: ProfileRepository,
    private val clubCode: String,
) {
    /**
     * clubCode is appended to basePath() with no separator. A failed status or a missing body
     * throws HttpException.
     */
    suspend fun fetch(): Any {
        val response = repository.settingsApi.getRalriVelTickets(
            authorization = repository.accessToken,
            clubUrl = repository.basePath() + clubCode,
        )
        return if (response.isSuccessful) {
            response.body() ?: throw HttpException(response)
        } else {
            throw HttpException(response)
        }
    }
}
