/*
 * Opens items through the generic layout route and checks what the backend's layout for each item
 * type draws. For a venue, that is its header, content, FAQs and related sliders; for a match, it
 * is the header in its played, live and scheduled states plus the predictions module. showItem
 * builds repositories over ClubBackendRule, registers the view model factories the page's modules
 * ask for, and sets a NavHost whose start route navigates to the item. Tests wait for texts
 * through awaitMain. Where a tap should leave the app, they read the next intent Robolectric
 * recorded as started by the activity.
 */
package app.navigation2

import analytics.DataLayerTracker
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.authentication.LoginFixtures
import app.authentication.login.LoginManager
import app.authentication.testConfig
import app.consents2.GetBrandingsByIdUseCase
import app.consents2.GetVenueUseCase
import app.navigation.navigateToItemDetails
import app.navigation4.NavRoute.LayoutScreenRoute
import app.onboarding.model.ContactInfo
import app.repositories.BrandingsRepository
import app.repositories.ClubBackendRule
import app.repositories.ConfigRepository
import app.repositories.FootballRepository
import app.repositories.PredictionsRepository
import app.repositories.VenueRepository
import app.session.Session
import app.ui.generic.LayoutGenericViewModel
import content.awaitMain
import kotlinx.coroutines.Dispatchers
import domain.usecases.GetLayoutByIdUseCase
import domain.usecases.GetLayoutsUseCase
import faqs.FaqsViewModel
import match.GetMatchUseCase
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import predictions.GetActivePredictionsHomeUseCase
import predictions.PredictionsDetailUseCase
import predictions.PredictionsListUseCase
import predictions.PredictionsStatsUseCase
import predictions2.PredictionsHomeViewModel
import usecases.GetUserTypeUseCase
import source.GetSourceUseCase
import app.consents2.GetMetadatasUseCase
import app.gallery.RelatedGalleriesHorizontalViewModel
import app.gallery.domain.GetRelatedGalleries
import app.repositories.GalleryRepository
import app.repositories.NewsRepository
import app.repositories.RelatedContentRepository
import app.repositories.VideoRepository
import app.video.usecase.GetRelatedVideosByCategory
import news.GetRelatedNewsByCategory
import relatednews.RelatedNewsHorizontalViewModel
import relatedvideos.ui.RelatedVideosHorizontalViewModel

/** The layout route `layoutScreen/?layoutType=…/?itemId=…`: an item's page drawn from the layout the backend gives for its type. */
@RunWith(RobolectricTestRunner::class)
class LayoutRouteTest {
    /**
     * Outermost rule in the chain below, so the backend outlives the activity on both ends.
     */
    private val stub = ClubBackendRule()
    // effects on the main looper, as on Android: under the rule's default a backend answer resumed a recomposition on an OkHttp thread
    @OptIn(ExperimentalTestApi::class)
    private val compose = createAndroidComposeRule<RouteHostActivity>(Dispatchers.Main)
    /**
     * Wraps the compose rule, so the view model registration is in place for the activity's whole
     * life.
     */
    private val register = RouteHostActivity.registration()
    /**
     * Order matters: stub, then register, then compose; each inner rule starts after and ends
     * before the one around it.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(register).around(compose)

    /**
     * Each test calls this first; it registers every factory the item's page may ask for, then
     * sets the content that navigates to the item.
     */
    private fun showItem(layoutType: String, itemId: String) {
        // The repositories are built once per call and shared by the factories that use them.
        val config = ConfigRepository(stub.config, stub.api())
        val football = FootballRepository(stub.config, stub.api())
        val predictions = PredictionsRepository(stub.config, stub.api())
        // A signed-in fan, whose predictions the module looks through for the page's match.
        val fan = Session(testConfig(LoginManager.LOGIN_DSP)).apply {
            user = ContactInfo("fan-1", "ana@example.org", "", "Ana", "Ruiz", "", "", "", "", "", "", "", "", "", "", "",
                false, emptyList(), "fan", null)
        }
        // One metadata use case is shared by the three related sliders, so each looks up the same
        // item's metadata.
        val metadatas = GetMetadatasUseCase(RelatedContentRepository(stub.config, stub.api()))
        // The match page's modules take theirs; the page and predictions ones below replace its.
        RouteHostActivity.viewModels = MatchContentRouteTest.matchCentreViewModels(stub) + mapOf(
            LayoutGenericViewModel::class.java to { handle ->
                LayoutGenericViewModel(
                    handle, Session(testConfig("guest")), GetLayoutsUseCase(config), GetMatchUseCase(football),
                    GetSourceUseCase(football), GetActivePredictionsHomeUseCase(PredictionsRepository(stub.config, stub.api())),
                    GetBrandingsByIdUseCase(BrandingsRepository(stub.config, stub.api())), GetLayoutByIdUseCase(config),
                    GetVenueUseCase(VenueRepository(stub.config, stub.api())),
                )
            },
            FaqsViewModel::class.java to { _ -> FaqsViewModel(VenueRepository(stub.config, stub.api())) },
            // The venue's related sliders.
            RelatedNewsHorizontalViewModel::class.java to { _ ->
                RelatedNewsHorizontalViewModel(fan, metadatas, GetRelatedNewsByCategory(NewsRepository(stub.config, stub.api())))
            },
            RelatedGalleriesHorizontalViewModel::class.java to { _ ->
                RelatedGalleriesHorizontalViewModel(fan, metadatas, GetRelatedGalleries(GalleryRepository(stub.config, stub.api())))
            },
            RelatedVideosHorizontalViewModel::class.java to { _ ->
                RelatedVideosHorizontalViewModel(fan, metadatas, GetRelatedVideosByCategory(VideoRepository(stub.config, stub.api())))
            },
            PredictionsHomeViewModel::class.java to { _ ->
                val list = PredictionsListUseCase(fan, predictions)
                // The stats use case is given the same list use case the view model holds, and all
                // of them use the signed-in fan, not the guest session the match-centre map uses.
                PredictionsHomeViewModel(fan, GetActivePredictionsHomeUseCase(predictions), list, PredictionsStatsUseCase(list),
                    PredictionsDetailUseCase(predictions), GetUserTypeUseCase(fan))
            },
        )
        // LoginFixtures is built here, in the test body, after the rule chain has started the
        // backend.
        val loginManager = LoginManager(testConfig(LoginManager.LOGIN_DSP), LoginFixtures(stub).guest)
        compose.setContent {
            val navController = rememberNavController()
            val scaffoldState = rememberScaffoldState()
            // The start route only hands over to the item's route; the NavHost never shows
            // anything at "start".
            NavHost(navController, startDestination = "start") {
                // navigateToItemDetails receives the type and id, and the path it builds must
                // match the layout route's pattern below.
                composable("start") { LaunchedEffect(Unit) { navController.navigateToItemDetails(layoutType, itemId) } }
                // The pattern names six query placeholders in this order;
                // LayoutScreenRoute.arguments declares their types.
                composable(
                    "${LayoutScreenRoute.routeName}/?layoutType={layoutType}/?itemId={itemId}/?teamId={teamId}/?competitionId={competitionId}/?source={source}/?initialTab={initialTab}",
                    LayoutScreenRoute.arguments.orEmpty()
                ) {
                    // genericLayoutScreenContent returns the destination lambda, which is invoked
                    // with the scope and back stack entry the NavHost supplies.
                    genericLayoutScreenContent(scaffoldState, navController, DataLayerTracker(), loginManager, {}, false)(this, it)
                }
            }
        }
    }

    /**
     * Polls until at least one node in the merged tree has exactly this text; onAllNodesWithText
     * matches whole text by default.
     */
    private fun awaitText(text: String) = awaitMain { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * A venue item opens on the layout the backend names for it.
     */
    @Test
    fun aVenueIsDrawnWithTheLayoutItsPageNames() {
        showItem("venue", "venue-1")
        // The venue's layout id picks the layout among those of type venue; its name titles the screen.
        awaitText("Venue")
    }

    @Test
    fun theVenueHeaderShowsTheVenueAndATapOnItsAddressOpensItsMap() {
        showItem("venue", "venue-1")
        // The header is drawn once the venue's name shows; only then is its address tapped.
        awaitText("Club Stadium")
        compose.onAllNodesWithText("Stadium road 1").onFirst().performClick()
        // nextStartedActivity takes the next intent the shadow activity recorded, and its data
        // must be the venue's map address.
        assertEquals("https://maps.example.org/venue-1", shadowOf(compose.activity).nextStartedActivity.dataString)
    }

    @Test
    fun theVenueContentShowsItsSectionsAndATapOnADocumentOpensIt() {
        showItem("venue", "venue-1")
        // The documents row the body starts with, then the services section.
        awaitText("Stadium rules")
        awaitText("Food")
        // Invokes the node's OnClick action directly, without injecting a touch at its bounds.
        compose.onAllNodesWithText("Stadium rules").onFirst().performSemanticsAction(SemanticsActions.OnClick)
        // The document's tap starts an intent carrying the document's address.
        assertEquals("https://club.example.org/docs/rules.pdf", shadowOf(compose.activity).nextStartedActivity.dataString)
    }

    @Test
    fun theVenuesFaqsModuleListsTheVenuesQuestions() {
        showItem("venue", "venue-1")
        // MODULE_FAQS, below the venue's header and content, pages the venue's FAQs from the backend.
        awaitMain {
            compose.onAllNodesWithText("Question 1?").fetchSemanticsNodes().isNotEmpty() ||
                runCatching { compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("Question 1?")) }.isSuccess
        }
        // The module's title, checked once its questions are found.
        awaitText("Frequent questions")
    }

    @Test
    fun theVenuesRelatedSlidersShowTheNewsGalleriesAndVideosOfItsMetadata() {
        // One wait per slider: a news item, a gallery and a video each must come back for the
        // venue.
        showItem("venue", "venue-1")
        // Each slider is asked with the venue's id (the video one was given the venue's video id).
        awaitText("New kit unveiled")
        // The gallery slider's item.
        awaitText("New kit launch")
        // The video slider's item.
        awaitText("Live: press conference")
    }

    @Test
    fun aMatchPageHandsItsMatchToTheMyPredictionsModule() {
        // game-3 is the scheduled match, and the page must pass its id on to the predictions
        // module.
        showItem("football_match", "game-3")
        // The match's open prediction, which MyPredictions finds by the match id the page hands on.
        awaitText("My predictions")
    }

    @Test
    fun thePlayedMatchsHeaderShowsItsTeamsScoreAndScorers() {
        // game-1 is the played match.
        showItem("football_match", "game-1")
        // The home team's short name in the header.
        awaitText("CLB")
        // The away team's short name.
        awaitText("RIV")
        // The score boxes, the final label drawn only once a match is played, and its day.
        assertEquals(1, compose.onAllNodesWithText("2", useUnmergedTree = true).fetchSemanticsNodes().size)
        // Shown only because this match is played.
        awaitText("Full time")
        awaitText("20 APR 2024")
        // Each goal of the match's own scorers: the home side's two, the away side's one.
        assertEquals(2, compose.onAllNodesWithText("Carl Striker", useUnmergedTree = true).fetchSemanticsNodes().size)
        // The away side's single scorer.
        awaitText("Dan Rival")
    }

    @Test
    fun aLiveMatchsHeaderShowsTheLiveBadgeWithItsPeriodInPlaceOfTheDay() {
        // game-4 is a live match.
        showItem("football_match", "game-4")
        awaitText("Second half")
        // substring = true also counts the day inside a longer label; zero matches means the live
        // badge took the day's place.
        assertEquals(0, compose.onAllNodesWithText("4 MAY 2024", substring = true, useUnmergedTree = true).fetchSemanticsNodes().size)
    }

    @Test
    fun aScheduledMatchsHeaderOpensItsTicketButtonsAndAButtonOpensItsTicketPage() {
        showItem("football_match", "game-3")
        // A scheduled match offers tickets in its header.
        awaitText("Get tickets")
        // The tap opens the dialog listing the match's ticket buttons.
        compose.onAllNodesWithText("Get tickets").onFirst().performClick()
        // The dialog lists the buttons the match's ticketing endpoint gives; each opens its own page.
        awaitText("Buy tickets")
        // A scheduled match has no final label.
        assertEquals(0, compose.onAllNodesWithText("Full time").fetchSemanticsNodes().size)
        compose.onAllNodesWithText("Event tickets").onFirst().performSemanticsAction(SemanticsActions.OnClick)
        // The ticket button starts an intent carrying that match's ticket page.
        assertEquals("https://tickets.example.org/game-3", shadowOf(compose.activity).nextStartedActivity.dataString)
    }

    @Test
    fun aTapOnTheMatchsVenueOpensTheVenuePage() {
        showItem("football_match", "game-1")
        awaitText("Club Stadium")
        // Tapping the venue name navigates to the venue's page.
        compose.onAllNodesWithText("Club Stadium").onFirst().performClick()
        // The address shows only on the venue page, so its presence proves the navigation
        // happened.
        awaitText("Stadium road 1")
    }

    @Test
    fun aVenueTheBackendCannotGiveShowsTheErrorViewWithRetry() {
        // An id the backend cannot answer for; the page must fall back to its error view, whose
        // retry label is awaited.
        showItem("venue", "venue-missing")
        awaitText("Try again")
    }
}
