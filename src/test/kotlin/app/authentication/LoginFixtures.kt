/*
 * Builds, for one ClubBackendRule, everything the login tests need. That means in-memory versions
 * of the device's auth, fan, guest and ticket stores, a DataStore preferences file in a temporary
 * directory, and repositories wired to the rule's config and API. Each repository is lazy, so it
 * is built once per fixture and then shared; profiles, privacy and guests therefore all read and
 * write the same guest, fan and auth rows that tests set directly. dsp and druid assemble the two
 * login flows from use cases over those shared repositories. signInRedirect drives the sign-in
 * page so a test can pull the code out of the redirect.
 */
package app.authentication

import app.auth.dsp.DeleteFanMeDspUserUseCase
import app.auth.dsp.GetExternalIdentitiesDspUseCase
import app.auth.dsp.GetFanMeConsentsDspUseCase
import app.auth.dsp.GetFavouritesDspUseCase
import app.auth.dsp.GetGuestConsentsDspUseCase
import app.auth.dsp.GetShowPrivacyPolicyDsp
import app.auth.dsp.GuestUserRepositoryHolder
import app.auth.dsp.PostFavouritesDspUseCase
import app.auth.dsp.PostInterestsDspUseCase
import app.auth.dsp.PutFanMeConsentsDspUseCase
import app.auth.dsp.PutGuestUserUseDspCase
import app.authentication.druid.DeleteDruidRefreshTokenUseCase
import app.authentication.druid.DeleteFanMeUserDruidUseCase
import app.authentication.druid.GetExternalIdentitiesDruidUseCase
import app.authentication.druid.GetGuestConsentsDruidUseCase
import app.authentication.druid.GetLoginUrlDruidUseCase
import app.authentication.druid.GetLoginUrlDspUseCase
import app.authentication.druid.GetProspectConsentsUseCase
import app.authentication.druid.GetShowPrivacyPolicyDruid
import app.authentication.druid.GuestUserDruidUseCase
import app.authentication.druid.PostFavouritesDruidUseCase
import app.authentication.druid.PostInterestsDruidUseCase
import app.authentication.druid.PutGuestUserUseDruidCase
import app.authentication.druid.PutProspectUseCase
import app.authentication.login.LoginDruid
import app.authentication.login.LoginDsp
import app.authentication.login.LoginManager
import app.consents2.GetIsLimitAddTrackEnabled
import app.consents2.GuestAdIdShouldBeUpdatedUseCase
import app.session.Language
import app.session.Session
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.db.entity.AuthInfoTable
import app.db.entity.FanTable
import app.db.entity.GuestTable
import app.db.entity.TicketTable
import app.repositories.ClubBackendRule
import app.repositories.ConsentsRepository
import app.repositories.GuestProfileStore
import app.repositories.GuestUserRepository
import app.repositories.PrivacyPolicyRepository
import app.repositories.ProfileRepository
import com.weldaria.maker.repositories.remote.dto.profile.guest.GuestEditDto
import data.source.AuthLocalDataSource
import data.source.FanLocalDataSource
import data.source.GuestLocalDataSource
import data.source.TicketLocalDataSource
import java.io.File
import java.nio.file.Files
import preferences.DataStorePreferences

/** The device's stores kept in memory, and the login repositories on the club backend stand-in. */
class LoginFixtures(private val stub: ClubBackendRule) {

    /**
     * Holds at most one auth row: insert and update overwrite it, and delete clears it whatever
     * row is given, so tests seed or read the tokens through row.
     */
    class MemoryAuth : AuthLocalDataSource {
        var row: AuthInfoTable? = null
        override suspend fun getAuthInfo() = row
        override suspend fun insertAuthInfo(authInfo: AuthInfoTable) { row = authInfo }
        override suspend fun updateAuthInfo(authInfo: AuthInfoTable) { row = authInfo }
        override suspend fun deleteAuthInfo(authInfo: AuthInfoTable) { row = null }
    }

    /**
     * Same single-row rule as MemoryAuth, for the signed-in fan; a null row is what makes
     * guestStore report the device as a guest.
     */
    class MemoryFan : FanLocalDataSource {
        var row: FanTable? = null
        override suspend fun getFan() = row
        override suspend fun insertFan(fan: FanTable) { row = fan }
        override suspend fun updateFan(fan: FanTable) { row = fan }
        override suspend fun deleteFan(fan: FanTable) { row = null }
    }

    class MemoryGuest : GuestLocalDataSource {
        var row: GuestTable? = null
        /**
         * Never returns null: the first read creates a default GuestTable and keeps it, so later
         * reads and updates act on that same row.
         */
        override suspend fun getGuest() = row ?: GuestTable().also { row = it }
        /**
         * A null guest is ignored and the current row is kept.
         */
        override suspend fun updateGuest(guest: GuestTable?) { guest?.let { row = it } }
    }

    /**
     * Public, so tests can seed and inspect the rows that the repositories see.
     */
    val auth = MemoryAuth()
    val fan = MemoryFan()
    val guest = MemoryGuest()

    /**
     * Ticket lookups always find nothing, and create stores nothing.
     */
    private val tickets = object : TicketLocalDataSource {
        override suspend fun getById(id: Int): TicketTable? = null
        override suspend fun create(id: Int) {}
    }

    /**
     * Its answers follow the shared rows: fetchGuestFlag is true once any guest row exists,
     * isGuest is true while no fan row is stored, and no guest edit is ever saved or kept.
     */
    private val guestStore = object : GuestProfileStore {
        override suspend fun saveGuestEdit(): GuestEditDto? = null
        override suspend fun getGuestEdit(): GuestEditDto? = null
        override suspend fun fetchGuestFlag(): Boolean? = guest.row != null
        override fun hasGuestEdit(): Boolean? = false
        override fun isGuest(): Boolean? = fan.row == null
    }

    /**
     * Lazy, so each fixture gets one DataStore over a file in its own temporary directory, and
     * stores from different tests never share a file.
     */
    val preferences: DataStorePreferences by lazy {
        // The file exists from the start (as TemporaryFolder.newFile gives the other tests), so a read
        // that meets the first write never finds it missing.
        val file = File(Files.createTempDirectory("login-prefs").toFile(), "settings.preferences_pb").apply { createNewFile() }
        DataStorePreferences(PreferenceDataStoreFactory.create(produceFile = { file }))
    }

    /**
     * Built once on first use, so every use case made from profiles writes the same auth, fan and
     * guest rows that tests inspect.
     */
    val profiles by lazy {
        ProfileRepository(stub.config, stub.api(), stub.api(), preferences, guest, fan, auth, tickets)
    }
    val consents by lazy { ConsentsRepository(stub.config, stub.api()) }
    /**
     * Reads guestStore, so its view of guest versus fan depends on guest.row and fan.row at the
     * time of each call.
     */
    val guests by lazy { GuestUserRepository(stub.config, stub.api(), guestStore, guest, preferences) }
    /**
     * Takes the guest, fan and auth rows, so the privacy-policy check reads the accepted version
     * the test puts on guest.row.
     */
    val privacy by lazy { PrivacyPolicyRepository(stub.config, stub.api(), guest, fan, auth, preferences) }

    /** The DSP login flow over these repositories. */
    fun dsp(manager: LoginManager, session: Session) = LoginDsp(
        manager, GetLoginUrlDspUseCase(profiles), GuestUserRepositoryHolder(guests),
        GetShowPrivacyPolicyDsp(privacy), GetExternalIdentitiesDspUseCase(profiles),
        GuestAdIdShouldBeUpdatedUseCase(guests), PutGuestUserUseDspCase(guests),
        GetIsLimitAddTrackEnabled(guests), PutGuestUserUseDspCase(guests),
        GetGuestConsentsDspUseCase(consents), GetFanMeConsentsDspUseCase(consents),
        DeleteFanMeDspUserUseCase(profiles), PutFanMeConsentsDspUseCase(consents),
        GetFavouritesDspUseCase(profiles), PostFavouritesDspUseCase(profiles),
        PostInterestsDspUseCase(profiles), { profiles }, session, Language(code = "es"),
    )

    /** The Druid login flow over these repositories. */
    fun druid(manager: LoginManager, session: Session) = LoginDruid(
        manager, GetLoginUrlDruidUseCase(profiles), GetShowPrivacyPolicyDruid(privacy),
        GetExternalIdentitiesDruidUseCase(profiles), GetIsLimitAddTrackEnabled(guests),
        PutGuestUserUseDruidCase(guests), GuestAdIdShouldBeUpdatedUseCase(guests), { profiles },
        DeleteDruidRefreshTokenUseCase(manager, session, profiles), GetGuestConsentsDruidUseCase(consents),
        GetProspectConsentsUseCase(consents), DeleteFanMeUserDruidUseCase(profiles),
        PutProspectUseCase(consents), GuestUserDruidUseCase(guests), GetFavouritesDspUseCase(profiles),
        PostFavouritesDruidUseCase(profiles), PostInterestsDruidUseCase(profiles), session,
        Language(code = "es"),
    )

    /** What the sign-in page sends the app back to after the fan with email signs in. */
    fun signInRedirect(loginUrl: String, email: String? = null) = com.weldaria.maker.signInRedirect(loginUrl, email)
}
