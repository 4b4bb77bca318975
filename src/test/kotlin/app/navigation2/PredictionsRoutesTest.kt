/*
 * Exercises the predictions screen and its legal-bases route against the ClubBackendRule backend,
 * and also the per-item send callback of the predictions list. showUserPredictions builds a
 * session with a signed-in fan, one shared PredictionsRepository and both view-model recipes. It
 * then composes a NavHost that starts at userPredictions. The first two tests wait up to 30
 * seconds for backend data to draw, then tap through. The third test composes
 * GamePredictionsListDrawer on its own, types scores into the second item's fields and checks what
 * the send callback receives.
 */
package app.navigation2

import analytics.DataLayerTracker
import androidx.compose.material.rememberScaffoldState
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.authentication.LoginFixtures
import app.authentication.login.LoginManager
import app.authentication.testConfig
import app.navigation4.NavRoute.LegalBasesRoute
import app.onboarding.model.ContactInfo
import app.repositories.ClubBackendRule
import app.repositories.PredictionsRepository
import app.session.Session
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import predictions.GetActivePredictionsHomeUseCase
import predictions.Prediction
import predictions.PredictionStatus
import predictions.PredictionsListUseCase
import predictions2.GamePredictionsListDrawer
import predictions2.PredictionsMatchViewModel
import predictions2.PredictionsViewModel
import usecases.GetUserTypeUseCase

/** Routes `userPredictions` (AddUserPredictionsScreen) and `legalBases/{predictionId}` (LegalBasesContent). */
@RunWith(RobolectricTestRunner::class)
class PredictionsRoutesTest {
    private val stub = ClubBackendRule()
    private val compose = createAndroidComposeRule<RouteHostActivity>()
    private val register = RouteHostActivity.registration()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(register).around(compose)
    /**
     * The fixtures are lazy, so they are built on first use inside a test, after the rule chain
     * has started stub.
     */
    private val app by lazy { LoginFixtures(stub) }
    private lateinit var navController: NavHostController

    private fun showUserPredictions() {
        val config = testConfig(LoginManager.LOGIN_DSP)
        val session = Session(config).apply {
            // Setting user gives the session a known fan, and every view model built below shares
            // this one Session.
            user = ContactInfo("fan-1", "ana@example.org", "", "Ana", "Ruiz", "", "", "", "", "", "", "", "", "", "", "",
                false, emptyList(), "fan", null)
        }
        // Both view models and their use cases read through this single repository on the stub
        // API.
        val repository = PredictionsRepository(stub.config, stub.api())
        RouteHostActivity.viewModels = mapOf(
            PredictionsMatchViewModel::class.java to { _ -> PredictionsMatchViewModel(session, repository) },
            PredictionsViewModel::class.java to { _ ->
                PredictionsViewModel(session, GetActivePredictionsHomeUseCase(repository), PredictionsListUseCase(session, repository), GetUserTypeUseCase(session))
            },
        )
        val manager = LoginManager(config, app.guest)
        compose.setContent {
            val scaffoldState = rememberScaffoldState()
            navController = rememberNavController()
            NavHost(navController, startDestination = "userPredictions") {
                composable("userPredictions") {
                    // AddUserPredictionsScreen returns the route body, which is called with the
                    // composable block's receiver and back-stack entry.
                    AddUserPredictionsScreen(scaffoldState, navController, DataLayerTracker(), manager, {}, true)(this, it)
                }
                // The route is LegalBasesRoute's name plus a predictionId placeholder; when
                // LegalBasesRoute.arguments is null, the route is registered with no argument
                // definitions.
                composable("${LegalBasesRoute.routeName}/{predictionId}", LegalBasesRoute.arguments.orEmpty()) {
                    LegalBasesContent(navController = navController)(this, it)
                }
            }
        }
    }

    @Test
    fun theFansPreviousPredictionsAreListedWithTheScoresGiven() {
        showUserPredictions()
        // The Club - City match row appears only after the view model has loaded the active
        // predictions, so the tab switch waits for it.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Club - City").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Previous predictions").performClick()
        // The 2 - 1 score shows only once the previous-predictions view has loaded the fan's
        // earlier predictions.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("2 - 1").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun thePredictionsLegalConditionsOpenItsLegalBases() {
        showUserPredictions()
        compose.waitUntil(30_000) { compose.onAllNodesWithText("legal conditions").fetchSemanticsNodes().isNotEmpty() }
        // The text can match more than one node, so the first is tapped; the appearance of Free to
        // enter. then shows that the legal bases route opened and loaded.
        compose.onAllNodesWithText("legal conditions").onFirst().performClick()
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Free to enter.").fetchSemanticsNodes().isNotEmpty() }
    }

    /** Each open prediction's send hands on its own id and list position (the list once dropped the position). */
    @Test
    fun theSecondPredictionsSendCarriesItsIdAndPosition() {
        // This builds an open prediction in which only the id and its title vary; status is
        // PREDICTABLE and every other field is empty or null.
        fun open(id: String) = Prediction(id, "Guess $id", false, "", null, null, PredictionStatus.PREDICTABLE, null, null, null, "", "", "", "")
        val vm = PredictionsMatchViewModel(Session(testConfig(LoginManager.LOGIN_DSP)), PredictionsRepository(stub.config, stub.api()))
        // This holds the callback's id, home score and index, and stays null if the send never
        // fires.
        var sent: Triple<String, Int?, Int>? = null
        compose.setContent {
            GamePredictionsListDrawer(vm, listOf(open("p-1"), open("p-2")), {}) { id, dto, index -> sent = Triple(id, dto.homeScore, index) }
        }
        // Each of the two items has a pair of text fields, so indices 2 and 3 are the second
        // item's; the 3 typed at index 2 is the home score the assertion expects.
        compose.onAllNodes(hasSetTextAction())[2].performTextInput("3")
        compose.onAllNodes(hasSetTextAction())[3].performTextInput("1")
        // Send index 1 is the second item's button, so the callback must receive id p-2, home
        // score 3 and list position 1.
        compose.onAllNodesWithText("Send")[1].performClick()
        assertEquals(Triple("p-2", 3, 1), sent)
    }
}
