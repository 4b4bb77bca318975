/*
 * Follows a fan from a pass's tickets list to one ticket's detail, then checks the warning about
 * empty companion details in the transfer flow. openTickets signs in through the backend's token
 * issuer and stores the tokens on a Session. It installs recipes for the two view models the
 * screens request and composes both routes inside one Scaffold. It starts at the tickets list for
 * pass-1 and taps View details, which leaves the test on the ticket detail route. awaitText polls
 * on the main looper until a text draws and is the only wait used.
 */
package app.navigation2

import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.authentication.LoginFixtures
import app.authentication.druid.DeleteDruidRefreshTokenUseCase
import app.authentication.login.LoginManager
import app.authentication.testConfig
import app.consents2.GetProductsUseCase
import app.consents2.LogoutUseCase
import app.localtickets.CreateLocalTicketUseCase
import app.localtickets.GetLocalTicketUseCase
import app.navigation4.NavRoute.MyTicketsRoute
import app.navigation4.NavRoute.TicketDetailRoute
import app.onboarding.model.SessionData
import app.ralrivel.*
import app.repositories.ClubBackendRule
import app.repositories.CountryRepository
import app.repositories.ProductRepository
import app.session.Session
import content.awaitMain
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ralrivel.ui.RalriVelViewModel
import ralrivel.ui.TicketDetailViewModel

/** Route `ticketDetail/{ralriVelId}/{ticketId}`, opened by "View details" in the pass's tickets, against the club backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class TicketDetailRouteTest {
    private val stub = ClubBackendRule()
    private val compose = createAndroidComposeRule<RouteHostActivity>()
    /**
     * The registration rule sits between stub and compose, so the activity is known to the package
     * manager when the compose rule launches it.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(RouteHostActivity.registration()).around(compose)

    private fun openTickets() {
        val fixtures = LoginFixtures(stub)
        val profile = fixtures.profiles
        val session = Session(testConfig(LoginManager.LOGIN_DSP))
        // This exchanges a code issued for fan-1 for tokens; each !! fails the test at once if the
        // exchange result or either token is null.
        val tokens = runBlocking { profile.getTokenUser(stub.backend.tokens.issueCode("fan-1"))!! }
        // Both view models receive this session, carrying the issued access and refresh tokens.
        session.sessionData = SessionData(tokens.accessToken!!, tokens.refreshToken!!)
        RouteHostActivity.viewModels = mapOf(
            RalriVelViewModel::class.java to { _ ->
                RalriVelViewModel(
                    session, RalriVelDataSourceHolder(session, profile), GetRalriVelByIdUseCase(session, profile),
                    NewRalriVelUseCase(session, profile), DeleteRalriVelUseCase(session, profile), EditRalriVelUseCase(session, profile),
                    DownloadRalriVelUseCase(session, profile), DeleteDruidRefreshTokenUseCase(LoginManager(testConfig(LoginManager.LOGIN_DSP), fixtures.guest), session, profile),
                    LogoutUseCase(profile), GetRalriVelPersonalDataByIdUseCase(session, profile), EditRalriVelPersonalDataUseCase(session, profile),
                    GetCountriesDPUseCase(session, CountryRepository(stub.config, stub.api())), GetStreetTypesUseCase(session, profile),
                )
            },
            TicketDetailViewModel::class.java to { _ ->
                TicketDetailViewModel(
                    session, GetRalriVelTicketsUseCase(session, profile), GetRalriVelTicketUseCase(session, profile),
                    BookTicketUseCase(session, profile), GiveTicketUseCase(session, profile), RecoverTicketUseCase(session, profile),
                    ResendEmailBookTicketUseCase(session, profile), GetTicketUseCase(session, profile),
                    GetLocalTicketUseCase(profile), CreateLocalTicketUseCase(profile),
                    GetProductsUseCase(ProductRepository(stub.config, stub.api())),
                )
            },
        )
        compose.setContent {
            val navController = rememberNavController()
            val scaffoldState = rememberScaffoldState()
            // The app's main scaffold shows the screens' snackbars.
            Scaffold(scaffoldState = scaffoldState) { _ -> NavHost(navController, startDestination = "${MyTicketsRoute.routeName}/pass-1") {
                // The start destination fills idRalriVel with pass-1, so the tickets list opens on
                // that pass.
                composable("${MyTicketsRoute.routeName}/{idRalriVel}", MyTicketsRoute.arguments.orEmpty()) {
                    RalriVelTicketsContent(scaffoldState = scaffoldState, navController = navController)(this, it)
                }
                composable("${TicketDetailRoute.routeName}/{ralriVelId}/{ticketId}", TicketDetailRoute.arguments.orEmpty()) {
                    // The fully qualified name selects the route composable in this package,
                    // because the imported NavRoute.TicketDetailRoute has the same simple name.
                    app.navigation2.TicketDetailRoute(scaffoldState = scaffoldState, navController = navController)(this, it)
                }
            } }
        }
        // View details appears only once pass-1's tickets have loaded, so the click waits for it.
        awaitText("View details")
        compose.onNodeWithText("View details").performClick()
    }

    private fun awaitText(text: String) = awaitMain { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun transferringWithEmptyCompanionDetailsAsksForThemOnReturn() {
        openTickets()
        awaitText("Transfer ticket")
        // The first tap must bring up the companion details section, which the next wait checks.
        compose.onNodeWithText("Transfer ticket").performClick()
        awaitText("Companion details")
        // The transfer button raised the send and dropped it at once; the empty-field flag was
        // written as hasEmptyFields and read as isPendingDelete.
        compose.onNodeWithText("Transfer ticket").performClick()
        // Leaving through the back control after a transfer attempt with empty fields must raise
        // the completion warning awaited on the next line.
        compose.onNodeWithContentDescription("back").performClick()
        awaitText("You must complete the companion details")
    }
}
