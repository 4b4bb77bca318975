/*
 * Opens a played match through the generic layout route and checks its content module: it opens on
 * the summary tab with the match's goal events and switches to lineups on tap. The companion's
 * matchCentreViewModels builds the factory map for the view models a match page's modules ask for,
 * all over ClubBackendRule. LayoutRouteTest reuses that map and lays its own entries over it.
 * Factories that take the SavedStateHandle pass it to view models built from the route's
 * arguments; the others ignore it.
 */
package app.navigation2

import analytics.DataLayerTracker
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.authentication.LoginFixtures
import app.authentication.login.LoginManager
import app.authentication.testConfig
import app.consents2.GetBrandingsByIdUseCase
import app.consents2.GetVenueUseCase
import app.consents2.GetVenuesListUseCase
import app.navigation.navigateToItemDetails
import app.navigation4.NavRoute.LayoutScreenRoute
import app.repositories.BrandingsRepository
import app.repositories.ClubBackendRule
import app.repositories.ClubsRepository
import app.repositories.ConfigRepository
import app.repositories.FootballRepository
import app.repositories.PredictionsRepository
import app.repositories.VenueRepository
import app.session.Session
import app.stats.StatsViewModel
import app.ui.generic.LayoutGenericViewModel
import app.usecase.clubs.GetCompetitionSkeletonCarouselUseCase
import app.usecase.clubs.TeamInfoUseCase
import classification.usecase.GetClassificationUseCase
import com.weldaria.maker.repositories.remote.api.MsLayoutApi
import comments.FeedViewModel
import content.awaitMain
import domain.usecases.GetLayoutByIdUseCase
import domain.usecases.GetLayoutsUseCase
import eventsmatch.GetEventsMatchUseCase
import feedusecase.GetCommentsMatchUseCase
import gamedetail.summary.SummaryViewModel
import games.GetRecentlyPlayedGamesUseCase
import lineup.usecase.GetTeamLineupUseCase
import lineups.LineupsViewModel
import match.GetMatchUseCase
import matchheader.MatchContentViewModel
import matchheader.MatchHeaderViewModel
import kotlinx.coroutines.Dispatchers
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import predictions.GetActivePredictionsHomeUseCase
import predictions.PredictionsDetailUseCase
import predictions.PredictionsListUseCase
import predictions.PredictionsStatsUseCase
import predictions2.PredictionsHomeViewModel
import source.GetSourceUseCase
import statistics.StatsSingleUseCase
import ticketing.GetTicketingUseCase
import usecases.GetDetailPlayerUseCase
import usecases.GetUserTypeUseCase

/** The match centre's layout through `layoutScreen/?layoutType=football_match/?itemId=…`: its content module's phase tabs. */
@RunWith(RobolectricTestRunner::class)
class MatchContentRouteTest {
    /**
     * Outermost rule of the chain, so the backend is up for the activity's whole life.
     */
    private val stub = ClubBackendRule()
    // effects on the main looper, as on Android: under the rule's default a backend answer resumed an effect on an OkHttp thread
    @OptIn(ExperimentalTestApi::class)
    private val compose = createAndroidComposeRule<RouteHostActivity>(Dispatchers.Main)
    /**
     * Between the backend and the compose rule, so the registration outlives the activity.
     */
    private val register = RouteHostActivity.registration()
    /**
     * Order matters: stub, then register, then compose.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(register).around(compose)

    @Test
    fun aPlayedMatchOpensOnItsSummaryAndItsLineupsTabShowsTheStarters() {
        // The whole shared map, unchanged, since this page needs nothing beyond the match centre's
        // modules.
        RouteHostActivity.viewModels = matchCentreViewModels(stub)
        // LoginFixtures is built here, after the rule chain has started the backend.
        val loginManager = LoginManager(testConfig(LoginManager.LOGIN_DSP), LoginFixtures(stub).guest)
        compose.setContent {
            val navController = rememberNavController()
            val scaffoldState = rememberScaffoldState()
            NavHost(navController, startDestination = "start") {
                // navigateToItemDetails receives the type and id; the path it builds must match
                // the pattern below.
                composable("start") { LaunchedEffect(Unit) { navController.navigateToItemDetails("football_match", "game-1") } }
                composable(
                    "${LayoutScreenRoute.routeName}/?layoutType={layoutType}/?itemId={itemId}/?teamId={teamId}/?competitionId={competitionId}/?source={source}/?initialTab={initialTab}",
                    LayoutScreenRoute.arguments.orEmpty()
                ) {
                    // The returned destination lambda is invoked with the NavHost's scope and back
                    // stack entry.
                    genericLayoutScreenContent(scaffoldState, navController, DataLayerTracker(), loginManager, {}, false)(this, it)
                }
            }
        }
        // game-1 is played: the post tabs, open on the summary with the match's goals.
        awaitText("12' Goal Carl Striker")
        // onFirst in case the tab label is matched by more than one node.
        compose.onAllNodesWithText("Lineups").onFirst().performClick()
        // A starter from the lineup, which only shows after the tab switch.
        awaitText("1 Alex Keeper")
    }

    /**
     * Polls until a node in the merged tree has exactly this text.
     */
    private fun awaitText(text: String) = awaitMain { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Public so LayoutRouteTest can build the same map and override entries in it.
     */
    companion object {
        /** The view models a match page's modules take (layout, header, content and its tabs, predictions), over the stand-in. */
        fun matchCentreViewModels(stub: ClubBackendRule): Map<Class<*>, (SavedStateHandle) -> ViewModel> {
            // These repositories, the guest session and the brandings use case are created once
            // per map and shared by every factory; each factory call builds a new view model over
            // them.
            val config = ConfigRepository(stub.config, stub.api())
            val football = FootballRepository(stub.config, stub.api())
            val clubs = ClubsRepository(stub.config, stub.api())
            val predictions = PredictionsRepository(stub.config, stub.api())
            val guest = Session(testConfig("guest"))
            // The one brandings use case is shared by the layout and header view models.
            val brandings = GetBrandingsByIdUseCase(BrandingsRepository(stub.config, stub.api()))
            // Keys are the view model classes RouteHostActivity looks up; each value is given the
            // entry's SavedStateHandle.
            return mapOf(
                LayoutGenericViewModel::class.java to { handle ->
                    LayoutGenericViewModel(
                        handle, guest, GetLayoutsUseCase(config), GetMatchUseCase(football), GetSourceUseCase(football),
                        GetActivePredictionsHomeUseCase(predictions), brandings, GetLayoutByIdUseCase(config),
                        GetVenueUseCase(VenueRepository(stub.config, stub.api())),
                    )
                },
                PredictionsHomeViewModel::class.java to { _ ->
                    val list = PredictionsListUseCase(guest, predictions)
                    // The stats use case reads through the same list use case the view model is
                    // given.
                    PredictionsHomeViewModel(guest, GetActivePredictionsHomeUseCase(predictions), list, PredictionsStatsUseCase(list),
                        PredictionsDetailUseCase(predictions), GetUserTypeUseCase(guest))
                },
                MatchHeaderViewModel::class.java to { handle ->
                    MatchHeaderViewModel(handle, guest, GetMatchUseCase(football), GetSourceUseCase(football),
                        GetTicketingUseCase(football), brandings)
                },
                MatchContentViewModel::class.java to { handle ->
                    MatchContentViewModel(handle, guest, GetMatchUseCase(football), GetSourceUseCase(football), GetTicketingUseCase(football))
                },
                SummaryViewModel::class.java to { handle ->
                    SummaryViewModel(GetEventsMatchUseCase(football),
                        GetVenuesListUseCase(VenueRepository(stub.config, stub.api<MsLayoutApi>())), handle, guest)
                },
                LineupsViewModel::class.java to { handle -> LineupsViewModel(GetTeamLineupUseCase(football), handle) },
                FeedViewModel::class.java to { handle -> FeedViewModel(GetCommentsMatchUseCase(football), handle) },
                StatsViewModel::class.java to { _ ->
                    StatsViewModel(StatsSingleUseCase(football), GetRecentlyPlayedGamesUseCase(football),
                        GetCompetitionSkeletonCarouselUseCase(clubs), GetClassificationUseCase(football),
                        GetDetailPlayerUseCase(football), TeamInfoUseCase(clubs))
                },
            )
        }
    }
}
