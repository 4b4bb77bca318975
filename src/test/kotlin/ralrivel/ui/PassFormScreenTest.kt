/*
 * Tests the pass edit form's delete confirmation with Robolectric and Compose against the backend
 * served by ClubBackendRule. passesViewModel signs fan-1 in through a code issued by the backend
 * and builds the passes view model from use cases that share one profile repository. editForm
 * places the form inside a Scaffold, so its snackbars have somewhere to show. The test waits for
 * the form to load, empties the backend's passes, confirms the delete, and then expects a 404
 * message and no success text.
 */
package ralrivel.ui

import analytics.DataLayerTracker
import androidx.activity.ComponentActivity
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.compose.rememberNavController
import app.authentication.LoginFixtures
import app.authentication.druid.DeleteDruidRefreshTokenUseCase
import app.authentication.login.LoginManager
import app.authentication.testConfig
import app.consents2.LogoutUseCase
import app.onboarding.model.SessionData
import app.ralrivel.*
import app.ralrivel.validation.RalriVelValidationViewModel
import app.repositories.ClubBackendRule
import app.repositories.CountryRepository
import app.session.Session
import football.registerComponentActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Route `newEditRalriVel` (the pass form): its delete confirmation against the club backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PassFormScreenTest {
    private val stub = ClubBackendRule()
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * Order is backend rule outermost, then the activity registration, then the compose rule, so
     * the backend outlives the UI that calls it.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(stub).around(registerComponentActivity()).around(compose)

    /**
     * The signed-in session comes from exchanging a code that the backend issued for fan-1; a
     * missing token fails the test through !!.
     */
    private fun passesViewModel(): RalriVelViewModel {
        val app = LoginFixtures(stub)
        val profile = app.profiles
        val session = Session(testConfig(LoginManager.LOGIN_DSP))
        val tokens = runBlocking { profile.getTokenUser(stub.backend.tokens.issueCode("fan-1"))!! }
        session.sessionData = SessionData(tokens.accessToken!!, tokens.refreshToken!!)
        return RalriVelViewModel(
            session, RalriVelDataSourceHolder(session, profile), GetRalriVelByIdUseCase(session, profile),
            NewRalriVelUseCase(session, profile), DeleteRalriVelUseCase(session, profile), EditRalriVelUseCase(session, profile),
            DownloadRalriVelUseCase(session, profile), DeleteDruidRefreshTokenUseCase(LoginManager(testConfig(LoginManager.LOGIN_DSP), app.guest), session, profile),
            LogoutUseCase(profile), GetRalriVelPersonalDataByIdUseCase(session, profile), EditRalriVelPersonalDataUseCase(session, profile),
            GetCountriesDPUseCase(session, CountryRepository(stub.config, stub.api())), GetStreetTypesUseCase(session, profile),
        )
    }

    /**
     * Compose's waitUntil polls for up to 30 000 ms and fails the test if no node with the text
     * appears in that time.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(30_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    // The app's main scaffold shows the snackbars of the scaffold state its screens are given.
    private fun editForm(passes: RalriVelViewModel) = compose.setContent {
        val scaffoldState = rememberScaffoldState()
        Scaffold(scaffoldState = scaffoldState) {
            // The form is opened for pass-1, and the scaffold state is passed in so that its
            // messages reach the scaffold above.
            NewEditRalriVelDrawer(rememberNavController(), scaffoldState, false, "pass-1", {}, passes, DataLayerTracker(), RalriVelValidationViewModel(SavedStateHandle()))
        }
    }

    @Test
    fun aFailedDeleteShowsItsErrorAndNotTheSuccess() {
        editForm(passesViewModel())
        // Waiting for the fan's first name shows that the pass was loaded into the form before
        // anything is clicked.
        waitForText("Ana")
        // The backend's passes are removed only after the form has loaded, so the delete request
        // is the call that fails.
        stub.backend.data.list("settings.passes").clear()
        compose.onNodeWithText("Delete").performClick()
        compose.onNodeWithText("Accept").performClick()
        // substring = true matches any text that contains 404, such as a longer error message.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("404", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // Zero nodes with Pass deleted confirms that the failure path did not also show the
        // success message.
        assertEquals(0, compose.onAllNodesWithText("Pass deleted").fetchSemanticsNodes().size)
    }
}
