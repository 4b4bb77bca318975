/*
 * Signs a fan in against the ClubBackendRule backend and checks ProfileRepository and the
 * consents, privacy-policy, guest-user and pass-listing code built on it. The local data sources
 * are in-memory objects whose fields the tests read back to see what the repositories stored.
 * Preferences go to a DataStore file in a TemporaryFolder. signIn walks the login page to a code,
 * getTokenUser or getTokenDruidUser trades the code for tokens, and later calls take the access
 * token, so every signed-in test keeps that order.
 */
package app.repositories

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.db.entity.AuthInfoTable
import app.db.entity.FanTable
import app.db.entity.GuestTable
import app.db.entity.TicketTable
import com.weldaria.maker.repositories.remote.dto.profile.FavouritesDto
import com.weldaria.maker.repositories.remote.dto.profile.guest.GuestEditDto
import data.source.AuthLocalDataSource
import data.source.FanLocalDataSource
import data.source.GuestLocalDataSource
import data.source.TicketLocalDataSource
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import preferences.DataStorePreferences
import retrofit2.HttpException

class ProfileRepositoryTest {
    @get:Rule val stub = ClubBackendRule()
    @get:Rule val folder = TemporaryFolder()

    /**
     * Starts as guest-1 having accepted privacy policy 2.1; the privacy checks below compare
     * against these two numbers.
     */
    private val guests = object : GuestLocalDataSource {
        var guest: GuestTable? = GuestTable(uuid = "guest-1", majorVersionPrivacyPolicy = 2, minorVersionPrivacyPolicy = 1)
        override suspend fun getGuest() = guest
        override suspend fun updateGuest(guest: GuestTable?) { this.guest = guest }
    }
    /**
     * Empty until a repository inserts a fan; deleteFan clears it whatever fan is passed.
     */
    private val fans = object : FanLocalDataSource {
        var fan: FanTable? = null
        override suspend fun getFan() = fan
        override suspend fun insertFan(fan: FanTable) { this.fan = fan }
        override suspend fun updateFan(fan: FanTable) { this.fan = fan }
        override suspend fun deleteFan(fan: FanTable) { this.fan = null }
    }
    /**
     * Holds the last tokens a repository stored, which the tests compare with the tokens the calls
     * return.
     */
    private val auth = object : AuthLocalDataSource {
        var info: AuthInfoTable? = null
        override suspend fun getAuthInfo() = info
        override suspend fun insertAuthInfo(authInfo: AuthInfoTable) { info = authInfo }
        override suspend fun updateAuthInfo(authInfo: AuthInfoTable) { info = authInfo }
        override suspend fun deleteAuthInfo(authInfo: AuthInfoTable) { info = null }
    }
    /**
     * No ticket is ever found, and creating one keeps nothing.
     */
    private val tickets = object : TicketLocalDataSource {
        override suspend fun getById(id: Int): TicketTable? = null
        override suspend fun create(id: Int) = Unit
    }
    /**
     * Lazy because folder.newFile works only after the TemporaryFolder rule has made the folder,
     * which happens after field initialisers run. It also keeps one DataStore per file for the
     * test.
     */
    private val preferences by lazy {
        DataStorePreferences(PreferenceDataStoreFactory.create { folder.newFile("test.preferences_pb") })
    }
    private val profile by lazy {
        ProfileRepository(stub.config, stub.api(), stub.api(), preferences, guests, fans, auth, tickets)
    }

    /** Opens the sign-in page the login URL leads to and follows it back to the app: the code. */
    private fun signIn(loginUrl: String): String {
        // Redirects are not followed, so the second call returns the redirect itself and its
        // Location header can be read.
        val http = OkHttpClient.Builder().followRedirects(false).build()
        val page = http.newCall(Request.Builder().url(loginUrl).build()).execute().use { it.body!!.string() }
        // Takes the first href on the page; if there is none, the !! throws and fails the test.
        val next = Regex("""href="([^"]+)"""").find(page)!!.groupValues[1]
        // Any leading slash is trimmed before the link is joined to the base URL, so no double
        // slash appears.
        val back = http.newCall(Request.Builder().url(stub.backend.baseUrl + next.trimStart('/')).build()).execute().use { it.header("Location")!! }
        // The location is the failure message, so an unexpected redirect shows where it led.
        assertTrue(back, back.startsWith("lltm://login?code="))
        return back.substringAfter("code=")
    }

    @Test
    fun signingInGivesTokensThatOpenTheFanProfileUntilRefreshed() = runBlocking {
        val loginUrl = profile.getLoginUrlDsp().url!!
        // Fetching the login URL also stores it under FAN_LOGIN_URL.
        assertEquals(loginUrl, preferences.getString("FAN_LOGIN_URL"))
        val code = signIn(loginUrl)

        val tokens = profile.getTokenUser(code)!!
        // Exchanging the code saves the access token in the auth source.
        assertEquals(tokens.accessToken, auth.info?.authToken)
        val fan = profile.getFanMeUser(tokens.accessToken!!)
        assertEquals("ana@example.org", fan.email)
        assertEquals("fan-1", fans.fan?.uuid)

        val renewed = profile.refreshTokenUser(tokens.refreshToken!!)
        assertEquals(renewed.refreshToken, auth.info?.refreshToken)
        // The user type is passed as "Prospects" and stored on the local fan as "prospects".
        assertEquals("Ana", profile.getDruidFanMeUser(renewed.accessToken!!, null, "Prospects").name)
        assertEquals("prospects", fans.fan?.userType)
        // After the refresh, the first access token and the code already used must both be refused
        // with 401. fail's AssertionError escapes the catch, so an accepted call fails the test.
        for (stale in listOf(suspend { profile.getFanMeUser(tokens.accessToken!!) }, suspend { profile.getTokenUser(code) })) {
            try {
                stale()
                fail("a used code or a replaced token is refused")
            } catch (e: HttpException) {
                assertEquals(401, e.code())
            }
        }
    }

    @Test
    fun theDruidRefreshSendsTheRefreshToken() = runBlocking {
        val tokens = profile.getTokenDruidUser(signIn(profile.getLoginUrlDruid().url!!))
        val renewed = profile.refreshTokenDruidUser(tokens.refreshToken!!)
        assertEquals(renewed.accessToken, auth.info?.authToken)
        // Deleting the refresh token answers with that token as its id.
        assertEquals(renewed.refreshToken, profile.deleteDruidRefreshToken(renewed.refreshToken!!).id)
    }

    @Test
    fun consentsAndThePrivacyPolicyFollowWhatTheFanGave() = runBlocking {
        val token = profile.getTokenUser(signIn(profile.getLoginUrlDsp().url!!))!!.accessToken!!
        val consents = ConsentsRepository(stub.config, stub.api())
        assertEquals(3, consents.getConsents("es").consents?.size)
        try {
            // Leaving consent-terms out of the accepted list gets a 400.
            consents.putFanMeConsents(listOf("consent-news"), emptyList(), token)
            fail("the mandatory consent cannot be left out")
        } catch (e: HttpException) {
            assertEquals(400, e.code())
        }
        consents.putFanMeConsents(listOf("consent-terms", "consent-partners"), listOf("consent-news"), token)
        assertEquals(listOf("consent-terms", "consent-partners"), consents.getFanMeConsents(token).consents?.map { it.id })
        assertEquals(listOf("consent-news"), consents.getFanMeConsents(token).noConsents?.map { it.id })

        val privacy = PrivacyPolicyRepository(stub.config, stub.api(), guests, fans, auth, preferences)
        // Loading the policy keeps the guest's accepted major version and stores the policy text
        // under CONTENT_PRIVACY.
        assertEquals(1, privacy.getPrivacyPolicy("es").minor)
        assertEquals(2, guests.guest?.majorVersionPrivacyPolicy)
        assertTrue(preferences.getString("CONTENT_PRIVACY")!!.contains("Privacy policy"))
        // The guest accepted 2.1, the version in force; the prospect is asked with that version too.
        assertTrue(privacy.getShowPrivacyPolicyDsp().isActualVersion!!)
        // Even with a fan stored, the prospect check still reads the guest's accepted version, as
        // the next two checks show.
        fans.fan = FanTable(0, "fan-1", "Ana", "Fan", "ES", "ana@example.org", "", false, "fan", "prospect-1")
        assertTrue(privacy.getShowPrivacyPolicyDruid().isActualVersion!!)
        // This lowers the guest's accepted version to 2.0, below the 2.1 in force, which turns the
        // prospect check false.
        guests.guest = guests.guest!!.copy(minorVersionPrivacyPolicy = 0)
        assertFalse(privacy.getShowPrivacyPolicyDruid().isActualVersion!!)
    }

    @Test
    fun favouritesWelcomeAndGuestsAreKeptByTheBackend() = runBlocking {
        // Favourites are saved on the backend under the guest's id and read back from there.
        profile.saveFavourites("guest-1", FavouritesDto(null, null, "team-club", "pl-3"))
        assertEquals("pl-3", profile.getFavourites("guest-1").player)
        assertEquals(listOf("News first", "Match alerts"), profile.getWelcome().benefits)

        // Every method answers fixed values, whatever the repository asks.
        val store = object : GuestProfileStore {
            override suspend fun saveGuestEdit() = GuestEditDto("New", "Guest", listOf("team-club"), emptyList(), 2, 1, null)
            override suspend fun getGuestEdit() = saveGuestEdit()
            override suspend fun fetchGuestFlag(): Boolean? = true
            override fun hasGuestEdit(): Boolean? = true
            override fun isGuest(): Boolean? = true
        }
        val guestUsers = GuestUserRepository(stub.config, stub.api(), store, guests, preferences)
        // With a null argument, a guest is created on the backend and its uuid replaces guest-1 in
        // the local guest source.
        val created = guestUsers.getGuestUser(null)
        assertEquals(created.uuid, guests.guest?.uuid)
        assertTrue(guestUsers.guestAdIdShouldBeUpdated())
        guestUsers.putGuestUser("Renamed", "Guest", listOf("team-rivals"), listOf("pl-4"))
        // The rename is checked on the backend's dsp.guests record itself, not through the
        // repository.
        assertEquals("Renamed", stub.backend.data.byId("dsp.guests", created.uuid!!)["givenName"])
    }

    @Test
    fun digitalPassesAndTicketsBelongToTheSignedInFan() = runBlocking {
        val token = profile.getTokenUser(signIn(profile.getLoginUrlDsp().url!!))!!.accessToken!!
        // Creating a pass returns its id, which the later reads, the edit and the delete use.
        val created = profile.newRalriVelAction("Ana", "87654321X", "P000777", "2468", token)
        val pass = profile.getRalriVelById(token, created.id!!)
        assertEquals("87654321X", pass.documentNumber)
        // editRalriVel answers true, and the new document number is then read back.
        assertTrue(profile.editRalriVel(token, created.id!!, "Ana", "11111111H", "P000777", "1357"))
        assertEquals("11111111H", profile.getRalriVelById(token, created.id!!).documentNumber)

        // ApiClientFactory builds a PagingSource over the passes of fan-1; the listing puts the
        // existing pass-1 before the new pass.
        val listed = ApiClientFactory(profile, "fan-1") {}.invoke()
            .load(androidx.paging.PagingSource.LoadParams.Refresh(null, 10, false)) as androidx.paging.PagingSource.LoadResult.Page
        assertEquals(listOf("pass-1", created.id), listed.data.map { it.id })

        profile.deleteRalriVel(token, created.id!!)
        try {
            profile.getRalriVelById(token, created.id!!)
            fail("a deleted pass is gone")
        } catch (e: HttpException) {
            assertEquals(404, e.code())
        }

        // a pass's ticket is named by its game's id: listed under it, downloaded under the pass
        assertEquals("7", (profile.getRalriVelTickets(token) as List<Map<*, *>>).single()["id"])
        assertTrue(profile.getTicketCoroutine(token, "pass-1", "7").url!!.endsWith("ticket-pass-1-7.pdf"))
        // Giving a ticket takes the game id before the pass id, the reverse of getTicketCoroutine;
        // afterwards the ticket's status reads transferred_to_club.
        profile.giveTicketCoroutine(token, "7", "pass-1")
        assertEquals("transferred_to_club", (profile.getRalriVelTickets(token) as List<Map<*, *>>).single()["status"])
        assertEquals(3, profile.getStreetTypes(token).total)
    }
}
