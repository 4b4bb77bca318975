/*
 * Loads the fan profile for a druid id from the remote API and mirrors it into the local fan
 * store, returning the remote DTO. fetch runs a one-shot FanMeUserSync inside coroutineScope. sync
 * makes the request first and touches local storage only after a successful response with a body,
 * so a failed call leaves the stored fan unchanged.
 */
package app.repositories

import com.weldaria.maker.repositories.remote.dto.profile.fanme.FanMeUserDto
import kotlinx.coroutines.coroutineScope
import mappers.toFanTable
import retrofit2.HttpException

internal class FanMeFetcher(
    private val repository: ProfileRepository,
    private val druidId: String,
    private val prospectId: String?,
    private val siteName: String?,
) {
    suspend fun fetch(): FanMeUserDto = coroutineScope {
        FanMeUserSync(repository, druidId, prospectId, siteName).sync()
    }

    private class FanMeUserSync(
        private val repository: ProfileRepository,
        private val druidId: String,
        private val prospectId: String?,
        private val siteName: String?,
    ) {
        suspend fun sync(): FanMeUserDto {
            val response = repository.dspApi.getDruidFanMe(repository.tenantKey(), druidId)
            val fanMe = if (response.isSuccessful) {
                // A successful status with a null body is treated as an HTTP failure too.
                response.body() ?: throw HttpException(response)
            } else {
                throw HttpException(response)
            }

            // Updates the stored fan when one exists, otherwise inserts a new one
            val localFan = repository.fanLocalDataSource.getFan()
            if (localFan == null) {
                repository.fanLocalDataSource.insertFan(fanMe.toFanTable(prospectId, siteName))
            } else {
                // A null or empty prospectId keeps the stored one. For example, "" with a stored
                // "p1" gives "p1".
                val resolvedProspectId = if (prospectId.isNullOrEmpty()) localFan.prospectId else prospectId
                // Remote fields that are null become empty strings, and noSendDataToThirds becomes
                // false. userType is the lowercased siteName, or "fan" when there is no siteName.
                val sync = localFan.copy(
                    uuid = fanMe.uuid.orEmpty(),
                    name = fanMe.name.orEmpty(),
                    surname = fanMe.surname.orEmpty(),
                    country = fanMe.country.orEmpty(),
                    email = fanMe.email.orEmpty(),
                    avatar = fanMe.avatar.orEmpty(),
                    noSendDataToThirds = fanMe.noSendDataToThirds ?: false,
                    userType = siteName?.lowercase() ?: "fan",
                    prospectId = resolvedProspectId.orEmpty(),
                )
                repository.fanLocalDataSource.updateFan(sync)
            }
            // The remote DTO is returned, not the stored row, so callers never see the merged
            // prospectId.
            return fanMe
        }
    }
}
