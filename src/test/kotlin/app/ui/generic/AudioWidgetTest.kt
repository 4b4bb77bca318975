package app.ui.generic

import analytics.DataLayerTracker
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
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
import app.repositories.BrandingsRepository
import app.repositories.ClubBackendRule
import app.repositories.ConfigRepository
import app.repositories.PageRepository
import app.session.Session
import content.awaitMain
import domain.usecases.GetPageUseCase
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import widget.audioplayer.WidgetAudioPlayerViewModel

/**
 * The audio widget's two designs (stub page `page-audio`), drawn by ShowModule through the page route:
 * design A the title and subtitle over the player, design B the image and title beside it.
 */
@RunWith(RobolectricTestRunner::class)
class AudioWidgetTest {
    private val stub = ClubBackendRule()
    private val compose = createAndroidComposeRule<RouteHostActivity>()
    private val register = RouteHostActivity.registration()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(register).around(compose)

    @Test
    fun eachDesignShowsItsHeaderWithThePlayer() {
        val session = Session(testConfig("guest"))
        RouteHostActivity.viewModels = mapOf(
            GenericScreenViewModel::class.java to { handle ->
                GenericScreenViewModel(
                    handle, session, GetPageUseCase(ConfigRepository(stub.config, stub.api())),
                    GetHiddenPageUseCase(PageRepository(stub.config, stub.api())),
                    GetBrandingsByIdUseCase(BrandingsRepository(stub.config, stub.api())),
                )
            },
            WidgetAudioPlayerViewModel::class.java to { handle -> WidgetAudioPlayerViewModel(handle) },
        )
        val loginManager = LoginManager(testConfig(LoginManager.LOGIN_DSP), LoginFixtures(stub).guest)
        compose.setContent {
            val navController = rememberNavController()
            val scaffoldState = rememberScaffoldState()
            NavHost(navController, startDestination = "start") {
                composable("start") { LaunchedEffect(Unit) { navController.navigateToPage("page-audio") } }
                composable("${GenericRoute.routeName}/{pageId}?{tabBar}") {
                    GenericTabContent(DataLayerTracker(), navController, scaffoldState, loginManager, {}, {})(this, it)
                }
            }
        }
        for (text in listOf("Club anthem", "Sung since 1902", "Club podcast")) {
            awaitMain { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        }
        awaitMain { compose.onAllNodesWithContentDescription("audio play button").fetchSemanticsNodes().size == 2 }
    }
}
