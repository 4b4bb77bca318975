package app.repositories

import retrofit2.HttpException

class GiveTicketCoroutine(val repository: ProfileRepository, val ticketId: String, val ticketSource: String, val ticketMode: String) {

    suspend fun invoke(): Any {
        // ticketId is appended directly to baseUrl() with no separator added.
        repository.settingsApi.giveTicket(
            "${repository.baseUrl()}$ticketId",
            ticketSource,
            ticketMode,
            repository.clubId()
        ).let {
            // A successful response with a null body still throws HttpException.
            if (it.isSuccessful && it.body() != null) {
                return it.body()!!
            }
            throw HttpException(it)
        }
    }
}
