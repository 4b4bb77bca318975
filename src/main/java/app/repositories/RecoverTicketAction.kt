/*
 * Asks the profile repository's settings API to recover one ticket, building the request URL from
 * the repository's base path. It returns the response body, or throws HttpException when the
 * response is unsuccessful or empty.
 */
package app.repositories

import retrofit2.HttpException

internal class RecoverTicketAction(
    private val repository: ProfileRepository,
    private val id: String,
    private val email: String,
    private val accessToken: String,
) {

    suspend operator fun invoke(): Any {
        val api = repository.settingsApi
        // The ticket id goes in the path of its recovery.
        val url = repository.basePath() + "tickets/$id/recover"
        val subscriptionKey = repository.subscriptionKey()
        val response = api.recoverTicket(url, email, accessToken, subscriptionKey)
        if (response.isSuccessful && response.body() != null) {
            return response.body()!!
        }
        throw HttpException(response)
    }
}
