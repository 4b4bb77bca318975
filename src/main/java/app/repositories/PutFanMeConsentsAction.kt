/*
 * Sends a user's accepted and opted-out consent lists as one ConsentsFanMeRequestDto through the
 * owning ConsentsRepository's api, scoped by its tenantKey().
 */
package app.repositories

import com.weldaria.maker.repositories.remote.dto.profile.request.ConsentsFanMeRequestDto
import retrofit2.HttpException

internal class PutFanMeConsentsAction(
    private val consents: List<String>,
    private val optedOutConsents: List<String>,
    private val repository: ConsentsRepository,
    private val userId: String,
) {
    suspend operator fun invoke() {
        repository.api.putFanMeConsents(
            repository.tenantKey(),
            userId,
            ConsentsFanMeRequestDto(
                consents,
                optedOutConsents,
            )
        ).run {
            // Success needs both a 2xx code and a body. The body is then ignored.
            if (!isSuccessful || body() == null) throw HttpException(this)
        }
    }
}
