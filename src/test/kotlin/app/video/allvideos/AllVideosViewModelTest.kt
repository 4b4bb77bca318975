/*
 * Checks AllVideosViewModel's paging without a screen: a composable collects the flow that
 * loadPagedVideos returns, since LazyPagingItems are collected in composition, and the test waits
 * on the main thread for items or an error. The helper can swap only the videos key; the
 * categories always use the stub's.
 */
package app.video.allvideos

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.consents2.GetTabsCategoriesUseCase
import app.converters.blankPreset
import app.repositories.CategoryRepository
import app.repositories.ClubBackendRule
import app.repositories.VideoRepository
import app.video.usecase.GetPagedVideosByCategory
import content.awaitMain
import content.hostActivity
import data.mapper.concatenate
import model.VideoItem
import model.VideoProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AllVideosViewModelTest {
    private val stub = ClubBackendRule()
    private val compose = createAndroidComposeRule<ComponentActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(hostActivity()).around(compose)

    private val preset = blankPreset("list-videos", "h1").copy(limit = 5)

    private fun viewModel(subscriptionKey: String = stub.config.subscriptionKey) = AllVideosViewModel(
        GetTabsCategoriesUseCase(CategoryRepository(stub.config, stub.api(), stub.api())),
        GetPagedVideosByCategory(VideoRepository(stub.config.copy(subscriptionKey = subscriptionKey), stub.api())),
    )

    @Test
    fun aCategoryPagesItsVideosAsItems() {
        val vm = viewModel()
        lateinit var items: LazyPagingItems<VideoItem>
        // The items are assigned during composition, so the wait below reads them only after
        // setContent has run.
        compose.setContent { items = vm.loadPagedVideos(preset, "cat-first-team", emptyList()).collectAsLazyPagingItems() }
        awaitMain { items.itemCount > 0 }
        // Compared as a set, so page order is not part of the check.
        assertEquals(setOf("vid-1", "vid-3"), items.itemSnapshotList.items.map { it.id }.toSet())
        assertEquals(VideoProvider.YOUTUBE, items.itemSnapshotList.items.first().source?.provider)
    }

    @Test
    fun aPagingErrorIsRecorded() {
        val vm = viewModel(subscriptionKey = "wrong")
        // Collected only to start loading; with a null category the failure is read under the
        // preset's key alone.
        compose.setContent { vm.loadPagedVideos(preset, null, emptyList()).collectAsLazyPagingItems() }
        awaitMain { vm.pagedStates[preset.concatenate()]?.error == true }
    }
}
