/*
 * Exercises the match centre over one FootballRepository on the backend rule. The match, ticketing
 * and line-up use cases are called directly, then MatchContentViewModel and MatchHeaderViewModel
 * are built with guest sessions. Use-case calls and loadMatch run inside runBlocking and are
 * checked as soon as they return. getLineups and getMatchGame complete on other threads, so they
 * are polled with awaitUntil. The games game-1 and game-3 cover the success paths, and
 * no-such-game covers the errors.
 */
package match

import androidx.lifecycle.SavedStateHandle
import app.repositories.ClubBackendRule
import app.repositories.ErrorResult
import app.repositories.FootballRepository
import app.authentication.testConfig
import app.session.Session
import either.Either
import football.MainDispatcherRule
import football.awaitUntil
import kotlinx.coroutines.runBlocking
import lineup.usecase.GetTeamLineupUseCase
import lineups.LineupsViewModel
import matchheader.MatchContentViewModel
import matchheader.MatchHeaderViewModel
import app.consents2.GetBrandingsByIdUseCase
import app.repositories.BrandingsRepository
import source.GetSourceUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ticketing.GetTicketingUseCase

/** The match centre's use cases and line-ups view model against the club backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MatchUseCasesTest {
    @get:Rule val stub = ClubBackendRule()
    /**
     * Needed because the view models start their loads in viewModelScope, which dispatches on
     * Dispatchers.Main.
     */
    @get:Rule val main = MainDispatcherRule()

    private val repository by lazy { FootballRepository(stub.config, stub.api()) }

    @Test
    fun aMatchIsReadWithItsTeamsScoreAndScorersAndAnUnknownOneIsAnError() = runBlocking {
        val match = (GetMatchUseCase(repository)("game-1", "client") as Either.Right).value
        assertEquals("Club" to "Rivals", match.homeTeam.name to match.awayTeam.name)
        assertEquals(2 to 1, match.homeScore to match.awayScore)
        assertEquals("venue-1", match.venue.linkedVenueId)
        // At least one home scorer is required, so an empty list cannot pass the all check
        // vacuously; every scorer must belong to team-club.
        assertTrue(match.homeScorers!!.isNotEmpty() && match.homeScorers!!.all { it.team.id == "team-club" })
        val unknown = GetMatchUseCase(repository)("no-such-game", "client")
        // An unknown game comes back as a Left holding a MessageAndCodeError, not as a thrown
        // exception.
        assertTrue(unknown is Either.Left && unknown.value is ErrorResult.MessageAndCodeError)
    }

    @Test
    fun ticketButtonsComeFromAGameOnSaleAndAGameWithoutTicketingIsAnError() = runBlocking {
        // game-3 is the game on sale; game-1 has no ticketing, so the same use case returns a Left
        // for it.
        val stats = (GetTicketingUseCase(repository)("game-3") as Either.Right).value
        assertTrue(stats.buttons.isNotEmpty())
        assertTrue(GetTicketingUseCase(repository)("game-1") is Either.Left)
    }

    @Test
    fun theLineupsViewModelLoadsTheMatchLineups() {
        val viewModel = LineupsViewModel(GetTeamLineupUseCase(repository), SavedStateHandle(mapOf("itemId" to "game-1")))
        viewModel.getLineups()
        awaitUntil { !viewModel.uiState.value.loading && (viewModel.uiState.value.teamLineups as? Either.Right)?.value != null }
        val lineup = (viewModel.uiState.value.teamLineups as Either.Right).value!!
        assertEquals("pl-1", lineup.homeTeam.first().player.id)
    }

    /**
     * The handle's source is the string "null", so the view model has to obtain the source through
     * GetSourceUseCase; the next test sees this as getSource() returning client.
     */
    private fun matchCentre(itemId: String) = MatchContentViewModel(
        SavedStateHandle(mapOf("itemId" to itemId, "source" to "null")),
        Session(testConfig("guest")),
        GetMatchUseCase(repository),
        GetSourceUseCase(repository),
        GetTicketingUseCase(repository),
    )

    @Test
    fun theMatchCentreLooksUpTheSourceThenLoadsTheMatchWithItsTicketButtons() {
        val viewModel = matchCentre("game-3")
        viewModel.getMatchGame()
        awaitUntil { !viewModel.uiState.value.loading && viewModel.uiState.value.match != Either.Right(null) }
        assertEquals("client", viewModel.getSource())
        val match = (viewModel.uiState.value.match as Either.Right).value!!
        assertEquals("game-3", match.id)
        assertTrue(match.stats!!.buttons.isNotEmpty())
    }

    @Test
    fun theMatchCentreCarriesTheErrorWhenTheGamesSourceCannotBeLookedUp() {
        val viewModel = matchCentre("no-such-game")
        viewModel.getMatchGame()
        // The wait ends on the Left alone; hasError and the cleared loading flag are then checked
        // as set along with it.
        awaitUntil { viewModel.uiState.value.match is Either.Left }
        assertTrue(viewModel.hasError.value && !viewModel.uiState.value.loading)
    }

    @Test
    fun theMatchHeaderLoadsTheMatchFromItsSourceAndAnUnknownMatchIsAnError() = runBlocking {
        fun header(id: String) = MatchHeaderViewModel(
            SavedStateHandle(mapOf("itemId" to id, "source" to "client", "competitionId" to "null")),
            Session(testConfig("guest")),
            GetMatchUseCase(repository),
            GetSourceUseCase(repository),
            GetTicketingUseCase(repository),
            GetBrandingsByIdUseCase(BrandingsRepository(stub.config, stub.api())),
        )
        val viewModel = header("game-1")
        // A competitionId of "null" in the handle reads back as a real null.
        assertEquals(null, viewModel.competitionId)
        viewModel.loadMatch()
        assertEquals("game-1", (viewModel.uiState.value.match as Either.Right).value!!.id)
        // loadMatch also stores the match on the view model; for this game its slug equals the
        // game id.
        assertEquals("game-1", viewModel.match!!.slug)
        val unknown = header("no-such-game")
        unknown.loadMatch()
        assertTrue(unknown.uiState.value.match is Either.Left && unknown.match == null)
    }
}
