/*
 * Checks ConditionalSignOutAction with a LoginManager whose loginDsp comes from LoginFixtures, on
 * a bare NavHostController. The action takes a flag, the manager, the controller and a fallback,
 * and is run by invoking it. After each call the test reads the controller's current route and a
 * fallback counter.
 */
package app.navigation2

import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import app.authentication.LoginFixtures
import app.authentication.login.LoginManager
import app.authentication.testConfig
import app.repositories.ClubBackendRule
import app.session.Session
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The layout screen's sign-out action: idle unless asked, a verified login to the flow's welcome, else the caller's fallback. */
@RunWith(RobolectricTestRunner::class)
class ConditionalSignOutActionTest {
    @get:Rule val stub = ClubBackendRule()
    private val app by lazy { LoginFixtures(stub) }

    /**
     * A ComposeNavigator must be added before the graph is set, since composable destinations need
     * it; the graph holds only the start route and the DSP login route.
     */
    private fun nav() = NavHostController(ApplicationProvider.getApplicationContext()).apply {
        navigatorProvider.addNavigator(ComposeNavigator())
        graph = createGraph(startDestination = "start") {
            composable("start") {}
            composable("loginDsp/{isDeleteAccount}") {}
        }
    }

    @Test
    fun signOutGoesToWelcomeOnlyForAVerifiedLoginElseToTheFallback() {
        val session = Session(testConfig(LoginManager.LOGIN_DSP))
        val manager = LoginManager(testConfig(LoginManager.LOGIN_DSP), app.guest)
        manager.loginDsp = app.dsp(manager, session)
        var fallback = 0
        val nav = nav()

        manager.isLogInVerified = true
        // With the flag false nothing happens even for a verified login, so the route stays start.
        ConditionalSignOutAction(false, manager, nav) { fallback++ }()
        assertEquals("start", nav.currentDestination?.route)

        ConditionalSignOutAction(true, manager, nav) { fallback++ }()
        assertEquals("loginDsp/{isDeleteAccount}", nav.currentDestination?.route)
        // fallback is shared across calls, so 0 here and 1 below show that only the unverified
        // call used it.
        assertEquals(0, fallback)

        manager.isLogInVerified = false
        // A new controller, so the earlier move to the login route cannot hide whether this call
        // navigates.
        val other = nav()
        ConditionalSignOutAction(true, manager, other) { fallback++ }()
        assertEquals("start", other.currentDestination?.route)
        assertEquals(1, fallback)
    }
}
