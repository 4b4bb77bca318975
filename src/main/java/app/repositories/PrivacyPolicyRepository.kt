/*
 * Fetches the privacy policy, and whether it should be shown, from the remote API, using the
 * guest, fan and auth records held in local stores. getPrivacyPolicy records the fetched major and
 * minor version on the stored guest and caches the policy text, so the show checks that follow
 * send that version back. Both show checks pick an endpoint by which local record exists, fan
 * before guest. Every request here that comes back unsuccessful or with an empty body ends in an
 * HttpException carrying the response.
 */
package app.repositories

import base.BaseRepository
import com.weldaria.maker.repositories.remote.api.MsDspApi
import com.weldaria.maker.repositories.remote.dto.profile.PrivacyPolicyDto
import com.weldaria.maker.repositories.remote.dto.profile.ShowPrivacyPolicyDto
import kotlinx.coroutines.runBlocking
import data.source.AuthLocalDataSource
import data.source.FanLocalDataSource
import data.source.GuestLocalDataSource
import preferences.DataStorePreferences
import repoconfig.RepositoryConfig
import retrofit2.HttpException

class PrivacyPolicyRepository(
    config: RepositoryConfig,
    val api: MsDspApi,
    val guestStore: GuestLocalDataSource,
    val fanStore: FanLocalDataSource,
    val sessionStore: AuthLocalDataSource,
    val contentCache: DataStorePreferences,
) : BaseRepository(config) {

    suspend fun getPrivacyPolicy(lang: String): PrivacyPolicyDto {
        val acceptLang = tenantKey()
        val response = api.getPrivacyPolicy(acceptLang, lang)
        if (response.isSuccessful && response.body() != null) {
            val body = response.body()!!
            // A missing major or minor is stored as 0, so a later show check for this guest sends
            // a version such as "0.0".
            val sessionTable = guestStore.getGuest()
            sessionTable?.also {
                it.majorVersionPrivacyPolicy = body.major ?: 0
                it.minorVersionPrivacyPolicy = body.minor ?: 0
            }
            guestStore.updateGuest(sessionTable)
            // Blocks until the policy text has been stored locally
            runBlocking {
                contentCache.putString("CONTENT_PRIVACY", body.content ?: "")
            }
            // The body is returned only after the guest update and the cache write have both
            // finished.
            return body
        } else {
            throw HttpException(response)
        }
    }

    /**
     * A stored fan wins over a stored guest. The fan is identified by the auth token, and the
     * guest by uuid and accepted version. With neither stored, a plain Exception is thrown before
     * any request.
     */
    suspend fun getShowPrivacyPolicyDsp(): ShowPrivacyPolicyDto {
        val localFan = fanStore.getFan()
        val localSession = guestStore.getGuest()
        val localAuth = sessionStore.getAuthInfo()
        val response = if (localFan == null) {
            if (localSession == null) {
                throw Exception("Guest and fan are null")
            } else {
                // The accepted version is sent as "major.minor"
                api.getGuestShowPrivacyPolicy(
                    tenantKey(),
                    getLanguageHeader(),
                    localSession.uuid,
                    "${localSession.majorVersionPrivacyPolicy}.${localSession.minorVersionPrivacyPolicy}"
                )
            }
        } else {
            api.getFanShowPrivacyPolicy(tenantKey(), getLanguageHeader(), localAuth?.authToken ?: "")
        }
        if (response.isSuccessful && response.body() != null) {
            return response.body()!!
        } else {
            throw HttpException(response)
        }
    }

    /**
     * Chooses the endpoint as getShowPrivacyPolicyDsp does, except that a stored fan is sent to
     * the prospect endpoint rather than the fan endpoint.
     */
    suspend fun getShowPrivacyPolicyDruid(): ShowPrivacyPolicyDto {
        val localProspect = fanStore.getFan()
        val localSession = guestStore.getGuest()
        val localAuth = sessionStore.getAuthInfo()
        val response = if (localProspect == null) {
            if (localSession == null) {
                throw Exception("Guest and fan are null")
            } else {
                // The accepted version is sent as "major.minor"
                api.getGuestShowPrivacyPolicy(
                    tenantKey(),
                    getLanguageHeader(),
                    localSession.uuid,
                    "${localSession.majorVersionPrivacyPolicy}.${localSession.minorVersionPrivacyPolicy}"
                )
            }
        } else {
            // Prospects are identified by prospectId instead of the guest uuid; the accepted
            // version stored with the guest is sent, 0.0 when there is none.
            api.getProspectShowPrivacyPolicy(
                tenantKey(),
                getLanguageHeader(),
                localProspect.prospectId,
                "${localSession?.majorVersionPrivacyPolicy ?: 0}.${localSession?.minorVersionPrivacyPolicy ?: 0}"
            )
        }
        if (response.isSuccessful && response.body() != null) {
            return response.body()!!
        } else {
            throw HttpException(response)
        }
    }

    /**
     * Runs a new UpdatePrivacyPolicyDruid action, which reads this repository's api and public
     * stores directly.
     */
    suspend fun updatePrivacyPolicyDruid() = UpdatePrivacyPolicyDruid(this)()
}
