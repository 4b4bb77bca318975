package app.repositories

import com.weldaria.maker.repositories.remote.dto.profile.guest.GuestEditDto
import data.source.GuestLocalDataSource
import preferences.DataStorePreferences

/**
 * The guest's profile edit as the device keeps it: built from the stored guest row (its privacy
 * policy versions and its att external identity), with the guest-saved flag in the DataStore.
 * saveGuestEdit sets the flag; getGuestEdit answers only once it is set. The two plain queries
 * answer from what the last suspend call read, null before any.
 */
class LocalGuestProfileStore(
    private val guests: GuestLocalDataSource,
    private val preferences: DataStorePreferences,
) : GuestProfileStore {

    private var saved: Boolean? = null
    private var guestUuid: String? = null

    private suspend fun edit(): GuestEditDto? {
        val guest = guests.getGuest() ?: return null
        guestUuid = guest.uuid
        return GuestEditDto(
            null, null, null, null, guest.majorVersionPrivacyPolicy, guest.minorVersionPrivacyPolicy,
            guest.externalIdentitiesAtt.takeIf { it.isNotEmpty() }?.let { listOf(it) },
        )
    }

    override suspend fun saveGuestEdit(): GuestEditDto? = edit()?.also {
        preferences.putBoolean(GUEST_SAVED, true)
        saved = true
    }

    override suspend fun getGuestEdit(): GuestEditDto? = if (fetchGuestFlag() == true) edit() else null

    override suspend fun fetchGuestFlag(): Boolean? = preferences.getBoolean(GUEST_SAVED).also { saved = it }

    override fun hasGuestEdit(): Boolean? = saved

    override fun isGuest(): Boolean? = guestUuid?.isNotEmpty()

    private companion object {
        const val GUEST_SAVED = "IS_GUEST_SAVED"
    }
}
