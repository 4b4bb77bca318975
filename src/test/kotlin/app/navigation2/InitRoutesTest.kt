/*
 * Drives the login and onboarding composable routes inside a RouteHostActivity under Robolectric
 * and checks that each screen's actions move the NavHostController to the expected destination.
 * Each test first fills RouteHostActivity.viewModels with factories, so the screen's view model is
 * built over the ClubBackendRule backend. It then sets a NavHost whose start destination is either
 * the route under test or a route that navigates to it from a LaunchedEffect. The test waits for a
 * known text, clicks, and then waits up to thirty seconds for the controller's current route to
 * change.
 */
package app.navigation2

import analytics.DataLayerTracker
import androidx.compose.material.rememberScaffoldState
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.runtime.LaunchedEffect
import app.navigation.navigateToBoolRoute
import app.navigation4.NavRoute
import androidx.compose.ui.test.performClick
import app.auth.dsp.PostFavouritesDspUseCase
import app.auth.dsp.PostInterestsDspUseCase
import domain.usecases.GetInterestsUseCase
import domain.usecases.GetWelcomeUseCase
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.auth.dsp.GetShowPrivacyPolicyDsp
import app.authentication.LoginFixtures
import app.authentication.druid.ConvertFanToProspectUseCase
import app.authentication.druid.DeleteDruidRefreshTokenUseCase
import app.authentication.druid.GetDruidFanMeUserUseCase
import app.authentication.druid.GetPrivacyPolicyDruidUseCase
import app.authentication.druid.GetProfileDruidDspUseCase
import app.authentication.druid.GetTokenProspectUserUseCase
import app.authentication.login.LoginManager
import app.authentication.testConfig
import app.consents2.LogoutUseCase
import app.guest.GetLocalGuestUseCase
import app.notifications.usecase.PostAssociateGuestFanUseCase
import app.repositories.ClubBackendRule
import app.repositories.NotificationsRepository
import app.session.Language
import app.session.Session
import login.druid.LoginScreenDruidViewModel
import onboarding.OnboardingViewModel
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The login and onboarding routes: each leads on to the step its actions name. */
@RunWith(RobolectricTestRunner::class)
class InitRoutesTest {
    /**
     * The backend rule is the outermost link of the chain below, so it is up before the activity
     * launches and still up when the activity is torn down.
     */
    private val stub = ClubBackendRule()
    // effects on the main looper, as on Android: under the rule's default a backend answer resumed an effect on an OkHttp thread
    @OptIn(ExperimentalTestApi::class)
    private val compose = createAndroidComposeRule<RouteHostActivity>(Dispatchers.Main)
    /**
     * This rule wraps the compose rule in the chain, so it is applied before the activity starts
     * and released only after the activity has closed.
     */
    private val register = RouteHostActivity.registration()
    /**
     * RuleChain order: stub outermost, then register, then compose; inner rules start after and
     * finish before outer ones, so the activity never runs without the backend or the
     * registration.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(register).around(compose)
    /**
     * Lazy, so the fixtures are only built when a test body first reads them, which is after the
     * rule chain has started the backend.
     */
    private val app by lazy { LoginFixtures(stub) }

    /** The Druid login view model the route's hiltViewModel() is given, over the stub backend. */
    private fun druidViewModel(session: Session, manager: LoginManager): LoginScreenDruidViewModel {
        // Built once here; the factory below returns this same instance for any SavedStateHandle,
        // so the screen and the test share one view model.
        val vm = LoginScreenDruidViewModel(
            session, app.preferences, GetLocalGuestUseCase(app.guest), GetTokenProspectUserUseCase(app.profiles),
            LogoutUseCase(app.profiles), Language(id = "lang-es", code = "es"), GetShowPrivacyPolicyDsp(app.privacy),
            GetPrivacyPolicyDruidUseCase(app.privacy), GetDruidFanMeUserUseCase(app.profiles),
            ConvertFanToProspectUseCase(app.profiles), GetProfileDruidDspUseCase(app.profiles),
            PostAssociateGuestFanUseCase(NotificationsRepository(stub.config, stub.api())),
            DeleteDruidRefreshTokenUseCase(manager, session, app.profiles), manager,
        )
        // Assignment replaces the whole map, so for this test only the Druid login view model can
        // be provided to the route.
        RouteHostActivity.viewModels = mapOf(LoginScreenDruidViewModel::class.java to { _ -> vm })
        return vm
    }

    /** Route `loginDruid/{isDeleteAccount}` of the main graph: the flag names the screen, and its close goes up. */
    @Test
    fun theMainGraphsDruidLoginShowsTheDeleteAccountTitleAndCloseGoesUp() {
        // The same manager goes to the view model and to the route content, so both work on one
        // LoginManager state.
        val manager = LoginManager(testConfig(LoginManager.LOGIN_DRUID), app.guest)
        // Registers the factory before setContent, so it is in place when the route first
        // composes.
        druidViewModel(Session(testConfig(LoginManager.LOGIN_DRUID)), manager)
        // lateinit because the controller only exists once composition has run; the waits after
        // setContent read it.
        lateinit var navController: NavHostController
        compose.setContent {
            navController = rememberNavController()
            val scaffoldState = rememberScaffoldState()
            NavHost(navController, startDestination = "more") {
                // Runs once on first composition with the flag true, leaving "more" under the
                // Druid login entry; that entry below is what the close should return to.
                composable("more") { LaunchedEffect(Unit) { navController.navigateToBoolRoute(true) } }
                // The pattern pairs routeName with the {isDeleteAccount} placeholder that
                // navigateToBoolRoute fills; orEmpty() passes no argument list when the route
                // declares none.
                composable("${NavRoute.LoginDruidRoute.routeName}/{isDeleteAccount}", NavRoute.LoginDruidRoute.arguments.orEmpty(),
                    content = loginDruidScreenContent(scaffoldState, navController, DataLayerTracker(), manager))
            }
        }
        // Polls for up to 30 000 ms; the title can only appear once the flag true has reached the
        // screen through the route argument.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Delete account").fetchSemanticsNodes().isNotEmpty() }
        // The close control is found by its "back" content description.
        compose.onNodeWithContentDescription("back").performClick()
        // Passing means the close popped the login entry and "more" is current again.
        compose.waitUntil(30_000) { navController.currentDestination?.route == "more" }
    }

    /** Route `onBoarding`: skipping the wizard goes on through the login flow to the first run's notifications step. */
    @Test
    fun skippingOnboardingGoesOnToTheNotificationsStep() {
        val session = Session(testConfig(LoginManager.LOGIN_DSP))
        // loginDsp is set so that skipping can continue into the DSP login flow; app.dsp is given
        // this manager and the same session the onboarding view model uses.
        val manager = LoginManager(testConfig(LoginManager.LOGIN_DSP), app.guest).also { it.loginDsp = app.dsp(it, session) }
        // Only the onboarding view model is registered, and its session is the one the manager's
        // login flow holds.
        RouteHostActivity.viewModels = mapOf(
            OnboardingViewModel::class.java to { _ ->
                OnboardingViewModel(
                    session, PostFavouritesDspUseCase(app.profiles), GetWelcomeUseCase(app.profiles),
                    GetInterestsUseCase(app.profiles), PostInterestsDspUseCase(app.profiles),
                )
            },
        )
        lateinit var navController: NavHostController
        compose.setContent {
            navController = rememberNavController()
            NavHost(navController, startDestination = "onBoarding") {
                // OnBoardingContent returns the destination lambda, which is invoked with the
                // composable's scope receiver and the back stack entry the NavHost supplies.
                composable("onBoarding") { OnBoardingContent(manager, navController)(this, it) }
                // Empty destination: the test only checks that navigation reaches it.
                composable("notifications") {}
            }
        }
        // Waits for the wizard's first page, so Skip is only clicked once it is drawn.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Choose what you follow.").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Skip").performClick()
        // Landing on "notifications" rather than on a login route shows that skipping carried on
        // through the flow to the first-run step.
        compose.waitUntil(30_000) { navController.currentDestination?.route == "notifications" }
    }

    /** The main graph's onboarding route: skipping the wizard opens the profile above the More tab. */
    @Test
    fun skippingTheMoreTabsOnboardingOpensTheProfileAboveMore() {
        // No LoginManager is built here, because OnBoardingMoreContent is given only the
        // controller.
        val session = Session(testConfig(LoginManager.LOGIN_DSP))
        RouteHostActivity.viewModels = mapOf(
            OnboardingViewModel::class.java to { _ ->
                OnboardingViewModel(
                    session, PostFavouritesDspUseCase(app.profiles), GetWelcomeUseCase(app.profiles),
                    GetInterestsUseCase(app.profiles), PostInterestsDspUseCase(app.profiles),
                )
            },
        )
        lateinit var navController: NavHostController
        compose.setContent {
            navController = rememberNavController()
            NavHost(navController, startDestination = "more") {
                // The effect runs once, pushing onBoardingMore above "more".
                composable("more") { LaunchedEffect(Unit) { navController.navigate("onBoardingMore") } }
                composable("onBoardingMore") { OnBoardingMoreContent(navController)(this, it) }
                composable("profile") {}
            }
        }
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Choose what you follow.").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Skip").performClick()
        compose.waitUntil(30_000) { navController.currentDestination?.route == "profile" }
        // With "more" directly under "profile", the onboarding entry must have been removed from
        // the stack when the profile was opened; had it stayed, the previous route would read
        // onBoardingMore.
        assertEquals("more", navController.previousBackStackEntry?.destination?.route)
    }
}
