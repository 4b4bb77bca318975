/*
 * Checks that EvvoTroViewModel loads its team when it is created. It is built from a team-info use
 * case and a venues use case over the backend rule, plus a saved-state handle that carries the
 * team id. A known id yields the team and its name. An unknown id yields a Left and an empty name.
 */
package evvotro

import androidx.lifecycle.SavedStateHandle
import app.consents2.GetVenuesListUseCase
import app.repositories.ClubBackendRule
import app.repositories.ClubsRepository
import app.repositories.VenueRepository
import app.usecase.clubs.TeamInfoUseCase
import com.weldaria.maker.repositories.remote.api.MsLayoutApi
import either.Either
import football.MainDispatcherRule
import football.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The team page's view model loads the team from the stand-in as it starts. */
@RunWith(RobolectricTestRunner::class)
class EvvoTroViewModelTest {
    @get:Rule val stub = ClubBackendRule()
    /**
     * Lets the view model's scope run without a main looper, but the load still completes on the
     * HTTP client's threads, which is why the checks below poll.
     */
    @get:Rule val main = MainDispatcherRule()

    private fun viewModel(teamId: String) = EvvoTroViewModel(
        TeamInfoUseCase(ClubsRepository(stub.config, stub.api())),
        GetVenuesListUseCase(VenueRepository(stub.config, stub.api<MsLayoutApi>())),
        SavedStateHandle(mapOf("teamId" to teamId, "source" to "client")),
    )

    @Test
    fun aTeamLoadsWithItsNameAndAnUnknownTeamIsAnError() {
        val club = viewModel("team-club")
        // The wait treats Right(null) as not yet loaded, so it ends on either the loaded team or a
        // Left.
        awaitUntil { club.teamInfoState.value.teamInfo != Either.Right(null) }
        assertEquals("Club", (club.teamInfoState.value.teamInfo as Either.Right).value!!.name)
        assertEquals("Club", club.getTeamName())

        val unknown = viewModel("no-such-team")
        awaitUntil { unknown.teamInfoState.value.teamInfo != Either.Right(null) }
        assertTrue(unknown.teamInfoState.value.teamInfo is Either.Left)
        assertEquals("", unknown.getTeamName())
    }
}
