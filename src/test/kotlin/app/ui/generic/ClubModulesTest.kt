/*
 * Compose UI tests for the modules of `page-club`, drawn by the generic page route inside
 * `RouteHostActivity`. `showClubPage` registers the view model factories these modules need, then
 * hosts a NavHost whose start destination navigates straight to the page. The form tests type into
 * fields, press the send button and wait for the texts the stub's answers produce. The other tests
 * scroll the lazily loaded page until a text appears. Every test calls `showClubPage` first and
 * then only waits on texts.
 */
package app.ui.generic

import analytics.DataLayerTracker
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.ExperimentalTestApi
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
import com.weldaria.maker.awaitOnClock
import content.awaitMain
import domain.usecases.GetPageUseCase
import hb.FileUploader
import app.repositories.ClubsRepository
import app.repositories.FootballRepository
import app.usecase.clubs.TeamsByCompetitionUseCase
import classification.usecase.GetEditionsCurrentUseCase
import ph.CompetitionTeamsViewModel
import app.repositories.PredictionsRepository
import app.onboarding.model.ContactInfo
import predictions.GetActivePredictionsHomeUseCase
import predictions.PredictionsDetailUseCase
import predictions.PredictionsListUseCase
import predictions.PredictionsStatsUseCase
import predictions2.PredictionsHomeViewModel
import usecases.GetUserTypeUseCase
import kotlinx.coroutines.Dispatchers
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The club modules of the page `page-club`, drawn by ShowModule through the page route. */
@RunWith(RobolectricTestRunner::class)
class ClubModulesTest {
    /**
     * Not a rule on its own: it takes part through the chain below, which fixes its order.
     */
    private val stub = ClubBackendRule()
    // effects on the main looper, as on Android: under the rule's default a backend answer resumed an effect on an OkHttp thread
    @OptIn(ExperimentalTestApi::class)
    private val compose = createAndroidComposeRule<RouteHostActivity>(Dispatchers.Main)
    private val register = RouteHostActivity.registration()
    /**
     * The stub starts first and stops last. The compose rule is innermost, so the activity
     * launches only after the backend and the registration are in place, and it closes before they
     * are torn down.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(register).around(compose)

    /**
     * The factory map is assigned before `setContent`, so it holds these entries by the time the
     * page composes and asks for its view models.
     */
    private fun showClubPage() {
        // The page's own view model gets a guest session; the predictions view model below gets a
        // separate signed-in one.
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
            CompetitionTeamsViewModel::class.java to { _ ->
                val football = FootballRepository(stub.config, stub.api())
                // Both repositories share the stub's config and API, so teams and current editions
                // come from the same backend data.
                CompetitionTeamsViewModel(GetEditionsCurrentUseCase(football), TeamsByCompetitionUseCase(ClubsRepository(stub.config, stub.api())))
            },
            PredictionsHomeViewModel::class.java to { _ ->
                val repository = PredictionsRepository(stub.config, stub.api())
                // A signed-in fan who predicted one game (and hit it).
                val fan = Session(testConfig(LoginManager.LOGIN_DSP)).apply {
                    // The user is set through `apply` before the predictions use cases are built
                    // from this session, so they see a signed-in fan.
                    user = ContactInfo("fan-1", "ana@example.org", "", "Ana", "Ruiz", "", "", "", "", "", "", "", "", "", "", "",
                        false, emptyList(), "fan", null)
                }
                // The same list use case is passed to the view model both directly and inside
                // `PredictionsStatsUseCase`, so the stats come from the same list.
                val list = PredictionsListUseCase(fan, repository)
                PredictionsHomeViewModel(
                    fan, GetActivePredictionsHomeUseCase(repository), list, PredictionsStatsUseCase(list),
                    PredictionsDetailUseCase(repository), GetUserTypeUseCase(fan),
                )
            },
        )
        // Uses the DSP login type with the guest from the fixtures over the same stub.
        val loginManager = LoginManager(testConfig(LoginManager.LOGIN_DSP), LoginFixtures(stub).guest)
        compose.setContent {
            val navController = rememberNavController()
            val scaffoldState = rememberScaffoldState()
            Scaffold(scaffoldState = scaffoldState) {
                NavHost(navController, startDestination = "start") {
                    // `LaunchedEffect(Unit)` runs once while the start destination is composed,
                    // and its only work is the navigation to the page.
                    composable("start") { LaunchedEffect(Unit) { navController.navigateToPage("page-club") } }
                    // This pattern must match the route that `navigateToPage` builds, with
                    // `pageId` and `tabBar` as arguments.
                    composable("${GenericRoute.routeName}/{pageId}?{tabBar}") {
                        // `GenericTabContent` returns a composable that is invoked with this
                        // destination scope and the back stack entry; both callbacks are no-ops.
                        GenericTabContent(DataLayerTracker(), navController, scaffoldState, loginManager, {}, {})(this, it)
                    }
                }
            }
        }
    }

    /**
     * Polls through `awaitMain` until at least one node carries exactly this text.
     */
    private fun awaitText(text: String) = awaitMain { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Waits until the page's list can be scrolled to a node with [text] (modules below load late). */
    private fun scrollTo(text: String) = awaitMain {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() ||
            runCatching { compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(text)) }.isSuccess
    }

    /**
     * Matches an editable node whose text contains the label, so "Name" finds the field labelled
     * "Name *".
     */
    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label, substring = true))

    @Test
    fun theFormModuleSendsTheAnswersAndSaysSo() {
        showClubPage()
        // Waits for the form to load before typing, since the fields do not exist until then.
        awaitText("Name *")
        field("Name").performScrollTo().performTextInput("Ana")
        field("Email").performScrollTo().performTextInput("ana@club.example")
        // Scrolls first because the button can sit below the visible part of the page.
        compose.onNode(hasText("Send")).performScrollTo().performClick()
        awaitText("Form sent")
    }

    @Test
    fun aFormTheBackendRefusesShowsWhyAndIsNotReportedSent() {
        showClubPage()
        awaitText("Name *")
        field("Name").performScrollTo().performTextInput("Ana")
        // Only the name is typed; the email stays empty, unlike in the previous test.
        compose.onNode(hasText("Send")).performScrollTo().performClick()
        // The refusal names the email field; a refused send was shown as sent before.
        awaitText("This field is required")
        awaitText("The form was not sent")
    }

    @Test
    fun aFormThatTakesNoMoreAnswersShowsTheBackendsMessage() {
        showClubPage()
        // This form sits lower on the page, so it is reached by scrolling rather than by waiting
        // for the text.
        scrollTo("Your email *")
        field("Your email").performScrollTo().performTextInput("fan@club.example")
        val send = hasText("Enter the draw")
        compose.onNode(send).performScrollTo().performClick()
        awaitText("Form sent")
        // Once the sent message goes (a short snackbar, timed on the main looper's clock with the
        // effects), the form can be sent again; the draw takes one answer only.
        compose.awaitOnClock { compose.onAllNodes(send and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        // Sends the same answer a second time to the same form.
        compose.onNode(send).performScrollTo().performClick()
        awaitText("The draw is full")
    }

    @Test
    fun thePredictionsModuleListsTheOpenPredictionsWithTheUsersRecord() {
        showClubPage()
        // Each text is scrolled to in turn, because the module loads after the page and its rows
        // are drawn lazily.
        scrollTo("Club - City")
        scrollTo("My predictions: 1/1")
        scrollTo("Make your prediction")
    }

    @Test
    fun theClubsCarouselShowsTheTeamsOfTheCompetition() {
        showClubPage()
        // The carousel's header comes first, and then the team taken from the competition's teams.
        scrollTo("Rivals")
        scrollTo("City")
    }
}
