/*
 * Runs InitSessionUseCase over the LoginFixtures stores to check how the session is filled. Guest,
 * fan and auth rows are written first, and then initSession copies them into a Session built for
 * DSP login. A second pass on the same session, with the fan and auth rows cleared, shows that the
 * user and session data become null.
 */
package app.consents2

import app.authentication.LoginFixtures
import app.authentication.login.LoginManager
import app.authentication.testConfig
import app.db.entity.AuthInfoTable
import app.db.entity.FanTable
import app.db.entity.GuestTable
import app.repositories.ClubBackendRule
import app.session.Session
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The session is filled from what the device stored, and emptied where nothing is stored. */
@RunWith(RobolectricTestRunner::class)
class InitSessionUseCaseTest {
    @get:Rule val stub = ClubBackendRule()
    /**
     * Lazy, so the fixtures are built inside the test body while the rule is in effect, not when
     * the class is built.
     */
    private val app by lazy { LoginFixtures(stub) }

    @Test
    fun theSessionIsReadFromTheStoredFanGuestAndTokens() = runBlocking {
        val session = Session(testConfig(LoginManager.LOGIN_DSP))
        app.guest.row = GuestTable(uuid = "guest-1", language = "es")
        app.fan.row = FanTable(0, "fan-1", "Ana", "Fan", "ES", "ana@example.org", "", false, "prospects", "prospect-1")
        app.auth.row = AuthInfoTable(1, "access", "refresh")
        // Reads the stored rows through app.profiles and writes userId, user, guest and
        // sessionData onto the session.
        InitSessionUseCase(session, app.profiles).initSession()
        assertEquals("fan-1", session.userId)
        assertEquals("prospect-1", session.user!!.prospectId)
        assertEquals("es", session.guest!!.currentLanguage)
        assertEquals("refresh", session.sessionData!!.refreshToken)

        // The same session is reused, so the nulls below prove that old values are overwritten,
        // not kept.
        app.fan.row = null
        app.auth.row = null
        InitSessionUseCase(session, app.profiles).initSession()
        assertNull(session.user)
        assertNull(session.sessionData)
    }
}
