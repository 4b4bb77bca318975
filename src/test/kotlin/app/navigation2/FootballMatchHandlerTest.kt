/*
 * Checks FootballMatchHandler with a bare NavHostController and no UI. The test fetches one
 * recently played game from the backend and builds a graph holding the layout route pattern. It
 * then invokes the handler with the game and reads the arguments of the back stack entry it
 * pushed.
 */
package app.navigation2

import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import app.repositories.ClubBackendRule
import app.repositories.FootballRepository
import either.Either
import games.GetRecentlyPlayedGamesUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A match tapped on a team page opens the match's layout with the page's team in the team slot. */
@RunWith(RobolectricTestRunner::class)
class FootballMatchHandlerTest {
    @get:Rule val stub = ClubBackendRule()

    @Test
    fun theMatchOpensWithThePagesTeamAsItsTeam() {
        // The cast throws ClassCastException if the use case returns a Left, and first throws if
        // the list is empty; either way the test fails before any navigation.
        val game = runBlocking {
            (GetRecentlyPlayedGamesUseCase(FootballRepository(stub.config, stub.api()))("client", "team-club", "comp-league", 1)
                as Either.Right).value.data.first()
        }
        val nav = NavHostController(ApplicationProvider.getApplicationContext())
        // Composable destinations need the ComposeNavigator registered before the graph is set.
        nav.navigatorProvider.addNavigator(ComposeNavigator())
        nav.graph = nav.createGraph(startDestination = "start") {
            composable("start") {}
            // The handler's navigate call must match this pattern; a route that matches no
            // destination makes navigate throw.
            composable("layoutScreen/?layoutType={layoutType}/?itemId={itemId}/?teamId={teamId}/?competitionId={competitionId}/?source={source}/?initialTab={initialTab}") {}
        }
        FootballMatchHandler(nav, "team-club")(game)
        val arguments = nav.currentBackStackEntry!!.arguments!!
        // Comparing the three arguments as one list reports every mismatch in a single failure.
        assertEquals(listOf("football_match", game.id, "team-club"),
            listOf(arguments.getString("layoutType"), arguments.getString("itemId"), arguments.getString("teamId")))
    }
}
