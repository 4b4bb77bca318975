/*
 * Replaces a prospect's marketing and privacy consent lists, sending both in one
 * ConsentsFanMeRequestDto through the ConsentsRepository's api.
 */
package app.repositories

import com.weldaria.maker.repositories.remote.dto.profile.request.ConsentsFanMeRequestDto
import retrofit2.HttpException

class PutProspectConsentsCoroutine(
    private val marketingConsents: List<String>,
    private val privacyConsents: List<String>,
    private val repository: ConsentsRepository,
    private val token: String,
    private val prospectId: String
) {
    @kotlin.Throws(HttpException::class)

    suspend fun put() {

        // The caller's token is sent with a "Bearer " prefix, followed by tenantKey() and
        // prospectId; an unsuccessful status or a null body throws HttpException.
        val response = repository.api.putProspectConsents(
            "Bearer $token",
            repository.tenantKey(),
            prospectId,
            ConsentsFanMeRequestDto(
                marketingConsents = marketingConsents,
                privacyConsents = privacyConsents
            )
        )

        if (!response.isSuccessful || response.body() == null) {
            throw HttpException(response)
        }
    }
}
