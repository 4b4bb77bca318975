/*
 * Checks that the news, gallery and video detail routes open the content of the id they are given,
 * by running them in a real NavHost under Robolectric and waiting for expected text to appear.
 * showGraph builds one view-model factory per screen over repositories that read ClubBackendRule's
 * config and api(). It publishes them through RouteHostActivity.viewModels and then composes a
 * graph whose start destination calls the test's navigation lambda. The rule chain starts the
 * backend, then the factory registration, then the compose rule, so the backend and registration
 * are in place before the activity launches. After navigating, tests read navController to check
 * the current back stack entry's route and arguments.
 */
package app.navigation2

import analytics.DataLayerTracker
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.authentication.LoginFixtures
import app.authentication.login.LoginManager
import app.authentication.testConfig
import app.gallery.detail.GalleryDetailViewModel
import app.gallery.domain.GetGalleryDetailUseCase
import app.navigation.navigateToGallery
import app.navigation.navigateToNews
import app.navigation.navigateToVideo
import app.repositories.VideoRepository
import app.video.usecase.GetNextVideo
import app.video.usecase.GetRelatedVideosByCategory
import app.video.usecase.GetVideoDetail
import app.videodetail.VideoDetailViewModel
import app.session.Language
import app.repositories.ClubBackendRule
import app.repositories.GalleryRepository
import app.repositories.NewsRepository
import app.repositories.ReactionsRepository
import app.session.Session
import content.awaitMain
import kotlinx.coroutines.Dispatchers
import news.GetNewsDetail
import news.GetNextNews
import news.GetRelatedNewsByCategory
import news.detail.NewsDetailViewModel
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reactions.ReactionsViewModel
import usecases.GetReactionsUseCase
import usecases.GetUserReactionUseCase
import usecases.GetUserTypeUseCase
import usecases.PostUserReactionUseCase
import widget.audioplayer.WidgetAudioPlayerViewModel

/** The news and gallery routes, registered by their NavGraphBuilder extensions, open by id and draw what their view models load. */
@RunWith(RobolectricTestRunner::class)
class ContentRoutesTest {
    private val stub = ClubBackendRule()
    private val compose = createAndroidComposeRule<RouteHostActivity>()
    private val register = RouteHostActivity.registration()
    /**
     * Rule order matters: RuleChain applies outer rules first, so the backend is serving before
     * the registration and the compose rule launch RouteHostActivity.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(register).around(compose)

    /**
     * Assigned on the first composition inside setContent, so reading it before showGraph has
     * composed throws UninitializedPropertyAccessException.
     */
    private lateinit var navController: NavHostController

    /**
     * Must run once per test before any wait: the factory map has to be set before setContent,
     * because the route screens ask for their view models as they compose.
     */
    private fun showGraph(open: NavHostController.() -> Unit) {
        // One guest session is shared by every factory, so the news, reactions and video view
        // models all see the same session.
        val session = Session(testConfig("guest"))
        val news = NewsRepository(stub.config, stub.api())
        val reactions = ReactionsRepository(stub.config, stub.api(), stub.api())
        val videos = VideoRepository(stub.config, stub.api())
        // Factories are looked up by view-model class and get the entry's handle; the reactions
        // factory ignores it, and the other four pass it into their view models.
        RouteHostActivity.viewModels = mapOf(
            NewsDetailViewModel::class.java to { handle ->
                NewsDetailViewModel(handle, session, GetNewsDetail(news), GetRelatedNewsByCategory(news), GetNextNews(news), Dispatchers.IO)
            },
            GalleryDetailViewModel::class.java to { handle ->
                GalleryDetailViewModel(handle, session, GetGalleryDetailUseCase(GalleryRepository(stub.config, stub.api())))
            },
            ReactionsViewModel::class.java to { _ ->
                ReactionsViewModel(
                    session, GetReactionsUseCase(reactions), GetUserReactionUseCase(reactions, session),
                    PostUserReactionUseCase(reactions, session), GetUserTypeUseCase(session),
                )
            },
            WidgetAudioPlayerViewModel::class.java to { handle -> WidgetAudioPlayerViewModel(handle) },
            VideoDetailViewModel::class.java to { handle ->
                VideoDetailViewModel(handle, session, GetVideoDetail(videos), GetRelatedVideosByCategory(videos), GetNextVideo(videos), Language(code = "en"))
            },
        )
        // The same login manager, built from the LOGIN_DSP config and the guest fixture, is handed
        // to all three route registrations.
        val loginManager = LoginManager(testConfig(LoginManager.LOGIN_DSP), LoginFixtures(stub).guest)
        compose.setContent {
            navController = rememberNavController()
            val scaffoldState = rememberScaffoldState()
            NavHost(navController, startDestination = "start") {
                // Navigating from an effect keyed on Unit runs the test's lambda once the start
                // entry is composed, not on each recomposition of it.
                composable("start") { LaunchedEffect(Unit) { navController.open() } }
                addNewsDetail(scaffoldState, navController, DataLayerTracker(), loginManager) {}
                addGalleryDetail(scaffoldState, navController, DataLayerTracker(), loginManager) {}
                addVideoDetail(scaffoldState, navController, DataLayerTracker(), loginManager) {}
            }
        }
    }

    /**
     * fetchSemanticsNodes returns an empty list instead of failing when nothing matches, so it can
     * serve as awaitMain's polling condition.
     */
    private fun awaitText(text: String) =
        awaitMain { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theNewsRouteOpensTheArticleOfItsIdAndTheNextArticleOpensInTheSameRoute() {
        showGraph { navigateToNews("news-1", null) }
        awaitText("Victory at home")
        // The next article, one published before it, opens in the news route under its own id.
        val earlier = mapOf("news-2" to "Academy reaches the final", "news-4" to "Injury update")
        awaitMain { earlier.values.any { compose.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() } }
        // The preceding wait guarantees at least one title is on screen, so first does not throw
        // here.
        val (id, title) = earlier.entries.first { compose.onAllNodesWithText(it.value).fetchSemanticsNodes().isNotEmpty() }
        // The title can appear more than once and may lie below the visible area, so the first
        // match is scrolled into view before the click.
        compose.onAllNodesWithText(title).onFirst().performScrollTo().performClick()
        // A newsId argument equal to the picked id shows that the same news route was pushed again
        // with a new id.
        awaitMain { navController.currentBackStackEntry?.arguments?.getString("newsId") == id }
        awaitText(title)
    }

    @Test
    fun theGalleryRouteOpensTheGalleryOfItsIdAndBackReturns() {
        showGraph { navigateToGallery("gal-1") }
        awaitText("Matchday in pictures")
        // The back control is found by its content description "back"; popping the gallery leaves
        // only the start destination on the stack.
        compose.onNodeWithContentDescription("back").performClick()
        awaitMain { navController.currentDestination?.route == "start" }
    }

    @Test
    fun theVideoRouteOpensTheVideoOfItsIdAndItsNextVideoOpensInTheSameRoute() {
        // For vid-3 the next video is vid-1, whose title the test waits for and then taps.
        showGraph { navigateToVideo("vid-3") }
        awaitText("Live: press conference")
        // The next video, the one published before it, opens under its own id.
        awaitText("Goals of the week")
        compose.onAllNodesWithText("Goals of the week").onFirst().performScrollTo().performClick()
        // The check uses the entry's videoId argument, not the screen's text, so it proves that
        // the route changed and not just the content.
        awaitMain { navController.currentBackStackEntry?.arguments?.getString("videoId") == "vid-1" }
    }

    @Test
    fun theVideoRouteShowsTheOtherVideosOfItsCategory() {
        // vid-1's category (cat-first-team) also holds vid-3, which is not its next video (vid-2).
        showGraph { navigateToVideo("vid-1") }
        // Both titles must appear: vid-1's own title and vid-3's, which appears only through the
        // category listing.
        awaitText("Goals of the week")
        awaitText("Live: press conference")
    }
}
