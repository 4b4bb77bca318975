/*
 * Renders StatsSingle for team-club and checks the totals its view model loads. Long-pass accuracy
 * must show 61% and not 24%. A second test builds the view model for an unknown team and expects a
 * Left without drawing anything.
 */
package valvavik

import ai.StatsSingleViewModel
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.SavedStateHandle
import app.repositories.ClubBackendRule
import app.repositories.FootballRepository
import content.awaitMain
import either.Either
import football.registerComponentActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import statistics.StatsSingleUseCase

/** The team stats page draws the team's totals its view model loads from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class StatsSingleTest {
    private val stub = ClubBackendRule()
    private val compose = createAndroidComposeRule<ComponentActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(registerComponentActivity()).around(compose)

    /**
     * The view model reads teamId and source from the SavedStateHandle it is given.
     */
    private fun viewModel(teamId: String) = StatsSingleViewModel(
        StatsSingleUseCase(FootballRepository(stub.config, stub.api())),
        SavedStateHandle(mapOf("teamId" to teamId, "source" to "client")),
    )

    @Test
    fun theTeamTotalsShowAndLongPassAccuracyIsItsOwnStat() {
        val viewModel = viewModel("team-club")
        // The trailing lambda is a no-op.
        compose.setContent { StatsSingle("team-club", "Club", viewModel) {} }
        // Right(null) is the value before loading ends; anything else means loaded or failed.
        awaitMain { viewModel.uiState.statsSingle != Either.Right(null) }
        compose.onNodeWithText("Club").assertExists()
        compose.onNodeWithText("412").assertExists()
        // Long-pass accuracy shows the long-pass figure (61), not the crossing one (24).
        compose.onNodeWithText("61%").assertExists()
        compose.onNodeWithText("24%").assertDoesNotExist()
        compose.onNodeWithText("5").assertExists()
    }

    @Test
    fun anUnknownTeamIsAnError() {
        val viewModel = viewModel("no-such-team")
        // Nothing is drawn and nothing is called, so the view model is expected to start loading
        // on its own.
        awaitMain { viewModel.uiState.statsSingle != Either.Right(null) }
        assertTrue(viewModel.uiState.statsSingle is Either.Left)
    }
}
