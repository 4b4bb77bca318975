package app.ui.generic

import analytics.DataLayerTracker
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.authentication.LoginFixtures
import app.authentication.login.LoginManager
import app.authentication.testConfig
import app.consents2.GetBrandingsByIdUseCase
import app.consents2.GetHiddenPageUseCase
import app.forms.FormViewModel
import app.navigation.navigateToPage
import app.navigation2.GenericTabContent
import app.navigation2.RouteHostActivity
import app.navigation4.NavRoute.GenericRoute
import app.repositories.BrandingsRepository
import app.repositories.ClubBackendRule
import app.repositories.ConfigRepository
import app.repositories.FormRepository
import app.repositories.PageRepository
import app.session.Session
import content.awaitMain
import domain.usecases.GetPageUseCase
import hb.FileUploader
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The club modules of the page `page-club`, drawn by ShowModule through the page route. */
@RunWith(RobolectricTestRunner::class)
class ClubModulesTest {
    private val stub = ClubBackendRule()
    private val compose = createAndroidComposeRule<RouteHostActivity>()
    private val register = RouteHostActivity.registration()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(register).around(compose)

    private fun showClubPage() {
        val session = Session(testConfig("guest"))
        val forms = FormRepository(stub.config, stub.api(), stub.api())
        RouteHostActivity.viewModels = mapOf(
            GenericScreenViewModel::class.java to { handle ->
                GenericScreenViewModel(
                    handle, session, GetPageUseCase(ConfigRepository(stub.config, stub.api())),
                    GetHiddenPageUseCase(PageRepository(stub.config, stub.api())),
                    GetBrandingsByIdUseCase(BrandingsRepository(stub.config, stub.api())),
                )
            },
            FormViewModel::class.java to { _ -> FormViewModel(forms, FileUploader(forms)) },
        )
        val loginManager = LoginManager(testConfig(LoginManager.LOGIN_DSP), LoginFixtures(stub).guest)
        compose.setContent {
            val navController = rememberNavController()
            val scaffoldState = rememberScaffoldState()
            Scaffold(scaffoldState = scaffoldState) {
                NavHost(navController, startDestination = "start") {
                    composable("start") { LaunchedEffect(Unit) { navController.navigateToPage("page-club") } }
                    composable("${GenericRoute.routeName}/{pageId}?{tabBar}") {
                        GenericTabContent(DataLayerTracker(), navController, scaffoldState, loginManager, {}, {})(this, it)
                    }
                }
            }
        }
    }

    private fun awaitText(text: String) = awaitMain { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label, substring = true))

    @Test
    fun theFormModuleSendsTheAnswersAndSaysSo() {
        showClubPage()
        awaitText("Name *")
        field("Name").performScrollTo().performTextInput("Ana")
        field("Email").performScrollTo().performTextInput("ana@club.example")
        compose.onNode(hasText("Send")).performScrollTo().performClick()
        awaitText("Form sent")
    }

    @Test
    fun aFormTheBackendRefusesShowsWhyAndIsNotReportedSent() {
        showClubPage()
        awaitText("Name *")
        field("Name").performScrollTo().performTextInput("Ana")
        compose.onNode(hasText("Send")).performScrollTo().performClick()
        // The refusal names the email field; a refused send was shown as sent before.
        awaitText("This field is required")
        awaitText("The form was not sent")
    }
}
