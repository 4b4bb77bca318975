package app.ui.generic

import analytics.DataLayerTracker
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.authentication.LoginFixtures
import app.authentication.login.LoginManager
import app.authentication.testConfig
import app.di2.graphOn
import app.events.GetNextEventsUseCase
import app.navigation.navigateToPage
import app.navigation2.GenericTabContent
import app.navigation2.RouteHostActivity
import app.navigation4.NavRoute.GenericRoute
import app.repositories.ClubBackendRule
import app.repositories.EventsRepository
import app.classification.competition.ClassificationCompetitionViewModel
import ph.CompetitionTeamsViewModel
import app.navigation4.NavRoute.EvvoTroRoute
import app.navigation4.NavRoute.StatsSingleRoute
import app.stats.StatsViewModel
import app.ui.nextevents.NextEventsViewModel
import calendar.matches.ui.CalendarMatchesViewModel
import content.awaitMain
import dalnoto.DalnoToViewModel
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.classification.ClassificationViewModel
import ui.top10.Top10ViewModel
import java.time.Instant

/** The football modules of page `page-football`, drawn through the page route as GenericRouteTest does. */
@RunWith(RobolectricTestRunner::class)
class FootballModulesTest {
    private val stub = ClubBackendRule()
    // effects on the main looper, as on Android: under the rule's default a backend answer resumed an effect on an OkHttp thread
    @OptIn(ExperimentalTestApi::class)
    private val compose = createAndroidComposeRule<RouteHostActivity>(Dispatchers.Main)
    private val register = RouteHostActivity.registration()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(register).around(compose)

    private fun showPage(pageId: String = "page-football") {
        val g = graphOn(stub)
        // The stub's events are of May 2024: the next-events module looks from 10 May 2024 on.
        val may10 = Instant.parse("2024-05-10T12:00:00Z").toEpochMilli()
        RouteHostActivity.viewModels = mapOf(
            GenericScreenViewModel::class.java to { handle ->
                GenericScreenViewModel(handle, g.appSession.get(), g.getPageUseCase.get(), g.getHiddenPageUseCase.get(), g.getBrandingsByIdUseCase.get())
            },
            Top10ViewModel::class.java to { handle ->
                Top10ViewModel(g.getMatchesFootballLiveUseCase.get(), g.getCompetitionEditionsCarouselUseCase.get(), handle)
            },
            DalnoToViewModel::class.java to { _ ->
                DalnoToViewModel(g.getCompetitionSkeletonCarouselUseCase.get(), g.gamesCarouselByEditionUseCase.get(), g.quaviLorRepository.get(), g.appSession.get())
            },
            CalendarMatchesViewModel::class.java to { _ ->
                CalendarMatchesViewModel(
                    g.getCompetitionSkeletonUseCase.get(), g.getEditionSkeletonUseCase.get(), g.getGamesByEditionUseCase.get(),
                    g.quaviLorRepository.get(), g.appSession.get(),
                )
            },
            NextEventsViewModel::class.java to { _ ->
                NextEventsViewModel(GetNextEventsUseCase(EventsRepository(stub.config, stub.api())) { may10 })
            },
            ClassificationViewModel::class.java to { _ -> ClassificationViewModel(g.getClassificationUseCase.get(), g.getEditionsCurrentUseCase.get()) },
            ClassificationCompetitionViewModel::class.java to { _ -> ClassificationCompetitionViewModel(g.getClassificationCompetitionUseCase.get()) },
            CompetitionTeamsViewModel::class.java to { _ -> CompetitionTeamsViewModel(g.getCompetitionEditionsCurrentUseCase.get(), g.getCompetitionTeamsUseCase.get()) },
            StatsViewModel::class.java to { _ ->
                StatsViewModel(
                    g.statsSingleUseCase.get(), g.recentlyPlayedUseCase.get(), g.getCompetitionSkeletonCarouselUseCase.get(),
                    g.getClassificationUseCase.get(), g.getDetailPlayerUseCase.get(), g.teamInfoUseCase.get(),
                )
            },
        )
        val loginManager = LoginManager(testConfig(LoginManager.LOGIN_DSP), LoginFixtures(stub).guest)
        compose.setContent {
            val navController = rememberNavController()
            val scaffoldState = rememberScaffoldState()
            NavHost(navController, startDestination = "start") {
                composable("start") { LaunchedEffect(Unit) { navController.navigateToPage(pageId) } }
                composable("${GenericRoute.routeName}/{pageId}?{tabBar}") {
                    GenericTabContent(DataLayerTracker(), navController, scaffoldState, loginManager, {}, {})(this, it)
                }
                // The team pages the standings open, reduced to the arguments they are opened with.
                composable("${StatsSingleRoute.routeName}/{teamId}/{teamName}/?source={source}") { e ->
                    Text("Stats of ${e.arguments?.getString("teamId")} from ${e.arguments?.getString("source")}")
                }
                composable("${EvvoTroRoute.routeName}/?source={source}/?teamId={teamId}/?competitionId={competitionId}", EvvoTroRoute.arguments.orEmpty()) { e ->
                    Text("Team ${e.arguments?.getString("teamId")} in ${e.arguments?.getString("competitionId")}")
                }
            }
        }
    }

    private fun count(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    /** Waits until the page's list can be scrolled to a node with [text] (modules below load late). */
    private fun scrollTo(text: String) = awaitMain {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() ||
            runCatching { compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(text)) }.isSuccess
    }

    @Test
    fun theCompetitionMatchesListGoesFromTheCurrentGameweekToTheOneBefore() {
        showPage()
        // The page's competition (the league) starts on its current gameweek, 3: its two games here
        // and in the gameweek module.
        awaitMain { count("Gameweek 3") == 1 && count("League · Gameweek 3") == 4 }
        compose.onNodeWithContentDescription("previous gameweek").performClick()
        // Gameweek 2's one game; gameweek 3's two now only in the gameweek module.
        awaitMain { count("League · Gameweek 2") == 1 && count("League · Gameweek 3") == 2 }
    }

    @Test
    fun theTop10ModulesRankTheEditionsPlayersAndTheClubOneOnlyItsOwn() {
        showPage()
        scrollTo("Dan Rival")
        // The league's top scorers: the club's Carl Striker in both modules, the rivals' Dan Rival
        // only in the competition's.
        awaitMain { count("Dan Rival") == 1 && count("Carl Striker") == 2 }
        assertEquals(2, count("Top scorers"))
    }

    @Test
    fun theCompetitionGameweekModuleShowsTheCurrentGameweeksGames() {
        showPage()
        scrollTo("League gameweek")
        // The league's current gameweek (3) has two games, shown here and in the competition list.
        awaitMain { count("League · Gameweek 3") == 4 }
    }

    @Test
    fun theNextEventsModuleShowsTheComingEventsOfItsSites() {
        showPage()
        scrollTo("Club vs City")
        // The football site's events of the next 90 days; the basketball final is of another site.
        scrollTo("Club vs Rivals (Cup)")
        assertEquals(0, count("Basketball final"))
    }

    @Test
    fun theStatsModuleShowsTheTeamsLeadersPositionAndRecentGames() {
        showPage("page-stats")
        scrollTo("Club stats")
        // The club's leaders from its stats (goals, assists, saves), each loaded by the id the
        // stats pick, and the club's row of the league's standings.
        scrollTo("Position: 1 · 4")
        awaitMain { count("Carl Striker · 2") == 1 && count("Ben Back · 3") == 1 && count("Alex Keeper · 4") == 1 }
        scrollTo("Recently played")
    }

    @Test
    fun theStandingsModulesAndTheClubsListOpenTheTeamsStatsOrItsPage() {
        showPage("page-standings")
        // The clubs list, last on the page, draws no header: City is only in it.
        scrollTo("City")
        // The league table (first) opens the team's stats; the group table and the clubs list the team's page.
        fun tapRivals(index: Int, opens: String) {
            awaitMain { count("Rivals") == 3 }
            compose.onAllNodesWithText("Rivals")[index].performScrollTo().performClick()
            awaitMain { count(opens) == 1 }
            compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        }
        tapRivals(0, "Stats of team-rivals from client")
        tapRivals(1, "Team team-rivals in comp-league")
        tapRivals(2, "Team team-rivals in comp-league")
    }
}
