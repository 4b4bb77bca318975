/*
 * Renders page-matches in RouteHostActivity through the generic page route the app uses, backed by
 * the stubbed club backend, and asserts on the texts its match modules draw. showPage puts every
 * view model the page needs into RouteHostActivity.viewModels, with the football ones all reading
 * one FootballRepository. It then sets a NavHost whose start destination navigates straight to the
 * page. The modules load asynchronously, so the tests poll with awaitText or awaitMain. They count
 * nodes where one game should appear in more than one module.
 */
package app.ui.generic

import analytics.DataLayerTracker
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.authentication.LoginFixtures
import app.authentication.login.LoginManager
import app.authentication.testConfig
import app.calendar.CalendarUseCase
import app.calendar.paged.CalendarViewModel
import app.consents2.GetBrandingsByIdUseCase
import app.consents2.GetHiddenPageUseCase
import app.navigation.navigateToPage
import app.navigation2.GenericTabContent
import app.navigation2.RouteHostActivity
import app.navigation4.NavRoute.GenericRoute
import app.repositories.BrandingsRepository
import app.repositories.ClubBackendRule
import app.repositories.ConfigRepository
import app.repositories.FootballRepository
import app.repositories.PageRepository
import app.session.Session
import content.awaitMain
import domain.usecases.GetPageUseCase
import domain.matches.GetMatchesCurrentGameweekUseCase
import games.GetGamesByModuleUseCase
import qh.CurrentGameweekViewModel
import app.ticketsale.buttons.TicketingViewModel
import ticketing.GetGamesWitTicketsUseCase
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.games.GamesViewModel

/** The match modules of page `page-matches`, drawn through the page route as GenericRouteTest does. */
@RunWith(RobolectricTestRunner::class)
class MatchModulesTest {
    private val stub = ClubBackendRule()
    private val compose = createAndroidComposeRule<RouteHostActivity>()
    private val register = RouteHostActivity.registration()
    /**
     * Rule order matters: the stub backend is up before the activity registration, and the
     * registration wraps the compose rule, so it is in place when the compose rule launches
     * RouteHostActivity. Teardown runs in reverse.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(register).around(compose)

    private fun showPage(pageId: String) {
        val session = Session(testConfig("guest"))
        // One repository is shared by the games, current-gameweek, ticketing and calendar view
        // models, so all four read the same stubbed football data.
        val football = FootballRepository(stub.config, stub.api())
        // Factories are keyed by view model class. The page view model's factory receives the
        // route's saved state handle and the others ignore it. The map is assigned before
        // setContent so it is in place when composition first runs.
        RouteHostActivity.viewModels = mapOf(
            GenericScreenViewModel::class.java to { handle ->
                GenericScreenViewModel(
                    handle, session, GetPageUseCase(ConfigRepository(stub.config, stub.api())),
                    GetHiddenPageUseCase(PageRepository(stub.config, stub.api())),
                    GetBrandingsByIdUseCase(BrandingsRepository(stub.config, stub.api())),
                )
            },
            GamesViewModel::class.java to { _ -> GamesViewModel(GetGamesByModuleUseCase(football)) },
            CurrentGameweekViewModel::class.java to { _ -> CurrentGameweekViewModel(GetMatchesCurrentGameweekUseCase(football)) },
            TicketingViewModel::class.java to { _ -> TicketingViewModel(GetGamesWitTicketsUseCase(football)) },
            CalendarViewModel::class.java to { _ -> CalendarViewModel(CalendarUseCase(football)) },
        )
        // The page content takes a login manager, and these tests give it the guest fixture.
        val loginManager = LoginManager(testConfig(LoginManager.LOGIN_DSP), LoginFixtures(stub).guest)
        compose.setContent {
            val navController = rememberNavController()
            val scaffoldState = rememberScaffoldState()
            NavHost(navController, startDestination = "start") {
                // The start destination triggers navigation once, on its first composition, so the
                // back stack becomes start, then the page route.
                composable("start") { LaunchedEffect(Unit) { navController.navigateToPage(pageId) } }
                // The pattern carries the page route's pageId and tabBar arguments, so the page
                // route that navigateToPage opens resolves here. GenericTabContent returns the
                // route's content, which is invoked with the composable scope and the back-stack
                // entry.
                composable("${GenericRoute.routeName}/{pageId}?{tabBar}") {
                    GenericTabContent(DataLayerTracker(), navController, scaffoldState, loginManager, {}, {})(this, it)
                }
            }
        }
    }

    /**
     * An exact match on the merged semantics tree: the predicate holds once at least one node
     * shows exactly this text.
     */
    private fun awaitText(text: String) = awaitMain { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theGamesModuleShowsTheTeamsGamesInItsCompetitionWithTheirTickets() {
        showPage("page-matches")
        // The preset team's one game in the preset's competition (the cup) sells tickets: its
        // button opens the ticket platforms.
        awaitText("Cup · Semi-final")
        // Several buttons may share this label, so the first one is clicked.
        compose.onAllNodesWithText("Get tickets").onFirst().performClick()
        awaitText("Buy tickets")
    }

    @Test
    fun theCalendarPagesThroughThePageTeamsGames() {
        showPage("page-matches")
        // The page's team (its metadata, City) plays gameweeks 2 and 3; only the calendar shows
        // gameweek 2.
        awaitText("League · Gameweek 2")
        // Each month's first game is headed by its month, the list's first one too.
        awaitText("April")
        awaitText("May")
    }

    @Test
    fun theCurrentGameweekModuleShowsTheCompetitionsCurrentGameweek() {
        showPage("page-matches")
        // Gameweek 3's two games in the current-gameweek module, and City's one in the calendar.
        awaitMain { compose.onAllNodesWithText("League · Gameweek 3").fetchSemanticsNodes().size == 3 }
    }

    @Test
    fun theTicketingModuleShowsTheGamesOnSale() {
        showPage("page-matches")
        // The cup game on sale: once in the games module, once in the ticketing module.
        awaitMain { compose.onAllNodesWithText("Cup · Semi-final").fetchSemanticsNodes().size == 2 }
    }
}
