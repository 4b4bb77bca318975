/*
 * Invokes each login and onboarding route action on a fresh NavHostController that starts with
 * "login" above "start", then reads where it lands. The manager's flags are flipped between calls,
 * and they accumulate, so each call's branch depends on the flags set before it. The last test
 * checks that the notifications flag held by HoldersComponent is the same object the graph's
 * LoginManager exposes, and that it reflects the stored preference.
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import app.di2.HoldersComponent
import app.di2.graphOn
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The actions the login and onboarding routes hand their screens: the next step of the first run, else back. */
@RunWith(RobolectricTestRunner::class)
class LoginRouteActionsTest {
    @get:Rule val stub = ClubBackendRule()
    private val app by lazy { LoginFixtures(stub) }

    private fun nav() = NavHostController(ApplicationProvider.getApplicationContext()).apply {
        navigatorProvider.addNavigator(ComposeNavigator())
        graph = createGraph(startDestination = "start") {
            // The five destinations the actions can lead to, plus "login", all empty.
            for (route in listOf("start", "login", "privacyPolicy", "onBoarding", "notifications", "main")) composable(route) {}
        }
        // Every controller starts on "login" above "start", so landing on "start" means the action
        // popped back.
        navigate("login")
    }

    /**
     * The policy is marked read so that actions do not detour to "privacyPolicy" unless a test
     * clears it.
     */
    private fun manager() = LoginManager(testConfig(LoginManager.LOGIN_DSP), app.guest).also {
        it.loginDsp = app.dsp(it, Session(testConfig(LoginManager.LOGIN_DSP)))
        it.isPrivacyPolicyRead = true
    }

    /**
     * The current destination's route pattern, or null when there is none.
     */
    private fun NavHostController.route() = currentDestination?.route

    @Test
    fun dspSkipLeadsToOnboardingThenNotificationsOnTheFirstRunElseBack() {
        val manager = manager()
        manager.onboardingRequired = true
        // With onboarding required, skipping goes to the wizard first.
        assertEquals("onBoarding", nav().also { LoginDspSkipAction(manager, it)() }.route())
        manager.onboardingRequired = false
        // Without onboarding, skipping goes to the notifications step while its flag is still
        // true.
        assertEquals("notifications", nav().also { LoginDspSkipAction(manager, it)() }.route())
        manager.showNotificationsFirstTime.value = false
        // Onboarding is off and the notifications flag is false, so registering goes straight to
        // "main".
        assertEquals("main", nav().also { LoginDspRegisterAction(manager, it)() }.route())
        manager.isPrivacyPolicyRead = false
        // With the policy unread, even Back leads to "privacyPolicy".
        assertEquals("privacyPolicy", nav().also { LoginDspBackAction(manager, it)() }.route())
        manager.isFirstTimeApp = false
        // The policy is still unread here, yet skipping pops to "start", so isFirstTimeApp = false
        // takes precedence over the policy check.
        assertEquals("start", nav().also { LoginDspSkipAction(manager, it)() }.route())
    }

    @Test
    fun druidBackLeadsAVerifiedLoginToNotificationsWhileTheFlagIsSetElseToMain() {
        val manager = manager()
        manager.isLogInVerified = true
        // A verified login goes back to the notifications step while the flag is true.
        assertEquals("notifications", nav().also { LoginBackAction(manager, it)() }.route())
        manager.showNotificationsFirstTime.value = false
        assertEquals("main", nav().also { LoginExitAction(manager, it)() }.route())
        manager.isLogInVerified = false
        // An unverified login simply pops back to "start".
        assertEquals("start", nav().also { LoginBackAction(manager, it)() }.route())
    }

    @Test
    fun finishingOnboardingContinuesThroughTheFlowToNotificationsWhileTheFlagIsSet() {
        val manager = manager()
        // A new manager's notifications flag is still set, so finishing onboarding lands on
        // "notifications".
        assertEquals("notifications", nav().also { LoginStateAction(manager, it)() }.route())
        manager.showNotificationsFirstTime.value = false
        assertEquals("main", nav().also { LoginStateAction(manager, it)() }.route())
    }

    @Test
    fun theStartsNotificationsFlagIsTheOneTheManagerHandsTheRoutes() {
        val graph = graphOn(stub)
        // runBlocking makes the write finish before HoldersComponent reads the preference.
        runBlocking { graph.dataStorePreferences.get().putBoolean("SHOW_NOTIFICATIONS", false) }
        val flag = HoldersComponent(graph).showNotificationsFirstTime
        // Same instance: a change through either holder is seen by the routes and the manager
        // alike.
        assertSame(flag, graph.loginManager.get().showNotificationsFirstTime)
        // False because of the value written above.
        assertFalse(flag.value)
    }
}
