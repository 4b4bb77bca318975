/*
 * Transfers a ticket through the repository's settingsApi, passing the ticket source, access token
 * and subscription key, and returns the response body.
 */
package app.repositories

import retrofit2.HttpException

class GiveTicketCoroutine(val repository: ProfileRepository, val ticketId: String, val ticketSource: String, val accessToken: String) {

    suspend fun invoke(): Any {
        // The ticket id goes in the path of its transfer.
        repository.settingsApi.giveTicket(
            "${repository.basePath()}tickets/$ticketId/transfer",
            ticketSource,
            accessToken,
            repository.subscriptionKey()
        ).let {
            // A successful status with no body counts as a failure, the same as an error status.
            if (it.isSuccessful && it.body() != null) {
                return it.body()!!
            }
            throw HttpException(it)
        }
    }
}
