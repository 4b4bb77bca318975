/*
 * Calls the summary and feed view models' coroutine methods directly inside runBlocking and reads
 * uiState as soon as each call returns. The summary first loads a match's events, then takes a
 * match read through GetMatchUseCase to resolve its venue id and name. A second summary view model
 * reuses the first one's use cases and session to show that an unknown game gives a Left. The feed
 * view model loads a match's commentary.
 */
package gamedetail.summary

import androidx.lifecycle.SavedStateHandle
import app.authentication.testConfig
import app.consents2.GetVenuesListUseCase
import app.repositories.ClubBackendRule
import app.repositories.FootballRepository
import app.repositories.VenueRepository
import app.session.Session
import com.weldaria.maker.repositories.remote.api.MsLayoutApi
import comments.FeedViewModel
import comments.commentsMatchContinuation
import either.Either
import eventsmatch.GetEventsMatchUseCase
import feedusecase.GetCommentsMatchUseCase
import kotlinx.coroutines.runBlocking
import match.GetMatchUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The match centre's summary (events, venue) and feed (commentary) view models against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SummaryAndFeedTest {
    @get:Rule val stub = ClubBackendRule()

    /**
     * lazy builds the repository on first use inside a test body, when the rule is already
     * applied, rather than at construction before the rule runs.
     */
    private val repository by lazy { FootballRepository(stub.config, stub.api()) }

    @Test
    fun theSummaryLoadsTheMatchEventsAndNamesItsVenue() = runBlocking {
        val viewModel = SummaryViewModel(
            GetEventsMatchUseCase(repository),
            GetVenuesListUseCase(VenueRepository(stub.config, stub.api<MsLayoutApi>())),
            SavedStateHandle(mapOf("itemId" to "game-1")),
            Session(testConfig("guest")),
        )
        viewModel.GetEventsMatchCoroutine(loading = true, source = "client")
        val events = (viewModel.uiState.value.eventsMatch as Either.Right).value!!
        assertFalse(viewModel.uiState.value.loading)
        assertEquals("ev-1", events.data.first().id)
        assertEquals("goal", events.data.first().type.type)

        val match = (GetMatchUseCase(repository)("game-1", "client") as Either.Right).value
        // GetVenueIdsCoroutine takes the whole match: the venue's linked id, venue-1, becomes
        // eventName and the venue's name becomes venueName.
        viewModel.GetVenueIdsCoroutine(match)
        assertEquals("venue-1" to "Club Stadium", viewModel.eventName to viewModel.venueName)

        val unknown = SummaryViewModel(viewModel.getEventsMatchUseCase, viewModel.getVenuesListUseCase,
            SavedStateHandle(mapOf("itemId" to "no-such-game")), viewModel.session)
        unknown.GetEventsMatchCoroutine(loading = true, source = "client")
        assertTrue(unknown.uiState.value.eventsMatch is Either.Left)
    }

    @Test
    fun theFeedLoadsTheMatchCommentary() = runBlocking {
        val viewModel = FeedViewModel(GetCommentsMatchUseCase(repository), SavedStateHandle(mapOf("itemId" to "game-1")))
        // The game comes from the handle's itemId; the matchId argument here carries "client", the
        // value the other calls pass as the source.
        viewModel.commentsMatchContinuation(loading = true, matchId = "client")
        val comments = (viewModel.state.value.commentsMatch as Either.Right).value!!
        assertEquals(2, comments.data.size)
        assertEquals("pl-3", comments.data.first().relatedPlayer.id)
    }
}
