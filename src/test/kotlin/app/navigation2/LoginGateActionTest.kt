/*
 * Checks LoginGateAction against a bare NavHostController that has only a start route and the DSP
 * login route. The test calls the gate three times and checks where the controller is and how many
 * times the callback ran. Before the manager has its flows, the gate does nothing. Once noLogin
 * and loginDsp are set, a guest is sent to the login route. With a config that has no login flow,
 * the caller's callback runs instead.
 */
package app.navigation2

import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import app.authentication.LoginFixtures
import app.authentication.login.LoginManager
import app.authentication.login.NoLogin
import app.authentication.testConfig
import app.consents2.CreateGuestUserUseCase
import app.repositories.ClubBackendRule
import app.session.Session
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The content routes' login gate: idle until the flows are handed over, a guest to the flow's welcome, anyone else to the caller. */
@RunWith(RobolectricTestRunner::class)
class LoginGateActionTest {
    @get:Rule val stub = ClubBackendRule()
    private val app by lazy { LoginFixtures(stub) }

    /**
     * Built directly, with a ComposeNavigator added so composable destinations can be registered
     * without composing any UI.
     */
    private fun nav() = NavHostController(ApplicationProvider.getApplicationContext()).apply {
        navigatorProvider.addNavigator(ComposeNavigator())
        graph = createGraph(startDestination = "start") {
            composable("start") {}
            composable("loginDsp/{isDeleteAccount}") {}
        }
    }

    @Test
    fun theGateWaitsForTheFlowsThenSendsAGuestToWelcomeAndOthersToTheCaller() {
        val session = Session(testConfig(LoginManager.LOGIN_DSP))
        val manager = LoginManager(testConfig(LoginManager.LOGIN_DSP), app.guest)
        val nav = nav()
        var called = 0
        // called counts how many times the caller's callback runs.
        val gate = LoginGateAction(manager, nav) { called++ }

        // Neither noLogin nor loginDsp is set yet, so the gate leaves the controller on "start"
        // and does not call back.
        gate()
        assertEquals("start", nav.currentDestination?.route)
        assertEquals(0, called)

        manager.noLogin = NoLogin(CreateGuestUserUseCase(app.guests), session)
        manager.loginDsp = app.dsp(manager, session)
        gate()
        // currentDestination.route holds the pattern, not the filled-in path.
        assertEquals("loginDsp/{isDeleteAccount}", nav.currentDestination?.route)
        assertEquals(0, called)

        // Without a login flow the user is no guest: the caller's callback runs.
        val none = LoginManager(testConfig("guest"), app.guest).apply { noLogin = NoLogin(CreateGuestUserUseCase(app.guests), session) }
        // A fresh controller and manager, so called goes from 0 to 1 only through this gate.
        LoginGateAction(none, nav()) { called++ }()
        assertEquals(1, called)
    }
}
