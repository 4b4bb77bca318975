/*
 * Loads a match's line-ups through LineupsViewModel and waits until teamLineups holds a value. It
 * then draws only ShowSubstitutes with that value. A substitute and his shirt number must appear,
 * while a starter must not.
 */
package lineups

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.SavedStateHandle
import app.repositories.ClubBackendRule
import app.repositories.FootballRepository
import content.awaitMain
import either.Either
import football.registerComponentActivity
import lineup.usecase.GetTeamLineupUseCase
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The substitutes section lists the match's non-starters with their shirt numbers, as the line-ups view model loads them. */
@RunWith(RobolectricTestRunner::class)
class SubstitutesDrawerTest {
    private val stub = ClubBackendRule()
    private val compose = createAndroidComposeRule<ComponentActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(registerComponentActivity()).around(compose)

    @Test
    fun onlyTheSubstitutesAreListed() {
        val viewModel = LineupsViewModel(GetTeamLineupUseCase(FootballRepository(stub.config, stub.api())), SavedStateHandle(mapOf("itemId" to "game-1")))
        viewModel.getLineups()
        // The safe cast keeps the wait polling while the state is loading or holds a Left; the
        // unsafe cast in setContent then holds because the wait ends only on a non-null Right.
        awaitMain { (viewModel.uiState.value.teamLineups as? Either.Right)?.value != null }
        compose.setContent { ShowSubstitutes((viewModel.uiState.value.teamLineups as Either.Right).value!!) }
        compose.onNodeWithText("Ben Back").assertExists()
        compose.onNodeWithText("4").assertExists()
        compose.onNodeWithText("Alex Keeper").assertDoesNotExist()
    }
}
