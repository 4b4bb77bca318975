/*
 * Drives the reactions bar in Compose under Robolectric against the backend rule. The first test
 * loads the counts and the guest's own reaction, then takes the reaction back by tapping it. The
 * other tests open the bar inside the reactions sheet through showBarInSheet and tap its add
 * button. Each setup builds a Session with a guest, a ReactionsRepository on the rule's config and
 * api, and a ReactionsViewModel from the four use cases. The UI and the view model are then polled
 * with awaitMain. The main clock is stepped by hand, so every wait that needs a redraw advances
 * frames itself.
 */
package reactions

import analytics.DataLayerTracker
import androidx.activity.ComponentActivity
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.authentication.testConfig
import app.config3.AppReactionsExclusive
import app.config3.MessageReactions
import app.config3.ReactionsConfig
import app.onboarding.model.SubscriberDetails
import app.reactions.UserReactionPost
import app.repositories.ClubBackendRule
import app.repositories.ReactionsRepository
import app.repositories.ReactionsRepository.ContentFilter
import app.session.Session
import content.awaitMain
import content.hostActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import usecases.GetReactionsUseCase
import usecases.GetUserReactionUseCase
import usecases.GetUserTypeUseCase
import usecases.PostUserReactionUseCase

@OptIn(ExperimentalMaterialApi::class)
@RunWith(RobolectricTestRunner::class)
class ReactionsBarTest {
    /**
     * The backend rule is kept as a plain field so the RuleChain below can place it, and each test
     * builds its repositories from its config and api.
     */
    private val stub = ClubBackendRule()
    private val compose = createAndroidComposeRule<ComponentActivity>()
    /**
     * RuleChain runs stub outermost, then hostActivity(), then compose innermost, so the backend
     * is up for all of each test and is torn down only after the compose rule.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(hostActivity()).around(compose)

    @Test
    fun theBarLoadsTheCountsAndTheUsersOwnReactionAndTogglesIt() {
        // Gives the session a guest, guest-5, for the reaction use cases to act for; the other
        // SubscriberDetails fields are fixed filler.
        val session = Session(testConfig("guest")).apply { guest = SubscriberDetails("guest-5", "", 0, 0, "", "", false, false, "es", 0) }
        // Both api arguments come from the same rule, so reads and posts reach one backend.
        val repository = ReactionsRepository(stub.config, stub.api(), stub.api())
        val post = PostUserReactionUseCase(repository, session)
        // Posts champions on news-3 before the bar exists, so the bar's first load finds a
        // champions count of 1 and that reaction as the guest's own; the null user id is left for
        // the session to fill.
        runBlocking { post(ContentFilter.NEWS, "news-3", UserReactionPost(null, "champions")) }
        // Built before setContent and passed in, so the test can read the same state the bar
        // drives.
        val vm = ReactionsViewModel(
            session, GetReactionsUseCase(repository), GetUserReactionUseCase(repository, session), post, GetUserTypeUseCase(session),
        )
        // Frames advance only when the test asks: the loading spinner's endless animation would
        // otherwise keep compose from ever being idle.
        compose.mainClock.autoAdvance = false
        // The bar stands alone here, with a hidden sheet state, a scaffold state, a no-op login
        // callback and news-3 as its content.
        compose.setContent {
            ReactionsBar(
                vm, rememberCoroutineScope(), rememberModalBottomSheetState(ModalBottomSheetValue.Hidden), rememberScaffoldState(),
                {}, ContentFilter.NEWS, "news-3", DataLayerTracker(),
            )
        }
        // The bar asks for the counts and for the user's own reaction as it appears.
        awaitMain { vm.getSelectedType() == "champions" && vm.reactionsState.value.reactions is either.Either.Right<*> }
        // Steps one frame per poll until some node reads 1, the champions chip with the count
        // posted above.
        awaitMain { compose.mainClock.advanceTimeByFrame(); compose.onAllNodesWithText("1").fetchSemanticsNodes().isNotEmpty() }

        // Tapping the user's own reaction takes it back: the chip goes with its count.
        compose.onNodeWithText("1").performClick()
        // Taking back is done once no type is selected and no click is in flight; waiting for both
        // keeps the counts from being read mid-request.
        awaitMain { vm.getSelectedType() == "" && !vm.clickInProgressFlow.value }
        // Frames must be stepped again before the recomposition drops the 1.
        awaitMain { compose.mainClock.advanceTimeByFrame(); compose.onAllNodesWithText("1").fetchSemanticsNodes().isEmpty() }
        // Read from the view model's own state after the take-back: champions goes from 1 to 0.
        assertEquals(0, (vm.reactionsState.value.reactions as either.Either.Right).value!!.champions)
    }

    /** The bar on news-2 (no reactions yet) under the "more reactions" sheet, as the detail screens draw it. */
    private fun showBarInSheet(exclusive: Boolean = false, onLoginClick: () -> Unit = {}): Pair<ReactionsViewModel, () -> ModalBottomSheetState> {
        // The third ReactionsConfig argument carries the exclusive flag; with it true a guest gets
        // the login dialog rather than the sheet, as the two exclusive tests check.
        val config = testConfig("guest").copy(
            reactionsConfig = ReactionsConfig(true, emptyList(), AppReactionsExclusive(exclusive, MessageReactions("", ""))),
        )
        // A different guest, guest-6, on news-2, which starts with no reactions.
        val session = Session(config).apply { guest = SubscriberDetails("guest-6", "", 0, 0, "", "", false, false, "es", 0) }
        val repository = ReactionsRepository(stub.config, stub.api(), stub.api())
        val vm = ReactionsViewModel(
            session, GetReactionsUseCase(repository), GetUserReactionUseCase(repository, session),
            PostUserReactionUseCase(repository, session), GetUserTypeUseCase(session),
        )
        // lateinit because the sheet state only exists once the composition remembers it; the
        // getter returned below reads it after setContent has run.
        lateinit var sheet: ModalBottomSheetState
        compose.mainClock.autoAdvance = false
        compose.setContent {
            sheet = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
            // The bar is the sheet's content, and both share one view model and one sheet state,
            // so the bar's add button acts on that same sheet.
            ReactionsModalBottomSheet(vm, sheet, ContentFilter.NEWS, contentId = "news-2") {
                ReactionsBar(vm, rememberCoroutineScope(), sheet, rememberScaffoldState(), onLoginClick, ContentFilter.NEWS, "news-2", DataLayerTracker())
            }
        }
        // Waits only for the counts to load before the bar's buttons are looked for.
        awaitMain { (vm.reactionsState.value.reactions as? either.Either.Right)?.value != null }
        // One frame so the bar has drawn its buttons before they are searched.
        compose.mainClock.advanceTimeByFrame()
        // The bar's add button: the one button that is no reaction icon.
        compose.onAllNodes(hasClickAction() and !hasContentDescription("mas")).onFirst().performClick()
        // The sheet goes out as a getter, so each caller reads the live state as the sheet
        // animates.
        return vm to { sheet }
    }

    @Test
    fun theAddButtonOpensTheSheetWhoseIconPostsItsReaction() {
        val (vm, sheet) = showBarInSheet()
        // Steps 50 ms per poll until the sheet's show animation has ended.
        awaitMain { compose.mainClock.advanceTimeBy(50); sheet().isVisible }
        // The sheet's icons in order: celebration, sad, surprise, champions.
        compose.onAllNodesWithContentDescription("mas")[0].performClick()
        // The first icon posts celebration, which is expected to close the sheet and show a count
        // of 1 on news-2, where there was none.
        awaitMain {
            compose.mainClock.advanceTimeBy(50)
            vm.getSelectedType() == "celebration" && !sheet().isVisible && compose.onAllNodesWithText("1").fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun aGuestWhereReactionsAreExclusiveGetsTheLoginDialogInsteadOfTheSheet() {
        var loginClicks = 0
        // With exclusive on, the guest's tap on the add button shows the login dialog; the
        // callback only counts calls.
        val (_, sheet) = showBarInSheet(exclusive = true) { loginClicks++ }
        awaitMain { compose.mainClock.advanceTimeByFrame(); compose.onAllNodesWithText("React to this content").fetchSemanticsNodes().isNotEmpty() }
        // A tap on the dialog's register text calls onLoginClick exactly once and leaves the sheet
        // hidden.
        compose.onNodeWithText("register").performClick()
        assertEquals(1, loginClicks)
        assertEquals(false, sheet().isVisible)
        // The dialog is gone once frames are stepped after the tap.
        awaitMain { compose.mainClock.advanceTimeByFrame(); compose.onAllNodesWithText("React to this content").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun theLoginDialogsButtonReadsLogInOrRegisterAndLogsIn() {
        var loginClicks = 0
        showBarInSheet(exclusive = true) { loginClicks++ }
        // The same exclusive setup, this time finding the dialog by its button text.
        awaitMain { compose.mainClock.advanceTimeByFrame(); compose.onAllNodesWithText("Log in or register").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Log in or register").performClick()
        assertEquals(1, loginClicks)
    }
}
