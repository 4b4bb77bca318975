package app.navigation2

import analytics.DataLayerTracker
import androidx.compose.material.rememberScaffoldState
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.auth.dsp.GetFavouritesDspUseCase
import app.auth.dsp.PostFavouritesDspUseCase
import app.auth.dsp.PostInterestsDspUseCase
import app.authentication.LoginFixtures
import app.authentication.login.LoginManager
import app.authentication.testConfig
import app.favourites.FavouriteTeamViewModel
import app.favourites.FavouritesPlayersViewModel
import app.favourites.InterestsViewModel
import app.onboarding.model.ContactInfo
import app.repositories.ClubBackendRule
import app.repositories.FootballRepository
import app.session.Session
import com.weldaria.maker.repositories.remote.dto.profile.FavouritesDto
import com.weldaria.maker.repositories.remote.dto.profile.InterestsDto
import content.awaitMain
import domain.usecases.GetInterestsUseCase
import domain.usecases.GetSquadUseCase
import domain.usecases.GetStaticInterestsUseCase
import domain.usecases.GetTeamsUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The favourites routes: the favourites menu opens the team choice, which saves through the stub backend; interests save. */
@RunWith(RobolectricTestRunner::class)
class FavouriteRoutesTest {
    private val stub = ClubBackendRule()
    private val compose = createAndroidComposeRule<RouteHostActivity>()
    private val register = RouteHostActivity.registration()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(register).around(compose)

    private val app by lazy { LoginFixtures(stub) }
    private lateinit var navController: NavHostController

    private fun showGraph(start: String) {
        val session = Session(testConfig(LoginManager.LOGIN_DSP)).apply {
            user = ContactInfo("fan-1", "", "", "Ana", "Fan", "", "", "", "", "", "", "", "", "", "", "", false, emptyList(), "", null)
        }
        val manager = LoginManager(testConfig(LoginManager.LOGIN_DSP), app.guest).also { it.loginDsp = app.dsp(it, session) }
        RouteHostActivity.viewModels = mapOf(
            FavouriteTeamViewModel::class.java to { _ ->
                FavouriteTeamViewModel(
                    session, GetTeamsUseCase(FootballRepository(stub.config, stub.api())),
                    GetFavouritesDspUseCase(app.profiles), PostFavouritesDspUseCase(app.profiles), manager,
                )
            },
            FavouritesPlayersViewModel::class.java to { _ ->
                FavouritesPlayersViewModel(
                    session, GetSquadUseCase(FootballRepository(stub.config, stub.api())), PostFavouritesDspUseCase(app.profiles), manager,
                )
            },
            InterestsViewModel::class.java to { _ ->
                InterestsViewModel(
                    session, GetInterestsUseCase(app.profiles), GetStaticInterestsUseCase(app.profiles),
                    PostInterestsDspUseCase(app.profiles), manager,
                )
            },
        )
        compose.setContent {
            navController = rememberNavController()
            val scaffoldState = rememberScaffoldState()
            NavHost(navController, startDestination = start) {
                composable("home") {}
                composable("favourites") { FavouriteScreenRoute(navController = navController, telemetry = DataLayerTracker())(this, it) }
                composable("favouriteTeam") { FavouriteTeamRoute(scaffoldState = scaffoldState, navController = navController)(this, it) }
                composable("favouritePlayer") { AddFavouritePlayerRoute(scaffoldState = scaffoldState, navController = navController)(this, it) }
                composable("interests") { InterestScreenContent(scaffoldState = scaffoldState, navController = navController)(this, it) }
            }
        }
    }

    private fun awaitText(text: String) =
        compose.waitUntil(30_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theFavouriteTeamChosenFromTheFavouritesMenuIsSavedKeepingTheFavouritePlayer() {
        runBlocking { app.profiles.saveFavourites("fan-1", FavouritesDto(null, null, "team-club", "pl-3")) }
        showGraph("favourites")
        awaitText("Team")
        compose.onNodeWithText("Team").performClick()
        awaitText("Rivals")
        // The teams' shields in their order (Club, Rivals, City): the back arrow and Save are the other taps.
        val shields = hasClickAction() and !hasContentDescription("back") and !hasText("Save")
        compose.waitUntil(30_000) { compose.onAllNodes(shields).fetchSemanticsNodes().size == 3 }
        compose.onAllNodes(shields)[1].performClick()
        compose.onNodeWithText("Save").performClick()
        compose.waitUntil(30_000) { runBlocking { app.profiles.getFavourites("fan-1").team } == "team-rivals" }
        assertEquals("pl-3", runBlocking { app.profiles.getFavourites("fan-1").player })
    }

    @Test
    fun theFavouritePlayerMenuAsksForATeamFirstWhenNoFavouriteTeamIsSaved() {
        runBlocking { app.profiles.saveFavourites("fan-1", FavouritesDto(null, null, null, null)) }
        showGraph("favourites")
        awaitText("Player")
        compose.onNodeWithText("Player").performClick()
        awaitMain { compose.onAllNodesWithText("Select a team first").fetchSemanticsNodes().isNotEmpty() }
    }
}
