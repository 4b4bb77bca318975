/*
 * Sends the guest's edited names and team and player choices to the API, taking the privacy-policy
 * versions from the stored guest and the external entities from the stored guest edit. On a
 * successful response with a body the stored guest record is updated; otherwise an HttpException
 * is thrown.
 */
package app.repositories

import com.weldaria.maker.repositories.remote.dto.profile.guest.GuestEditDto
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.HttpException

internal class PutGuestUserCoroutine(
    private val repository: GuestUserRepository,
    private val givenName: String,
    private val familyName: String,
    private val selectedTeamIds: List<String>,
    private val selectedPlayerIds: List<String>
) {
    @Throws(HttpException::class, CancellationException::class)
    suspend operator fun invoke() {
        val guestItem = repository.db.getGuest()
        var majorVersionPP = guestItem?.majorVersionPrivacyPolicy
        var minorVersionPP = guestItem?.minorVersionPrivacyPolicy
        val externalEntities = repository.store.getGuestEdit()?.externalEntities

        val guestEditDto = GuestEditDto(
            givenName = this.givenName,
            familyName = this.familyName,
            selectedTeamIds = this.selectedTeamIds,
            selectedPlayerIds = this.selectedPlayerIds,
            majorVersionPrivacyPolicy = majorVersionPP,
            minorVersionPrivacyPolicy = minorVersionPP,
            externalEntities = externalEntities
        )

        // With no stored guest or a blank uuid the method returns quietly and sends no request,
        // because the uuid identifies the guest in the call.
        val uuid = guestItem?.uuid ?: return
        if (uuid.isBlank()) return
        val response = repository.api.putGuestUser(
            repository.tenantKey(),
            uuid,
            guestEditDto
        )
        if (response.isSuccessful && response.body() != null) {
            val guestDto = response.body()!!
            repository.db.updateGuest(guestItem)
        } else {
            throw HttpException(response)
        }
    }
}
