package app.repositories

import com.weldaria.maker.repositories.remote.dto.profile.guest.GuestEditDto
import retrofit2.HttpException

internal class UpdatePrivacyPolicyDruid(private val repository: PrivacyPolicyRepository) {

    suspend operator fun invoke(): Any? {
        val authInfo = repository.sessionStore.getAuthInfo()
        val version = repository.guestStore.getGuest()
        // Without a stored fan no request is made and null is returned; a missing guest or auth
        // record does not stop the call.
        val fan = repository.fanStore.getFan() ?: return null
        val auth = "Bearer ${authInfo?.authToken ?: ""}"
        val acceptLanguage = repository.tenantKey()

        // Only the two privacy policy version fields are set, both taken from the stored guest and
        // null when there is none; the other five fields are null.
        val info = GuestEditDto(
            null,
            null,
            null,
            null,
            version?.majorVersionPrivacyPolicy,
            version?.minorVersionPrivacyPolicy,
            null
        )

        // The prospect is identified by the fan's prospectId, and the Authorization value is the
        // stored token prefixed with "Bearer ".
        val response = repository.api.updateProspectShowPrivacyPolicy(auth, acceptLanguage, fan.prospectId, info)
        if (response.isSuccessful && response.body() != null) {
            return response.body()!!
        }
        throw HttpException(response)
    }
}
