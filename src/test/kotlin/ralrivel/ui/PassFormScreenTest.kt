package ralrivel.ui

import analytics.DataLayerTracker
import androidx.activity.ComponentActivity
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.compose.rememberNavController
import app.authentication.LoginFixtures
import app.authentication.druid.DeleteDruidRefreshTokenUseCase
import app.authentication.login.LoginManager
import app.authentication.testConfig
import app.consents2.LogoutUseCase
import app.onboarding.model.SessionData
import app.ralrivel.*
import app.ralrivel.validation.PersonalDataRalriVelValidationViewModel
import app.ralrivel.validation.RalriVelValidationViewModel
import app.repositories.ClubBackendRule
import app.repositories.CountryRepository
import app.session.Session
import football.registerComponentActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Routes `newEditRalriVel` (the pass form, with its replace and delete confirmations) and `editPersonalDataRalriVel` (the subscriber data) against the club backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PassFormScreenTest {
    private val stub = ClubBackendRule()
    val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(stub).around(registerComponentActivity()).around(compose)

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

    private fun waitForText(text: String) =
        compose.waitUntil(30_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    // The app's main scaffold shows the snackbars of the scaffold state its screens are given.
    private fun editForm(passes: RalriVelViewModel) = compose.setContent {
        val scaffoldState = rememberScaffoldState()
        Scaffold(scaffoldState = scaffoldState) {
            NewEditRalriVelDrawer(rememberNavController(), scaffoldState, false, "pass-1", {}, passes, DataLayerTracker(), RalriVelValidationViewModel(SavedStateHandle()))
        }
    }

    @Test
    fun anEditedPassIsSavedAfterTheReplaceConfirmation() {
        editForm(passesViewModel())
        waitForText("Ana")
        compose.onNodeWithText("Ana").performTextReplacement("Ana Maria")
        compose.onNodeWithText("Save").performClick()
        compose.onNodeWithText("This replaces the current pass").assertExists()
        compose.onNodeWithText("Accept").performClick()
        compose.waitUntil(30_000) { stub.backend.data.byId("settings.passes", "pass-1")["name"] == "Ana Maria" }
        // the PIN left empty keeps the pass's PIN
        assertEquals("4321", stub.backend.data.byId("settings.passes", "pass-1")["pin"])
    }

    @Test
    fun aNewPassFilledInIsAddedForTheFan() {
        val passes = passesViewModel()
        compose.setContent {
            val scaffoldState = rememberScaffoldState()
            Scaffold(scaffoldState = scaffoldState) {
                NewEditRalriVelDrawer(rememberNavController(), scaffoldState, true, "", {}, passes, DataLayerTracker(), RalriVelValidationViewModel(SavedStateHandle()))
            }
        }
        fun field(placeholder: String) = compose.onNode(hasSetTextAction() and hasText(placeholder))
        field("Enter a name").performTextInput("Luis")
        field("Enter your ID number").performTextInput("87654321X")
        field("Enter the number").performTextInput("P000888")
        field("Enter the PIN").performTextInput("2468")
        compose.onNodeWithText("Save").performScrollTo().assertIsEnabled().performClick()
        waitForText("Pass added")
        assertTrue(stub.backend.data.list("settings.passes").any { it["name"] == "Luis" && it["number"] == "P000888" && it["pin"] == "2468" })
    }

    @Test
    fun aFailedDeleteShowsItsErrorAndNotTheSuccess() {
        editForm(passesViewModel())
        waitForText("Ana")
        stub.backend.data.list("settings.passes").clear()
        compose.onNodeWithText("Delete").performClick()
        compose.onNodeWithText("Accept").performClick()
        compose.waitUntil(30_000) { compose.onAllNodesWithText("404", substring = true).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(0, compose.onAllNodesWithText("Pass deleted").fetchSemanticsNodes().size)
    }

    @Test
    fun subscriberDataIsShownAndSaved() {
        stub.backend.data.byId("settings.passes", "pass-1")["personalData"] = mapOf(
            "documentNumber" to "12345678Z", "email" to "ana@example.org", "phone" to "600000000", "street" to "Main",
            "streetType" to "st-avenue", "streetNumber" to "1", "country" to "ES", "locality" to "Town", "zip" to "28001",
            "iban" to "ES0000000000000000000001",
        )
        val passes = passesViewModel()
        compose.setContent {
            PersonalDataRalriVelDrawer(rememberNavController(), rememberScaffoldState(), "pass-1", {}, passes, PersonalDataRalriVelValidationViewModel(SavedStateHandle()))
        }
        waitForText("Avenue")
        compose.onNodeWithText("12345678Z").assertExists()
        compose.onNodeWithText("ES0000000000000000000001").performTextReplacement("ES0000000000000000000002")
        compose.onNodeWithText("Save").performScrollTo().assertIsEnabled().performClick()
        compose.waitUntil(30_000) {
            (stub.backend.data.byId("settings.passes", "pass-1")["personalData"] as Map<*, *>)["iban"] == "ES0000000000000000000002"
        }
        assertEquals("st-avenue", (stub.backend.data.byId("settings.passes", "pass-1")["personalData"] as Map<*, *>)["streetType"])
    }
}
