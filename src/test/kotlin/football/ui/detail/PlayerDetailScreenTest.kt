/*
 * Renders PlayerDetailScreen with a PlayerDetailViewModel built by hand from a FootballRepository
 * on the backend rule. It waits until both the detail and the stats loads have moved off
 * Right(null). It then checks the drawn header and stats before switching to the Bio tab.
 */
package football.ui.detail

import analytics.DataLayerTracker
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import app.repositories.ClubBackendRule
import app.repositories.FootballRepository
import content.awaitMain
import either.Either
import football.registerComponentActivity
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import usecases.GetDetailPlayerUseCase
import usecases.GetStatsPlayerUseCase

/** The player page draws what its view model loads from the stand-in: the header, the stats tab, the bio tab. */
@RunWith(RobolectricTestRunner::class)
class PlayerDetailScreenTest {
    private val stub = ClubBackendRule()
    private val compose = createAndroidComposeRule<ComponentActivity>()
    /**
     * The chain fixes the order: the backend comes up first, then ComponentActivity is registered
     * with the package manager, and only then does the compose rule launch that activity.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(registerComponentActivity()).around(compose)

    @Test
    fun theHeaderAndTheStatsShowAndTheBioTabShowsTheDescription() {
        val repository = FootballRepository(stub.config, stub.api())
        val viewModel = PlayerDetailViewModel(
            SavedStateHandle(mapOf("playerId" to "pl-1", "source" to "client")),
            GetDetailPlayerUseCase(repository),
            GetStatsPlayerUseCase(repository),
        )
        compose.setContent { PlayerDetailScreen(DataLayerTracker(), viewModel = viewModel, onBackPressed = {}) }
        awaitMain { viewModel.statsPlayerState.value.statsPlayer != Either.Right(null) &&
            viewModel.detailPlayerState.value.detailPlayer != Either.Right(null) }
        compose.onNodeWithText("Alex Keeper").assertExists()
        compose.onNodeWithText("appearances").assertExists()
        compose.onNodeWithText("20").assertExists()

        // The description is checked only after the click, since it is drawn on the Bio tab rather
        // than the tab shown first.
        compose.onNodeWithText("Bio").performClick()
        compose.onNodeWithText("Alex Keeper plays for Club.").assertExists()
    }
}
