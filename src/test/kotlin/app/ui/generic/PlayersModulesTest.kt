/*
 * Renders page-players through the generic page route against the stubbed backend and checks its
 * squad, players-list and competition-players modules, search included. showPlayersPage registers
 * factories for the page view model and the two player view models, whose use cases all read one
 * FootballRepository. It then hosts a NavHost that jumps straight to the page. The player detail
 * route is replaced by a Text that echoes its arguments, so each tap on a card is checked by the
 * id, list flag and source it navigates with. scrollTo brings late-loading entries into the tree
 * before they are clicked.
 */
package app.ui.generic

import allplayers.AllPlayersUseCase
import allplayers.AllPlayersViewModel
import analytics.DataLayerTracker
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.authentication.LoginFixtures
import app.authentication.login.LoginManager
import app.authentication.testConfig
import app.consents2.GetBrandingsByIdUseCase
import app.consents2.GetHiddenPageUseCase
import app.navigation.navigateToPage
import app.navigation2.GenericTabContent
import app.navigation2.RouteHostActivity
import app.navigation4.NavRoute.GenericRoute
import app.navigation4.NavRoute.PlayerDetailRoute
import app.repositories.BrandingsRepository
import app.repositories.ClubBackendRule
import app.repositories.ClubsRepository
import app.repositories.ConfigRepository
import app.repositories.FootballRepository
import app.repositories.PageRepository
import app.session.Session
import app.ui.competitionplayers.CompetitionPlayersViewModel
import app.usecase.clubs.TeamsByCompetitionUseCase
import classification.usecase.GetEditionsCurrentUseCase
import content.awaitMain
import domain.usecases.GetPageUseCase
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import players.GetCompetitionPlayersUseCase
import players.GetTeamSquadUseCase
import usecases.GetStatsPlayerUseCase

/** The players and stats modules of the page `page-players`, drawn by ShowModule through the page route. */
@RunWith(RobolectricTestRunner::class)
class PlayersModulesTest {
    private val stub = ClubBackendRule()
    private val compose = createAndroidComposeRule<RouteHostActivity>()
    private val register = RouteHostActivity.registration()
    /**
     * The stub backend wraps the activity registration, which wraps the compose rule, so both
     * exist before the activity is launched.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(register).around(compose)

    private fun showPlayersPage() {
        val session = Session(testConfig("guest"))
        val football = FootballRepository(stub.config, stub.api())
        // Assigned before setContent. Each entry builds its view model from the stub's config and
        // api, and only the page and competition-players factories use the saved state handle they
        // are given.
        RouteHostActivity.viewModels = mapOf(
            GenericScreenViewModel::class.java to { handle ->
                GenericScreenViewModel(
                    handle, session, GetPageUseCase(ConfigRepository(stub.config, stub.api())),
                    GetHiddenPageUseCase(PageRepository(stub.config, stub.api())),
                    GetBrandingsByIdUseCase(BrandingsRepository(stub.config, stub.api())),
                )
            },
            CompetitionPlayersViewModel::class.java to { handle ->
                CompetitionPlayersViewModel(
                    GetCompetitionPlayersUseCase(football), GetTeamSquadUseCase(football), GetStatsPlayerUseCase(football),
                    TeamsByCompetitionUseCase(ClubsRepository(stub.config, stub.api())), handle,
                )
            },
            AllPlayersViewModel::class.java to { _ ->
                AllPlayersViewModel(AllPlayersUseCase(GetEditionsCurrentUseCase(football), GetTeamSquadUseCase(football)))
            },
        )
        val loginManager = LoginManager(testConfig(LoginManager.LOGIN_DSP), LoginFixtures(stub).guest)
        compose.setContent {
            val navController = rememberNavController()
            val scaffoldState = rememberScaffoldState()
            Scaffold(scaffoldState = scaffoldState) {
                NavHost(navController, startDestination = "start") {
                    composable("start") { LaunchedEffect(Unit) { navController.navigateToPage("page-players") } }
                    composable("${GenericRoute.routeName}/{pageId}?{tabBar}") {
                        GenericTabContent(DataLayerTracker(), navController, scaffoldState, loginManager, {}, {})(this, it)
                    }
                    // The player page, reduced to the arguments it is opened with.
                    composable("${PlayerDetailRoute.routeName}/{playerId}/{isListPlayers}/{source}/{variant}") { entry ->
                        val args = entry.arguments
                        // Reads the navigation arguments null-safely. The tests expect text such
                        // as "Player pl-5 list true from client" for a players-list card and "list
                        // false" for a squad card.
                        Text("Player ${args?.getString("playerId")} list ${args?.getString("isListPlayers")} from ${args?.getString("source")}")
                    }
                }
            }
        }
    }

    private fun awaitText(text: String) = awaitMain { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Waits until a list (the page's, or the one [within] matches) can be scrolled to a node with [text]
     * (modules below load late, and the page lays its modules out again as they load).
     */
    private fun scrollTo(text: String, within: SemanticsMatcher? = null) = awaitMain {
        // Succeeds once the text is already composed, or once the first scrollable list (narrowed
        // by within when given) scrolls to a matching node. performScrollToNode throws while no
        // child matches, and runCatching turns that into false so the wait goes on.
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() || runCatching {
            compose.onAllNodes(if (within == null) hasScrollToNodeAction() else hasScrollToNodeAction() and within).onFirst()
                .performScrollToNode(hasText(text))
        }.isSuccess
    }

    @Test
    fun thePlayersModuleShowsTheTeamsSquadAndOpensAPlayer() {
        showPlayersPage()
        awaitText("Alex Keeper")
        awaitText("Carl Striker")
        // The coach has no player name in the squad; the card still opens the player by their id
        // (it opened an empty id before).
        scrollTo("Gus Coach", hasAnyDescendant(hasText("Alex Keeper")))
        // Gus Coach is now composed in the squad, reached by scrolling only the list that also
        // holds Alex Keeper rather than whichever scrollable comes first. The click expects pl-6
        // with list false.
        compose.onNodeWithText("Gus Coach").performClick()
        awaitText("Player pl-6 list false from client")
    }

    @Test
    fun thePlayersListShowsTheTeamByPositionAndOpensAPlayerOfTheList() {
        showPlayersPage()
        // The entry is found by scrolling the page's first scrollable list. Midfielders is one of
        // the position headings the list shows.
        scrollTo("Eli City")
        awaitText("Midfielders")
        compose.onNodeWithText("Eli City").performClick()
        awaitText("Player pl-5 list true from client")
    }

    @Test
    fun theCompetitionPlayersListShowsThePagesCompetitionAndOpensAPlayer() {
        showPlayersPage()
        // Only the cup's list holds a Rivals player.
        scrollTo("Dan Rival")
        // performScrollTo brings the composed node fully into view before it is clicked.
        compose.onNodeWithText("Dan Rival").performScrollTo().performClick()
        awaitText("Player pl-4 list true from client")
    }

    @Test
    fun aSearchNarrowsTheCompetitionPlayersList() {
        showPlayersPage()
        scrollTo("Dan Rival")
        // The page's filters turn the searcher on: its top bar action opens the list's search bar.
        compose.onNodeWithContentDescription("Searcher").performClick()
        // onNode requires exactly one match, so the search bar must be the only node that accepts
        // text input once the searcher action is tapped.
        compose.onNode(hasSetTextAction()).performTextInput("Carlito")
        // Waits for the filter to drop Dan Rival before the remaining entry is sought.
        awaitMain { compose.onAllNodesWithText("Dan Rival").fetchSemanticsNodes().isEmpty() }
        // Carl Striker is the entry the search keeps. Waiting for idle and then asserting zero
        // confirms that Dan Rival does not return once the list settles.
        scrollTo("Carl Striker")
        compose.waitForIdle()
        compose.onAllNodesWithText("Dan Rival").assertCountEquals(0)
    }
}
