/*
 * Manages the guest user across the local guest record, a guest profile store and the remote API.
 * createGuestUser assigns a random makerId when it is missing. getGuestUser fetches the remote
 * guest and copies its uuid into the local record, which guestAdIdShouldBeUpdated later checks.
 * putGuestUser delegates to PutGuestUserCoroutine.
 */
package app.repositories

import base.BaseRepository
import com.weldaria.maker.repositories.remote.api.MsDspApi
import com.weldaria.maker.repositories.remote.dto.profile.guest.GuestUserDto
import preferences.DataStorePreferences
import data.source.GuestLocalDataSource
import repoconfig.RepositoryConfig
import retrofit2.HttpException
import java.util.UUID

class GuestUserRepository(
    config: RepositoryConfig,
    val api: MsDspApi,
    internal val store: GuestProfileStore,
    internal val db: GuestLocalDataSource,
    private val preferences: DataStorePreferences,
) : BaseRepository(config) {

    /** The device's stored settings (the limit-ad-tracking flag). */
    val dataStore: DataStorePreferences get() = preferences

    /**
     * Does nothing when no guest is stored locally, and keeps a non-empty makerId, so repeated
     * calls assign an id at most once.
     */
    suspend fun createGuestUser() {
        val guestUser = db.getGuest()

        guestUser?.let {
            if (it.makerId.isEmpty()){
                it.makerId = UUID.randomUUID().toString()
                db.updateGuest(it)
            }
        }
    }
    suspend fun getGuestUser(email: String?): GuestUserDto {
        // With a null or empty email, the result of saveGuestEdit is the lookup value; otherwise
        // getGuestEdit supplies it.
        val persisted = if (email.isNullOrEmpty()) {
            store.saveGuestEdit()
        } else {
            store.getGuestEdit()
        }

        // Returned unchanged, built from an empty string, when the store yields null, and no
        // request is made then.
        var guestUser=GuestUserDto("")

        if(persisted!=null) {
            val response = api.getGuestUser(tenantKey(), persisted)
            val user = response.body()
            if (!response.isSuccessful || user == null) {
                throw HttpException(response)
            }
            guestUser = user
            val guest=db.getGuest()
            guest?.let {
                it.uuid=guestUser.uuid.toString()
                db.updateGuest(it)
            }
        }

        return guestUser
    }
    suspend fun guestAdIdShouldBeUpdated(): Boolean {
        val isGuestSaved = store.fetchGuestFlag()
        // A null or false flag returns false; true needs both the flag and a non-blank local uuid.
        if (isGuestSaved != true) return false
        val uuid = db.getGuest()?.uuid
        return !uuid.isNullOrBlank()
    }

    suspend fun putGuestUser(
        givenName: String,
        familyName: String,
        selectedTeamIds: List<String>,
        selectedPlayerIds: List<String>,
    ) = PutGuestUserCoroutine(this, givenName, familyName, selectedTeamIds, selectedPlayerIds)()
}
