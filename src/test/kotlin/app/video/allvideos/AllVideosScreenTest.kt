/*
 * Compose UI tests for the video list module and a single tab's content, with AllVideosViewModel
 * built on the stub backend. The viewModel helper can give the categories or the videos a wrong
 * subscription key, or swap the videos API, to force failures. Tests seed and read the model's
 * pagedStates and categoriesState maps, keyed by preset.concatenate(), to choose which error view
 * shows and to check that its retry replaces the failed state.
 */
package app.video.allvideos

import analytics.DataLayerTracker
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import app.listkeys.CardKeyGroup
import app.listkeys.DistributionChannel
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.consents2.GetTabsCategoriesUseCase
import app.converters.blankPreset
import app.converters.mapModule
import app.repositories.CategoryRepository
import app.repositories.ClubBackendRule
import app.repositories.VideoRepository
import app.video.usecase.GetPagedVideosByCategory
import com.weldaria.maker.repositories.remote.api.MsContentApi
import com.weldaria.maker.repositories.remote.dto.page.ModuleDto
import com.weldaria.maker.repositories.remote.dto.video.VideoListDto
import content.awaitMain
import content.hostActivity
import data.mapper.concatenate
import kotlinx.coroutines.awaitCancellation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

/** The LIST_VIDEO module: category tabs and each tab's paged videos, and its two error views. */
@RunWith(RobolectricTestRunner::class)
class AllVideosScreenTest {
    private val stub = ClubBackendRule()
    private val compose = createAndroidComposeRule<ComponentActivity>()
    /**
     * The stub is the outer rule, so it is running before the host activity and the composition
     * start, and it stops only after them.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(hostActivity()).around(compose)

    private val preset = blankPreset("list-videos", "h1").copy(limit = 5)
    private val module = mapModule(ModuleDto("m1", "list", "videos", null, null, null, null, null, null)).copy(preset = preset)

    private fun viewModel(
        categoriesKey: String = stub.config.subscriptionKey, videosKey: String = stub.config.subscriptionKey, videosApi: MsContentApi = stub.api(),
    ) = AllVideosViewModel(
        GetTabsCategoriesUseCase(CategoryRepository(stub.config.copy(subscriptionKey = categoriesKey), stub.api(), stub.api())),
        GetPagedVideosByCategory(VideoRepository(stub.config.copy(subscriptionKey = videosKey), videosApi)),
    )

    /**
     * fetchSemanticsNodes returns an empty list rather than failing when nothing matches, so this
     * can be polled until the text appears.
     */
    private fun awaitText(text: String) = awaitMain { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theTabsShowAndTheFirstTabPagesItsVideosWhichOpenOnATap() {
        val opened = mutableListOf<String>()
        // The last argument is the click callback; it records each opened video's id.
        compose.setContent { AllVideosScreen(DataLayerTracker(), module, preset, viewModel(), false, emptyList()) { opened += it.id } }
        awaitText("All")
        awaitText("Goals of the week")
        // onFirst because the title can match more than one node.
        compose.onAllNodesWithText("Goals of the week").onFirst().performClick()
        assertEquals(listOf("vid-1"), opened)
    }

    @Test
    fun aTabsPagingErrorShowsItsErrorViewWhoseRetryClearsIt() {
        val vm = viewModel()
        val videos = vm.loadPagedVideos(preset, null, emptyList())
        // Seeding the error state before composing makes the error view show without a real failed
        // request.
        vm.pagedStates[preset.concatenate()] = AllVideosViewModel.UiErrorPagedState(error = true)
        compose.setContent {
            ShowVideoTabContent(
                LocalContext.current, null, videos, vm, preset, DistributionChannel.A_DISTRIBUTION, CardKeyGroup.A, CardKeyGroup.A,
            ) {}
        }
        awaitText("Try again")
        compose.onNodeWithText("Try again").performClick()
        // The retry must reset the flag to false before the videos show.
        awaitMain { vm.pagedStates[preset.concatenate()]?.error == false }
        awaitText("Goals of the week")
    }

    @Test
    fun aRetryWhileTheFirstPageIsStillLoadingShowsTheRetriedPage() {
        // The first page's answer never comes: the retry's refresh cancels that load, which is no error of the page.
        val api = stub.api<MsContentApi>()
        // Counts getFilteredVideos calls: the first suspends until its coroutine is cancelled, and
        // every later one goes to the real stub API.
        var calls = 0
        val firstHeld = object : MsContentApi by api {
            override suspend fun getFilteredVideos(
                cacheControl: String?, subscriptionKey: String, sort: String, page: Int, pageSize: Int, filters: Map<String, String>,
            ): Response<VideoListDto> {
                if (calls++ == 0) awaitCancellation()
                return api.getFilteredVideos(cacheControl, subscriptionKey, sort, page, pageSize, filters)
            }
        }
        val vm = viewModel(videosApi = firstHeld)
        val videos = vm.loadPagedVideos(preset, null, emptyList())
        vm.pagedStates[preset.concatenate()] = AllVideosViewModel.UiErrorPagedState(error = true)
        compose.setContent {
            ShowVideoTabContent(
                LocalContext.current, null, videos, vm, preset, DistributionChannel.A_DISTRIBUTION, CardKeyGroup.A, CardKeyGroup.A,
            ) {}
        }
        // Waits until the held first request is in flight, so the retry below has a load to
        // cancel.
        awaitMain { calls == 1 }
        compose.onNodeWithText("Try again").performClick()
        awaitText("Goals of the week")
        // The cancelled first load must not leave the error flag set.
        assertEquals(false, vm.pagedStates[preset.concatenate()]?.error)
    }

    @Test
    fun theCategoriesErrorViewsRetryLoadsTheCategoriesAgain() {
        val vm = viewModel(categoriesKey = "wrong")
        compose.setContent { AllVideosScreen(DataLayerTracker(), module, preset, vm, false, emptyList()) {} }
        awaitText("Try again")
        // The failed state is kept by reference so the wait below can tell that the retry replaced
        // it with a new, finished one.
        val failed = vm.categoriesState[preset.concatenate()]
        compose.onNodeWithText("Try again").performClick()
        awaitMain { vm.categoriesState[preset.concatenate()].let { it != null && it !== failed && !it.loading } }
    }

    @Test
    fun aTabsPagingErrorShowsInThatTabOnly() {
        // Only the videos key is wrong, so the categories load but every page request fails.
        val vm = viewModel(videosKey = "wrong")
        compose.setContent {
            ShowVideoTabContent(
                LocalContext.current, null, vm.loadPagedVideos(preset, "cat-academy", emptyList()), vm, preset,
                DistributionChannel.A_DISTRIBUTION, CardKeyGroup.A, CardKeyGroup.A, "cat-academy", {},
            )
        }
        awaitText("Try again")
        // The first commit kept one entry per preset, which every other tab read as its own.
        assertNull(vm.pagedStates[preset.concatenate()])
    }
}
