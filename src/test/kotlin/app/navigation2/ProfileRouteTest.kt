/*
 * Composes the profile route as NavGraphRegistrar registers it, then checks what a guest sees and
 * where Log in leads. showProfile installs a ProfileViewModel recipe built by profileViewModel
 * over the login fixtures. It then hosts the profile route, with empty destinations for the routes
 * the profile may navigate to. The guest test wires a LoginManager whose DSP and no-login
 * strategies share the test's Session. It waits for Log in, checks that Favourites is absent, and
 * follows the tap to the DSP login route. profileViewModel is internal, so other tests in the
 * module can call it as well.
 */
package app.navigation2

import analytics.DataLayerTracker
import androidx.compose.material.rememberScaffoldState
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.auth.dsp.GetCountriesUseCase
import app.auth.dsp.PatchFanMeUserUseCase
import app.auth.dsp.PostFanMeAvatarUseCase
import app.authentication.LoginFixtures
import app.authentication.druid.DeleteDruidRefreshTokenUseCase
import app.authentication.login.LoginManager
import app.authentication.login.NoLogin
import app.authentication.testConfig
import app.consents2.CreateGuestUserUseCase
import app.consents2.LogoutUseCase
import app.dao.UserDao
import app.db.entity.AuthInfoTable
import app.db.entity.FanTable
import app.onboarding.model.ContactInfo
import app.onboarding.model.SessionData
import app.repositories.ClubBackendRule
import app.repositories.DranoLinRepository
import app.session.Language
import app.session.Session
import content.awaitMain
import domain.usecases.GetStaticInterestsUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import profile.ProfileViewModel
import profile.accountProfileScreen
import usecase.dranolin.DeleteAccountDranoLinUseCase
import usecase.dranolin.SingleSignOutUserDranoLinUseCase

/** Route `profile` (NavGraphRegistrar.addProfileRoute): the signed-in fan's profile with the DSP flow's options. */
@RunWith(RobolectricTestRunner::class)
class ProfileRouteTest {
    private val stub = ClubBackendRule()
    private val compose = createAndroidComposeRule<RouteHostActivity>()
    private val register = RouteHostActivity.registration()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(register).around(compose)
    private val app by lazy { LoginFixtures(stub) }

    /**
     * This UserDao keeps nothing: getAllUsers always answers null and every write does nothing, so
     * profile edits never depend on a database.
     */
    private val users = object : UserDao {
        override suspend fun getAllUsers(): FanTable? = null
        override suspend fun insertUser(user: FanTable) {}
        override suspend fun updateUser(user: FanTable) {}
        override suspend fun deleteUser(user: FanTable) {}
    }

    private lateinit var navController: NavHostController

    private fun showProfile(session: Session, manager: LoginManager) {
        // The map is replaced, not merged, so ProfileViewModel is the only view model
        // hiltViewModel can build in this host.
        RouteHostActivity.viewModels = mapOf(ProfileViewModel::class.java to { _ -> profileViewModel(app, stub, session, manager, users) })
        compose.setContent {
            navController = rememberNavController()
            val scaffoldState = rememberScaffoldState()
            NavHost(navController, startDestination = "profile") {
                // The registrar adds the profile route to this NavGraphBuilder; favourites, more
                // and loginDsp exist only as destinations a tap from the profile can land on.
                NavGraphRegistrar.addProfileRoute(scaffoldState, navController, this, DataLayerTracker(), manager) {}
                composable("favourites") {}
                composable("more") {}
                composable("loginDsp/{isDeleteAccount}") {}
            }
        }
    }

    @Test
    fun theGuestsProfileOffersTheLogin() {
        val session = Session(testConfig(LoginManager.LOGIN_DSP))
        // The manager and both strategies share the test's session; that session has no session
        // data, and the test expects the guest's Log in option.
        val manager = LoginManager(testConfig(LoginManager.LOGIN_DSP), app.guest).also {
            it.loginDsp = app.dsp(it, session)
            it.noLogin = NoLogin(CreateGuestUserUseCase(app.guests), session)
        }
        showProfile(session, manager)
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Log in").fetchSemanticsNodes().isNotEmpty() }
        // Favourites must not be offered while the profile shows the guest's Log in.
        compose.onNodeWithText("Favourites").assertDoesNotExist()
        compose.onNodeWithText("Log in").performClick()
        // The route template loginDsp/{isDeleteAccount} shows that the login screen was reached;
        // the argument's value is not checked.
        compose.waitUntil(30_000) { navController.currentDestination?.route == "loginDsp/{isDeleteAccount}" }
    }
}

/** The profile's view model over the fixtures' backend client, as the factory builds it. */
internal fun profileViewModel(app: LoginFixtures, stub: ClubBackendRule, session: Session, manager: LoginManager, users: UserDao): ProfileViewModel {
    // The DranoLin repository is built on the fixtures' preferences, guest, fan and auth objects,
    // and is shared by the single-sign-out and delete-account use cases.
    val drano = DranoLinRepository(stub.config, stub.api(), app.preferences, app.guest, app.fan, app.auth)
    // Arguments follow ProfileViewModel's parameter order; the language is fixed to id lang-es
    // with code es, and the manager passed in is the same one the route receives.
    return ProfileViewModel(
        Language(id = "lang-es", code = "es"), session, GetCountriesUseCase(app.profiles),
        PatchFanMeUserUseCase(session, app.profiles, users), PostFanMeAvatarUseCase(session, app.profiles),
        DeleteDruidRefreshTokenUseCase(manager, session, app.profiles), LogoutUseCase(app.profiles), manager,
        SingleSignOutUserDranoLinUseCase(drano), DeleteAccountDranoLinUseCase(drano),
        GetStaticInterestsUseCase(app.profiles),
    )
}
