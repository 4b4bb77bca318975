package app.navigation2

import analytics.DataLayerTracker
import android.net.Uri
import androidx.compose.material.rememberScaffoldState
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.auth.dsp.GetTokenUserDspUseCase
import app.authentication.LoginFixtures
import app.authentication.druid.GetLoginUrlDspUseCase
import app.authentication.login.LoginManager
import app.authentication.testConfig
import app.dao.UserDao
import app.db.entity.FanTable
import app.onboarding.model.ContactInfo
import app.repositories.ClubBackendRule
import app.session.Session
import content.awaitMain
import either.Either
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import profile.ProfileViewModel

/** Route `editProfile` (EditProfileContent): the signed-in fan's data, edited and saved through the stub backend. */
@RunWith(RobolectricTestRunner::class)
class EditProfileRouteTest {
    private val stub = ClubBackendRule()
    private val compose = createAndroidComposeRule<RouteHostActivity>()
    private val register = RouteHostActivity.registration()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(register).around(compose)
    private val app by lazy { LoginFixtures(stub) }

    private val users = object : UserDao {
        var row: FanTable? = FanTable(0, "fan-1", "Ana", "Ruiz", "ES", "ana@example.org", "", false, "fan", "")
        override suspend fun getAllUsers() = row
        override suspend fun insertUser(user: FanTable) { row = user }
        override suspend fun updateUser(user: FanTable) { row = user }
        override suspend fun deleteUser(user: FanTable) { row = null }
    }

    @Test
    fun theFansDataIsShownAndASavedEditGoesBack() {
        val session = Session(testConfig(LoginManager.LOGIN_DSP))
        val loginUrl = runBlocking { (GetLoginUrlDspUseCase(app.profiles).fetchLoginUrlDsp() as Either.Right).value.url }
        val code = Uri.parse(app.signInRedirect(loginUrl)).getQueryParameter("code")!!
        session.sessionData = runBlocking { (GetTokenUserDspUseCase(app.profiles)(code) as Either.Right).value!! }
        session.user = ContactInfo("fan-1", "ana@example.org", "", "Ana", "Ruiz", "", "", "", "", "", "", "", "", "", "", "",
            false, emptyList(), "fan", null)
        val manager = LoginManager(testConfig(LoginManager.LOGIN_DSP), app.guest).also { it.loginDsp = app.dsp(it, session) }
        RouteHostActivity.viewModels = mapOf(ProfileViewModel::class.java to { _ -> profileViewModel(app, stub, session, manager, users) })
        lateinit var navController: NavHostController
        compose.setContent {
            navController = rememberNavController()
            val scaffoldState = rememberScaffoldState()
            NavHost(navController, startDestination = "profile") {
                composable("profile") {}
                composable("editProfile") { EditProfileContent(scaffoldState, navController, DataLayerTracker())(this, it) }
            }
        }
        compose.runOnIdle { navController.navigate("editProfile") }
        awaitMain { compose.onAllNodesWithText("ana@example.org").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Ruiz").assertExists()
        compose.onNodeWithText("Ana").performTextReplacement("Anna")
        compose.onNodeWithText("Save").performClick()
        // The save runs in the screen's composition scope, which resumes on frames.
        compose.waitUntil(30_000) { navController.currentDestination?.route == "profile" }
        val fan = runBlocking { app.profiles.getFanMeUser(session.sessionData!!.accessToken) }
        assertEquals("Anna" to "Ruiz", fan.name to fan.surname)
    }
}
