/*
 * Checks the flow LoginManager picks when testConfig gets an empty login type: NoLogin, whose
 * set-up only creates the guest through CreateGuestUserUseCase. initialSetup runs twice to show
 * the guest's makerId survives a repeat. The test then checks the fixed steps, the start
 * destination, and that there is no login URL or ad-tracking consent to send.
 */
package app.authentication

import app.authentication.login.LoginManager
import app.authentication.login.LoginStep
import app.authentication.login.NoLogin
import app.consents2.CreateGuestUserUseCase
import app.repositories.ClubBackendRule
import app.session.Session
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NoLoginTest {
    @get:Rule val stub = ClubBackendRule()
    private val app by lazy { LoginFixtures(stub) }

    @Test
    fun withoutALoginTypeTheGuestIsCreatedAndTheAppStartsAtMain() = runBlocking {
        val config = testConfig("")
        val manager = LoginManager(config, app.guest)
        val noLogin = NoLogin(CreateGuestUserUseCase(app.guests), Session(config))
        manager.noLogin = noLogin
        // With an empty login type, currentFlow returns the assigned noLogin instance itself.
        assertSame(noLogin, manager.currentFlow())

        val finished = MutableStateFlow(false)
        assertTrue(manager.currentFlow().initialSetup(finished))
        assertTrue(finished.value)
        // the guest on the device got its own id, kept on a second set-up
        val makerId = app.guest.row!!.makerId
        assertTrue(makerId.isNotEmpty())
        // The second set-up's return value is not checked; only the unchanged makerId is.
        manager.currentFlow().initialSetup(finished)
        assertEquals(makerId, app.guest.row!!.makerId)

        // The steps are always navbar loading, then the main screen.
        assertEquals(listOf(LoginStep.NAVBARLOADING, LoginStep.MAINSCREEN), noLogin.getInitialSteps())
        // Every set-up argument is null except the onboarding one, which is true, and the start is
        // still main.
        assertEquals("main", noLogin.getStartDestination(null, null, null, null, true, finished))
        // no login URL and no ad-tracking consent to send without a login
        assertFalse(noLogin.getLoginUrl())
        assertFalse(noLogin.sendAttConsents())
    }
}
