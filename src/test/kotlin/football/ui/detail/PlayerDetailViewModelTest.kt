/*
 * Builds PlayerDetailViewModel over a FootballRepository on the backend rule, with the player id
 * in its saved-state handle. It polls until both the detail and the stats states are loaded. A
 * known player gives a name, a nationality code and stats tied to a team, while an unknown player
 * gives a Left in the detail state.
 */
package football.ui.detail

import androidx.lifecycle.SavedStateHandle
import app.repositories.ClubBackendRule
import app.repositories.FootballRepository
import either.Either
import football.MainDispatcherRule
import football.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import usecases.GetDetailPlayerUseCase
import usecases.GetStatsPlayerUseCase

/** The player page's view model loads the bio and the stats from the stand-in as it starts. */
@RunWith(RobolectricTestRunner::class)
class PlayerDetailViewModelTest {
    @get:Rule val stub = ClubBackendRule()
    @get:Rule val main = MainDispatcherRule()

    private fun viewModel(playerId: String): PlayerDetailViewModel {
        val repository = FootballRepository(stub.config, stub.api())
        return PlayerDetailViewModel(
            SavedStateHandle(mapOf("playerId" to playerId, "source" to "client")),
            GetDetailPlayerUseCase(repository),
            GetStatsPlayerUseCase(repository),
        )
    }

    /**
     * Counts the view model as loaded only when both loading flags are off and both results have
     * moved off Right(null), so a Left in either state also ends the wait.
     */
    private fun PlayerDetailViewModel.loaded() =
        !detailPlayerState.value.loading && !statsPlayerState.value.loading &&
            detailPlayerState.value.detailPlayer != Either.Right(null) && statsPlayerState.value.statsPlayer != Either.Right(null)

    @Test
    fun aPlayersBioAndStatsLoadAndAnUnknownPlayerIsAnError() {
        val known = viewModel("pl-1")
        awaitUntil { known.loaded() }
        val player = (known.detailPlayerState.value.detailPlayer as Either.Right).value!!
        assertEquals("Alex Keeper" to "ES", player.name to player.nationality.code)
        val stats = (known.statsPlayerState.value.statsPlayer as Either.Right).value!!
        // The stats rows carry the team each row belongs to, and the first row's team is the
        // club's own.
        assertEquals("team-club", stats.data.first().team.id)

        val unknown = viewModel("no-such-player")
        awaitUntil { unknown.loaded() }
        assertTrue(unknown.detailPlayerState.value.detailPlayer is Either.Left)
    }
}
