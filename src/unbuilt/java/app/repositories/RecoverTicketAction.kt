package app.repositories

import retrofit2.HttpException

internal class RecoverTicketAction(
    private val repository: ProfileRepository,
    private val id: String,
    private val email: String,
    private val odumid: String,
) {

    suspend operator fun invoke(): Any {
        val api = repository.settingsApi
        // The id is appended straight onto baseUrl(), so any separator must come from one of them.
        val url = repository.baseUrl() + id
        val locale = repository.locale()
        val response = api.recoverTicket(url, email, odumid, locale)
        if (response.isSuccessful && response.body() != null) {
            return response.body()!!
        }
        throw HttpException(response)
    }
}
