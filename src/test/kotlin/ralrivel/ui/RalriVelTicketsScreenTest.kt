/*
 * Tests that the fan's passes list shows a download error when the backend no longer has the pass.
 * signedIn exchanges a code the backend issued for fan-1 for tokens and stores them in a session.
 * anasPasses adds the fan's contact info and builds the passes view model through passesViewModel.
 * The screen is hosted in a one-route NavHost inside a Scaffold, so its snackbar messages can
 * appear.
 */
package ralrivel.ui

import androidx.activity.ComponentActivity
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.authentication.LoginFixtures
import app.authentication.druid.DeleteDruidRefreshTokenUseCase
import app.authentication.login.LoginManager
import app.authentication.testConfig
import app.consents2.LogoutUseCase
import app.onboarding.model.ContactInfo
import app.onboarding.model.SessionData
import analytics.DataLayerTracker
import app.ralrivel.*
import app.repositories.ClubBackendRule
import app.repositories.CountryRepository
import app.session.Session
import football.registerComponentActivity
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Route `ralriVel` (the fan's passes): a download of a pass the club backend stand-in no longer has. */
@RunWith(RobolectricTestRunner::class)
class RalriVelTicketsScreenTest {
    private val stub = ClubBackendRule()
    val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(stub).around(registerComponentActivity()).around(compose)

    /**
     * Every use case shares the fixtures' profile repository, and the countries use case has its
     * own CountryRepository on the same backend.
     */
    private fun passesViewModel(session: Session, app: LoginFixtures): RalriVelViewModel {
        val profile = app.profiles
        return RalriVelViewModel(
            session, RalriVelDataSourceHolder(session, profile), GetRalriVelByIdUseCase(session, profile),
            NewRalriVelUseCase(session, profile), DeleteRalriVelUseCase(session, profile), EditRalriVelUseCase(session, profile),
            DownloadRalriVelUseCase(session, profile), DeleteDruidRefreshTokenUseCase(LoginManager(testConfig(LoginManager.LOGIN_DSP), app.guest), session, profile),
            LogoutUseCase(profile), GetRalriVelPersonalDataByIdUseCase(session, profile), EditRalriVelPersonalDataUseCase(session, profile),
            GetCountriesDPUseCase(session, CountryRepository(stub.config, stub.api())), GetStreetTypesUseCase(session, profile),
        )
    }

    /**
     * The double !! makes the test fail at once if the exchange returns no tokens or a token field
     * is null.
     */
    private fun signedIn(app: LoginFixtures): Session {
        val session = Session(testConfig(LoginManager.LOGIN_DSP))
        val tokens = runBlocking { app.profiles.getTokenUser(stub.backend.tokens.issueCode("fan-1"))!! }
        session.sessionData = SessionData(tokens.accessToken!!, tokens.refreshToken!!)
        return session
    }

    /** The passes view model of the signed-in fan Ana. */
    private fun anasPasses(): RalriVelViewModel {
        val app = LoginFixtures(stub)
        val session = signedIn(app).apply {
            // Only the id fan-1 and the first name matter here; the list row asserted below shows
            // that first name.
            user = ContactInfo("fan-1", "", "", "Ana", "Fan", "", "", "", "", "", "", "", "", "", "", "", false, emptyList(), "", null)
        }
        return passesViewModel(session, app)
    }

    @Test
    fun aPassTheBackendNoLongerHasShowsTheDownloadError() {
        val passes = anasPasses()
        compose.setContent {
            val navController = rememberNavController()
            val scaffoldState = rememberScaffoldState()
            // the main scaffold, whose snackbars the screens show through its state
            Scaffold(scaffoldState = scaffoldState) {
                // A single route is enough, because the screen's navigation callbacks are empty
                // lambdas in this test.
                NavHost(navController, startDestination = "ralriVel") {
                    composable("ralriVel") { RalriVelScreen(navController, scaffoldState, passes, {}, {}, {}, {}, {}, DataLayerTracker()) }
                }
            }
        }
        // The row, made of the fan's name and a document number, appears once the passes list has
        // loaded.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Ana / 12345678Z").fetchSemanticsNodes().isNotEmpty() }
        // the failed download's message reaches the snackbar the list shows
        stub.backend.data.list("settings.passes").removeIf { it["id"] == "pass-1" }
        // Download is clicked after pass-1 was removed from the backend, so the request cannot
        // find it.
        compose.onNodeWithText("Download").performClick()
        // There is no explicit assertion: if no text containing not found appears within 30 000
        // ms, waitUntil throws and the test fails.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("not found", substring = true).fetchSemanticsNodes().isNotEmpty() }
    }
}
