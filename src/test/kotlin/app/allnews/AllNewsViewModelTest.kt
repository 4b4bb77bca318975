/*
 * Drives AllNewsViewModel directly against the ClubBackendRule backend. It loads the tabs through
 * TabsCategoriesLoader, then collects one tab's paged news inside a composition. Only the news
 * repository's subscription key varies, so a wrong key fails the paging while the categories still
 * load.
 */
package app.allnews

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.test.core.app.ApplicationProvider
import app.consents2.GetTabsCategoriesUseCase
import app.consents2.UseCaseHolder
import app.converters.blankPreset
import app.repositories.CategoryRepository
import app.repositories.ClubBackendRule
import app.repositories.NewsRepository
import content.awaitMain
import content.hostActivity
import data.mapper.concatenate
import either.Either
import kotlinx.coroutines.runBlocking
import news.NewsItem
import news.NewsRepositoryHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AllNewsViewModelTest {
    private val stub = ClubBackendRule()
    private val compose = createAndroidComposeRule<ComponentActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(hostActivity()).around(compose)

    /**
     * With a limit of 2, the first page holds two news items: news-1 and news-4 below.
     */
    private val preset = blankPreset("list-news", "h1").copy(limit = 2)

    private fun viewModel(subscriptionKey: String = stub.config.subscriptionKey): AllNewsViewModel {
        val categories = CategoryRepository(stub.config, stub.api(), stub.api())
        return AllNewsViewModel(
            UseCaseHolder(categories), GetTabsCategoriesUseCase(categories),
            NewsRepositoryHolder(NewsRepository(stub.config.copy(subscriptionKey = subscriptionKey), stub.api())),
        )
    }

    @Test
    fun theTabsLoadLedByAllAndEachTabPagesItsCategoryNewestFirst() {
        val vm = viewModel()
        // runBlocking waits for the whole load, so the categories are in the map before they are
        // read.
        runBlocking { TabsCategoriesLoader(vm, preset, ApplicationProvider.getApplicationContext(), false).load() }
        val tabs = (vm.categoriesByTab[preset.concatenate()]!!.categories as Either.Right).value!!
        // The All tab comes first with an empty id, ahead of the backend's three categories.
        assertEquals(listOf("", "cat-first-team", "cat-academy", "cat-club"), tabs.map { it.id })
        assertEquals("All", tabs.first().name)

        lateinit var items: LazyPagingItems<NewsItem>
        // collectAsLazyPagingItems needs a composition, which is why the flow is collected in
        // setContent.
        compose.setContent { items = vm.getPagedNews(preset, "cat-first-team", emptyList()).collectAsLazyPagingItems() }
        awaitMain { items.itemCount > 0 }
        assertEquals(listOf("news-1", "news-4"), items.itemSnapshotList.items.map { it.id })
        // A page that loads writes no tab state.
        assertTrue(vm.pagedStatesByTab.isEmpty())
    }

    @Test
    fun aPagingErrorMarksThePresetsTab() {
        val vm = viewModel(subscriptionKey = "wrong")
        // A null category still records the error under the preset's key.
        compose.setContent { vm.getPagedNews(preset, null, emptyList()).collectAsLazyPagingItems() }
        awaitMain { vm.pagedStatesByTab[preset.concatenate()]?.error == true }
    }
}
