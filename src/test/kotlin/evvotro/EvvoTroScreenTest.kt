package evvotro

import analytics.DataLayerTracker
import android.app.Application
import android.content.ComponentName
import androidx.compose.material.rememberScaffoldState
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.consents2.GetVenuesListUseCase
import app.repositories.ClubBackendRule
import app.repositories.ClubsRepository
import app.repositories.FootballRepository
import app.repositories.VenueRepository
import app.repositories.VideoRepository
import app.usecase.clubs.TeamInfoUseCase
import app.video.usecase.GetVideosHighLightsUseCase
import com.weldaria.maker.repositories.remote.api.MsContentApi
import com.weldaria.maker.repositories.remote.api.MsLayoutApi
import content.awaitMain
import games.GamesItem
import games.GetRecentlyPlayedGamesUseCase
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import players.GetTeamSquadUseCase
import players.PlayerItem
import statistics.StatsSingleUseCase
import teammatches.TeamMatchesViewModel
import teamplayers.TeamPlayersViewModel
import teamstatsheader.TeamStatsHeaderViewModel
import videolist.VideoListViewModel

/** The team page draws its header and its tabs from what the view models load from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class EvvoTroScreenTest {
    private val stub = ClubBackendRule()
    private val compose = createAndroidComposeRule<ViewModelHostActivity>()
    /**
     * Registers the host activity with the shadow package manager, if it is absent, so that the
     * compose rule can launch it.
     */
    private val register = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ViewModelHostActivity::class.java))
        }
    }
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(register).around(compose)

    /**
     * Every view model gets the same team and source; only the competition id varies, and the
     * header and video models get an empty one.
     */
    private fun handle(competitionId: String) =
        SavedStateHandle(mapOf("teamId" to "team-club", "source" to "client", "competitionId" to competitionId))

    @Test
    fun theHeaderTheMatchesAndTheSquadShowAndATapOpensThemAndTheVenueRowItsVenue() {
        val football = FootballRepository(stub.config, stub.api())
        // The map is set before setContent, so the factories are in place when the screen asks for
        // its view models.
        ViewModelHostActivity.viewModels = mapOf(
            TeamMatchesViewModel::class.java to { TeamMatchesViewModel(GetRecentlyPlayedGamesUseCase(football), handle("comp-league")) },
            TeamPlayersViewModel::class.java to { TeamPlayersViewModel(GetTeamSquadUseCase(football), handle("comp-league")) },
            TeamStatsHeaderViewModel::class.java to { TeamStatsHeaderViewModel(StatsSingleUseCase(football), handle("")) },
            VideoListViewModel::class.java to {
                VideoListViewModel(GetVideosHighLightsUseCase(VideoRepository(stub.config, stub.api<MsContentApi>())), handle(""))
            },
        )
        val viewModel = EvvoTroViewModel(
            TeamInfoUseCase(ClubsRepository(stub.config, stub.api())),
            GetVenuesListUseCase(VenueRepository(stub.config, stub.api<MsLayoutApi>())),
            handle("comp-league"),
        )
        // The screen's callbacks append to these lists, so each assertion sees exactly what the
        // taps passed on.
        val matches = mutableListOf<GamesItem>()
        val players = mutableListOf<PlayerItem>()
        val venues = mutableListOf<String>()
        compose.setContent {
            // The fourth, sixth and seventh lambdas record matches, players and venues; the third
            // and fifth are left empty.
            EvvoTroScreen(DataLayerTracker(), viewModel, {}, { matches += it }, {}, { players += it }, { venues += it }, rememberScaffoldState())
        }
        // Turns the main looper until a "Rivals" text appears, which means the matches have loaded
        // and been drawn.
        awaitMain { compose.onAllNodesWithText("Rivals").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("Club")[0].assertExists()
        compose.onAllNodesWithText("Rivals")[0].performClick()
        // single() fails unless the tap reported exactly one match.
        assertEquals("game-1", matches.single().id)
        // The venue row opens the club's venue linked to the team's venue.
        awaitMain { viewModel.titleState.value.isNotEmpty() }
        // This is reached only once titleState is non-empty; the tap must report exactly one
        // venue, venue-1.
        compose.onNodeWithText("Club Stadium").performClick()
        assertEquals(listOf("venue-1"), venues)

        // Switching to this tab loads the squad, so the player row is awaited before it is tapped.
        compose.onNodeWithText("Team and staff").performClick()
        awaitMain { compose.onAllNodesWithText("Alex Keeper").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Alex Keeper").performClick()
        assertEquals("pl-1", players.single().id)

        // The stats tab shows the team's season stats; the header's web button opens the club's site.
        compose.onNodeWithText("Stats").performClick()
        // Waits until the stats have arrived before checking a figure.
        awaitMain { compose.onAllNodesWithText("totalPasses").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("412").assertExists()
        compose.onNodeWithContentDescription("Web").performClick()
        // Robolectric records the activity that the web button starts, and that activity's data
        // must be the team's site.
        assertEquals("https://team-club.example.org", shadowOf(compose.activity).nextStartedActivity?.dataString)
    }
}
