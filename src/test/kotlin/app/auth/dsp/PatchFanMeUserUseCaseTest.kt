/*
 * Checks that PatchFanMeUserUseCase sends an edited name, surname and third-party-data flag to the
 * backend, and copies them into the local user row and the session's user. The test first signs in
 * through the DSP login URL. It then trades the redirect's code for tokens with
 * GetTokenUserDspUseCase and seeds the in-memory DAO with a fan row, so the patch has both a token
 * and a stored fan to update. Last, it swaps in a token the backend never issued, to show that a
 * refused patch leaves the stored row alone.
 */
package app.auth.dsp

import android.net.Uri
import app.authentication.LoginFixtures
import app.authentication.druid.GetLoginUrlDspUseCase
import app.authentication.login.LoginManager
import app.authentication.testConfig
import app.dao.UserDao
import app.db.entity.FanTable
import app.repositories.ClubBackendRule
import app.session.Session
import either.Either
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The profile form's patch: sent with the session's access token, then kept on the device. */
@RunWith(RobolectricTestRunner::class)
class PatchFanMeUserUseCaseTest {
    @get:Rule val stub = ClubBackendRule()
    /**
     * Built on first use inside the test, after JUnit has applied the rule, so the fixtures use
     * the rule's backend and config.
     */
    private val app by lazy { LoginFixtures(stub) }

    /**
     * Holds a single nullable row: insert and update both overwrite it, delete clears it whatever
     * row is passed, and getAllUsers returns that one row or null.
     */
    private val users = object : UserDao {
        var row: FanTable? = null
        override suspend fun getAllUsers() = row
        override suspend fun insertUser(user: FanTable) { row = user }
        override suspend fun updateUser(user: FanTable) { row = user }
        override suspend fun deleteUser(user: FanTable) { row = null }
    }

    @Test
    fun theFanIsPatchedWithTheSessionsTokenAndStored() = runBlocking {
        val session = Session(testConfig(LoginManager.LOGIN_DSP))
        val loginUrl = (GetLoginUrlDspUseCase(app.profiles).fetchLoginUrlDsp() as Either.Right).value.url
        val code = Uri.parse(app.signInRedirect(loginUrl)).getQueryParameter("code")!!
        // A code can be exchanged only once, so it is taken from a fresh redirect just before the
        // exchange; the resulting tokens become the session's data that the patch reads.
        session.sessionData = (GetTokenUserDspUseCase(app.profiles)(code) as Either.Right).value!!
        // The seeded row has id "fan-1", the same id the patch is sent for, so there is a stored
        // fan for the use case to update.
        users.row = FanTable(0, "fan-1", "Ana", "Fan", "ES", "ana@example.org", "", false, "fan", "")

        val patch = PatchFanMeUserUseCase(session, app.profiles, users)
        assertEquals(Either.Right(Unit), patch("fan-1", "Anna", "Fanning", true))
        // Reads the fan back from the backend with the same token, so the check covers what the
        // server kept and not only the use case's return value.
        val fan = app.profiles.getFanMeUser(session.sessionData!!.accessToken)
        assertEquals("Anna" to "Fanning", fan.name to fan.surname)
        assertEquals(true, fan.noSendDataToThirds)
        assertEquals("Anna", users.row!!.name)
        // The session's user gets the new surname too, so the patch updates three places: the
        // backend, the DAO row and the session.
        assertEquals("Fanning", session.user!!.surname)

        // a failed patch leaves the stored fan as it was
        session.sessionData = session.sessionData!!.copy(accessToken = "expired")
        // "expired" was never issued as a token, so the backend refuses the patch with a Left, and
        // the row still holds "Anna" from the first patch.
        assertTrue(patch("fan-1", "Bea", "Other", false) is Either.Left)
        assertEquals("Anna", users.row!!.name)
    }
}
