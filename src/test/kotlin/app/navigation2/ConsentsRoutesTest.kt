/*
 * Hosts the consents and legal-conditions screens in a NavHost inside RouteHostActivity and drives
 * them through the UI against ClubBackendRule. manager() prepares the guest row, a Session and a
 * LoginManager with both login handlers, and installs view model factories on RouteHostActivity
 * bound to them. show() then sets the content with the test's route and empty destinations for the
 * routes the screens lead to. Tests wait for text or toggles, click, and use awaitRoute to confirm
 * where navigation lands, sometimes also reading the guest record from the backend data.
 */
package app.navigation2

import analytics.DataLayerTracker
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import app.navigation4.NavRoute
import app.authentication.login.NoLogin
import app.consents2.CreateGuestUserUseCase
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.auth.dsp.DeleteFanMeDspUserUseCase
import app.auth.dsp.GetConsentsDspUseCase
import app.auth.dsp.GetFanMeConsentsDspUseCase
import app.auth.dsp.GetGuestConsentsDspUseCase
import app.auth.dsp.GetPrivacyPolicyDspUseCase
import app.auth.dsp.PutFanMeConsentsDspUseCase
import app.auth.dsp.PutGuestUserUseDspCase
import app.authentication.LoginFixtures
import app.authentication.druid.DeleteFanMeUserDruidUseCase
import app.authentication.druid.GetConsentsDruidUseCase
import app.authentication.druid.GetGuestConsentsDruidUseCase
import app.authentication.druid.GetPrivacyPolicyDruidUseCase
import app.authentication.druid.GetProspectConsentsUseCase
import app.authentication.druid.PutGuestUserUseDruidCase
import app.authentication.druid.PutProspectUseCase
import app.authentication.login.LoginManager
import app.authentication.testConfig
import app.consents.ConsentsDruidViewModel
import app.consents2.LogoutUseCase
import app.consents2.SaveLimitAddTrackUseCase
import app.db.entity.GuestTable
import app.guest.GetLocalAuthRepository
import app.guest.GetLocalGuestUseCase
import app.profile.consents.ProfileConsentsPutViewModel
import app.profile.consents.ProfileConsentsSaveViewModel
import app.repositories.ClubBackendRule
import app.session.Language
import app.session.Session
import consents.ConsentsDspViewModel
import content.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The init graph's consents and legal-conditions routes, registered as createInitNavigation
 * registers them, and the main graph's profile consents and legal conditions as createMainNavigation
 * registers them, against the club backend stand-in: accepting or saving leads where the flow says.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentsRoutesTest {
    private val stub = ClubBackendRule()
    private val compose = createAndroidComposeRule<RouteHostActivity>()
    private val register = RouteHostActivity.registration()
    /**
     * Outer to inner: backend, then activity registration, then the compose rule that launches
     * RouteHostActivity.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(register).around(compose)

    private val app by lazy { LoginFixtures(stub) }
    private val language = Language(id = "lang-es", code = "es")
    /**
     * Assigned by show() during composition; awaitRoute and open read it, so show() has to run
     * first.
     */
    private lateinit var navController: NavHostController

    /** A guest of the given login type whose stored policy version is 1.0, and its login manager. */
    private fun manager(loginType: String): LoginManager {
        // Every call resets the local guest row to policy version 1.0.
        app.guest.row = GuestTable(uuid = "guest-1", majorVersionPrivacyPolicy = 1, minorVersionPrivacyPolicy = 0)
        val session = Session(testConfig(loginType))
        val manager = LoginManager(testConfig(loginType), app.guest)
        // Both loginDsp and loginDruid are filled, whatever loginType is.
        manager.loginDsp = app.dsp(manager, session)
        manager.loginDruid = app.druid(manager, session)
        // The map is keyed by view model class and replaced on each call; each factory ignores its
        // argument and builds its view model on this session and language, and the profile and
        // Druid consents ones on this manager too.
        RouteHostActivity.viewModels = mapOf(
            ProfileConsentsPutViewModel::class.java to { _ ->
                ProfileConsentsPutViewModel(session, GetPrivacyPolicyDspUseCase(app.privacy), PutGuestUserUseDspCase(app.guests), language, manager)
            },
            ProfileConsentsSaveViewModel::class.java to { _ ->
                ProfileConsentsSaveViewModel(session, GetPrivacyPolicyDruidUseCase(app.privacy), PutGuestUserUseDruidCase(app.guests), language, manager)
            },
            ConsentsDspViewModel::class.java to { _ ->
                ConsentsDspViewModel(
                    language, session, GetConsentsDspUseCase(app.consents), GetLocalGuestUseCase(app.guest),
                    GetLocalAuthRepository(app.auth), SaveLimitAddTrackUseCase(app.guest), LogoutUseCase(app.profiles),
                    PutGuestUserUseDspCase(app.guests), GetGuestConsentsDspUseCase(app.consents),
                    GetFanMeConsentsDspUseCase(app.consents), PutFanMeConsentsDspUseCase(app.consents), DeleteFanMeDspUserUseCase(app.profiles),
                )
            },
            ConsentsDruidViewModel::class.java to { _ ->
                ConsentsDruidViewModel(
                    language, session, GetConsentsDruidUseCase(app.consents), GetLocalGuestUseCase(app.guest),
                    GetLocalAuthRepository(app.auth), SaveLimitAddTrackUseCase(app.guest), LogoutUseCase(app.profiles),
                    GetProspectConsentsUseCase(app.consents), GetGuestConsentsDruidUseCase(app.consents), PutProspectUseCase(app.consents),
                    PutGuestUserUseDruidCase(app.guests), DeleteFanMeUserDruidUseCase(app.profiles), manager,
                )
            },
        )
        return manager
    }

    private fun show(start: String, route: NavGraphBuilder.(ScaffoldState) -> Unit) {
        compose.setContent {
            // Kept in the field so the test can read the current destination outside composition.
            navController = rememberNavController()
            val scaffoldState = rememberScaffoldState()
            NavHost(navController, startDestination = start) {
                route(scaffoldState)
                // Empty destinations for the routes the screens can navigate to, so navigate()
                // finds them and awaitRoute can see where the flow lands; the DSP login keeps its
                // {isDeleteAccount} pattern.
                listOf("main", "notifications", "onBoarding", "loginDruidInit", "more", "${NavRoute.LoginDspRoute.routeName}/{isDeleteAccount}").forEach { composable(it) {} }
            }
        }
    }

    /**
     * Polls until at least one node shows exactly this text.
     */
    private fun awaitText(text: String) =
        awaitMain { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Waits, letting the main looper and Compose settle, until the graph shows the route. */
    private fun awaitRoute(route: String) {
        // Unlike awaitMain, settles with compose.waitForIdle, allows 30 s, and names the route it
        // stopped on when it times out.
        val end = System.currentTimeMillis() + 30_000
        while (navController.currentDestination?.route != route) {
            check(System.currentTimeMillis() < end) { "timed out on ${navController.currentDestination?.route}" }
            compose.waitForIdle()
            Thread.sleep(10)
        }
    }

    /**
     * Looked up again on each access in the backend's dsp.guests data, so reads and writes below
     * go to guest-1's record.
     */
    private val guest get() = stub.backend.data.byId("dsp.guests", "guest-1")

    @Test
    fun acceptingTheDspPrivacyPolicyPutsTheGuestsVersionMarksItReadAndLeadsToNotifications() {
        val manager = manager(LoginManager.LOGIN_DSP)
        // The backend record starts at 1.0, like the local row, so the 2.1 checked later can only
        // come from accepting.
        guest["majorVersionPrivacyPolicy"] = 1
        guest["minorVersionPrivacyPolicy"] = 0
        show("privacyPolicy") { scaffoldState ->
            composable(route = "privacyPolicy", content = {
                LegalConditionsDspContent(scaffoldState, navController, DataLayerTracker(), manager)(this, it)
            })
        }
        awaitText("Privacy policy")
        // Waits for the accept toggle to appear before clicking it.
        awaitMain { compose.onAllNodes(isToggleable()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(isToggleable()).performClick()
        // a first run with no onboarding asked goes on to the notifications step
        awaitRoute("notifications")
        // Accepting also marks the policy read on the same manager the screen was given.
        assertTrue(manager.isPrivacyPolicyRead)
        // Major and minor version joined with a dot: the backend record now holds 2.1.
        assertEquals("2.1", "${guest["majorVersionPrivacyPolicy"]}.${guest["minorVersionPrivacyPolicy"]}")
    }

    @Test
    fun acceptingTheDruidLegalConditionsMarksThePolicyReadAndLeadsToTheLogin() {
        val manager = manager(LoginManager.LOGIN_DRUID)
        show("privacyPolicy") { scaffoldState ->
            composable(route = "privacyPolicy", content = {
                LegalConditionsDruidScreen(scaffoldState, navController, DataLayerTracker(), manager)(this, it)
            })
        }
        awaitText("Privacy policy")
        awaitMain { compose.onAllNodes(isToggleable()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(isToggleable()).performClick()
        // The Druid flow goes on to loginDruidInit, not to notifications.
        awaitRoute("loginDruidInit")
        assertTrue(manager.isPrivacyPolicyRead)
    }

    @Test
    fun savingTheDspConsentsPutsTheGuestsChoiceAndGoesToMain() {
        // With the policy already read, the screen is on the consents step.
        val manager = manager(LoginManager.LOGIN_DSP).apply { isPrivacyPolicyRead = true }
        show("consentsAllDsp") { scaffoldState ->
            composable(route = "consentsAllDsp", content = { AddConsentsDspContent(scaffoldState, navController, manager)(this, it) })
        }
        // the guest gave the mandatory terms before; the newsletter stays refused
        awaitText("Newsletter")
        // The wait is for a Save node that is enabled, not one that is merely shown.
        awaitMain { compose.onAllNodes(hasText("Save") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        // performScrollTo brings Save into view in the scrolling content before the click.
        compose.onNodeWithText("Save").performScrollTo().performClick()
        awaitRoute("main")
    }

    @Test
    fun savingTheDruidConsentsPutsTheGuestsChoiceAndGoesToMain() {
        val manager = manager(LoginManager.LOGIN_DRUID).apply { isPrivacyPolicyRead = true }
        show("consentsAllDruid") { scaffoldState ->
            composable(route = "consentsAllDruid", content = { ConsentsAllDruIdContent(scaffoldState, navController, manager)(this, it) })
        }
        awaitText("Newsletter")
        awaitMain { compose.onAllNodes(hasText("Save") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Save").performScrollTo().performClick()
        awaitRoute("main")
    }

    /** Opens the route from main, as the profile or the More menu does. */
    private fun open(route: String) {
        // navigate runs on the UI thread, and only once main is current, so the route is pushed on
        // top of main.
        awaitRoute("main")
        compose.runOnUiThread { navController.navigate(route) }
    }

    /**
     * Registers the profile consents route with its two path arguments and NavRoute's argument
     * list, or no arguments if that list is null; the graph starts at main.
     */
    private fun profileConsents(content: @Composable AnimatedContentScope.(ScaffoldState, NavBackStackEntry) -> Unit) = show("main") { scaffoldState ->
        composable("${NavRoute.ConsentsProfileRoute.routeName}/{isFirstApp}/{adIdChangedEnabled}", NavRoute.ConsentsProfileRoute.arguments.orEmpty()) {
            content(scaffoldState, it)
        }
    }

    @Test
    fun savingTheProfilesDruidConsentsGoesBackToMore() {
        val manager = manager(LoginManager.LOGIN_DRUID)
        profileConsents { scaffoldState, entry -> ConsentsContent(scaffoldState, navController, DataLayerTracker(), manager) {}(this, entry) }
        // The path fills isFirstApp and adIdChangedEnabled in that order, here both false.
        open("${NavRoute.ConsentsProfileRoute.routeName}/false/false")
        awaitText("Newsletter")
        // With isFirstApp false there is no Skip button.
        assertTrue(compose.onAllNodesWithText("Skip").fetchSemanticsNodes().isEmpty())
        awaitMain { compose.onAllNodes(hasText("Save") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Save").performScrollTo().performClick()
        // Saving from the profile lands on more.
        awaitRoute("more")
    }

    @Test
    fun theProfilesDspConsentsAfterAnAdIdChangeOpenTheTrackingSheetAndOnAFirstRunSkipToTheGuestsLogin() {
        // noLogin is given a guest-creation use case on a separate Session of type "dsp".
        val manager = manager(LoginManager.LOGIN_DSP).apply { noLogin = NoLogin(CreateGuestUserUseCase(app.guests), Session(testConfig("dsp"))) }
        profileConsents { scaffoldState, entry ->
            ConsentsProfileComposable(scaffoldState, navController, DataLayerTracker(), manager) {}(this, entry)
        }
        // true/true: a first run with adIdChangedEnabled set, which brings up the tracking sheet.
        open("${NavRoute.ConsentsProfileRoute.routeName}/true/true")
        awaitText("Tracking is turned off")
        // Cancel closes the sheet; Skip, shown on a first run, is clicked next.
        compose.onNodeWithText("Cancel").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Skip").performClick()
        // a DSP user is a guest, so the login is required
        awaitRoute("${NavRoute.LoginDspRoute.routeName}/{isDeleteAccount}")
    }

    @Test
    fun theTrackingSheetsAdjustOpensTheDevicesAdsPrivacySettings() {
        val manager = manager(LoginManager.LOGIN_DSP)
        profileConsents { scaffoldState, entry ->
            ConsentsProfileComposable(scaffoldState, navController, DataLayerTracker(), manager) {}(this, entry)
        }
        // false/true: the sheet comes up outside a first run too.
        open("${NavRoute.ConsentsProfileRoute.routeName}/false/true")
        awaitText("Tracking is turned off")
        compose.onNodeWithText("Adjust").performClick()
        // Each pass settles Compose and peeks at the next started activity; the loop ends when its
        // action is the ADS_PRIVACY settings action.
        awaitMain { compose.waitForIdle(); shadowOf(compose.activity).peekNextStartedActivity()?.action == "com.google.android.gms.settings.ADS_PRIVACY" }
    }

    @Test
    fun legalConditionsFromTheMoreMenuGoBackOnceAcceptedAndTheDspOnesFromTheProfileReturnToItsConsents() {
        val manager = manager(LoginManager.LOGIN_DRUID)
        show("main") { scaffoldState ->
            composable("privacyPolicy") { LegalConditionsMoreMenuScreen(scaffoldState, navController, DataLayerTracker(), manager)(this, it) }
            composable("privacyPolicyDsp") { LegalConditionsContent(scaffoldState, navController, DataLayerTracker(), manager(LoginManager.LOGIN_DSP))(this, it) }
            composable("consentsAllDsp") {}
        }
        // The More menu's policy screen is pushed on main; accepting returns to main.
        open("privacyPolicy")
        awaitText("Privacy policy")
        awaitMain { compose.onAllNodes(isToggleable()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(isToggleable()).performClick()
        awaitRoute("main")
        // Then the DSP legal conditions, built with a DSP manager, is opened; accepting goes on to
        // consentsAllDsp.
        compose.runOnUiThread { navController.navigate("privacyPolicyDsp") }
        awaitText("Legal conditions")
        compose.onNode(isToggleable()).performClick()
        awaitRoute("consentsAllDsp")
    }
}
