/*
 * Walks an authorization code sign-in through the backend's login portal. It checks that
 * DranoLinRepository stores the tokens and the fan, renews tokens, and refuses both the old token
 * and the used code after sign-out. The fan and auth sources each keep one row in memory. The
 * guest source has no guest and ignores updates.
 */
package app.repositories

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.db.entity.AuthInfoTable
import app.db.entity.FanTable
import app.db.entity.GuestTable
import data.source.AuthLocalDataSource
import data.source.FanLocalDataSource
import data.source.GuestLocalDataSource
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import preferences.DataStorePreferences
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class DranoLinRepositoryTest {
    @get:Rule val stub = ClubBackendRule()
    @get:Rule val folder = TemporaryFolder()

    private val fans = object : FanLocalDataSource {
        var fan: FanTable? = null
        override suspend fun getFan() = fan
        override suspend fun insertFan(fan: FanTable) { this.fan = fan }
        override suspend fun updateFan(fan: FanTable) { this.fan = fan }
        override suspend fun deleteFan(fan: FanTable) { this.fan = null }
    }
    private val auth = object : AuthLocalDataSource {
        var info: AuthInfoTable? = null
        override suspend fun getAuthInfo() = info
        override suspend fun insertAuthInfo(authInfo: AuthInfoTable) { info = authInfo }
        override suspend fun updateAuthInfo(authInfo: AuthInfoTable) { info = authInfo }
        override suspend fun deleteAuthInfo(authInfo: AuthInfoTable) { info = null }
    }
    private val guests = object : GuestLocalDataSource {
        override suspend fun getGuest(): GuestTable? = null
        override suspend fun updateGuest(guest: GuestTable?) = Unit
    }

    @Test
    fun thePortalsCodeGivesTokensForTheAccountUntilSignOut() = runBlocking {
        // The DataStore file lives in the per-test temporary folder, so no preferences survive
        // between tests.
        val preferences = DataStorePreferences(PreferenceDataStoreFactory.create { folder.newFile("d.preferences_pb") })
        val repository = DranoLinRepository(stub.config, stub.api(), preferences, guests, fans, auth)
        // Redirects must not be followed, because the code is read from the redirect's Location
        // header.
        val http = OkHttpClient.Builder().followRedirects(false).build()
        // A leading slash is trimmed before appending the path to baseUrl, so the two do not
        // double up.
        fun get(path: String) = http.newCall(Request.Builder().url(stub.backend.baseUrl + path.trimStart('/')).build()).execute()
        val page = get("dranolin-portal/Auth/Login?redirect_uri=lltm%3A%2F%2Flogin").use { it.body!!.string() }
        // The first href on the portal page is followed. Everything after code= in the Location of
        // its redirect is taken as the code.
        val next = Regex("""href="([^"]+)"""").find(page)!!.groupValues[1]
        val code = get(next).use { it.header("Location")!! }.substringAfter("code=")

        // Exchanging the code also saves the access token into the auth source, which is checked
        // against the returned tokens.
        val tokens = repository.getUserAuthToken(mapOf("grant_type" to "authorization_code", "code" to code))
        assertEquals(tokens.accessToken, auth.info?.authToken)
        assertEquals("ana@example.org", repository.getUser(tokens.accessToken!!, "").email)
        // Reading the user has also stored the fan row with uuid fan-1.
        assertEquals("fan-1", fans.fan?.uuid)
        assertTrue(repository.getUserAccountExists("ana@example.org").exists!!)

        // Renewing with the refresh token replaces the stored refresh token with the new one.
        val renewed = repository.getUserRefreshToken(tokens.refreshToken!!)
        assertEquals(renewed.refreshToken, auth.info?.refreshToken)
        // After single sign-out the renewed access token gets 401, and the original code cannot be
        // exchanged a second time.
        repository.singleSignOut(renewed.accessToken!!, "device-1")
        try {
            repository.getUser(renewed.accessToken!!, "")
            fail("a signed-out token is refused")
        } catch (e: HttpException) {
            assertEquals(401, e.code())
        }
        try {
            repository.getUserAuthToken(mapOf("grant_type" to "authorization_code", "code" to code))
            fail("a used code is refused")
        } catch (e: Exception) {
            assertEquals("Invalid code or refresh token", e.message)
        }
    }
}
