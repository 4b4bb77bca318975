/*
 * Composes AllNewsScreen on a bare activity against the ClubBackendRule backend, with an
 * AllNewsViewModel built from the real category and news repositories. A wrong subscription key on
 * one repository makes only that source fail, which drives the error views. The tests read the
 * view model's categoriesByTab and pagedStatesByTab maps, keyed by the preset's concatenate(), to
 * see what was recorded.
 */
package app.allnews

import analytics.DataLayerTracker
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.consents2.GetTabsCategoriesUseCase
import app.consents2.UseCaseHolder
import app.converters.blankPreset
import app.converters.mapModule
import app.repositories.CategoryRepository
import app.repositories.ClubBackendRule
import app.repositories.NewsRepository
import com.weldaria.maker.repositories.remote.dto.page.ModuleDto
import content.awaitMain
import content.hostActivity
import data.mapper.concatenate
import news.NewsItem
import news.NewsVariant
import news.colors.ProvideNewsColor
import app.theme.ThemeAccessors
import news.NewsRepositoryHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The LIST_NEWS module: category tabs and each tab's paged news, and its two error views. */
@RunWith(RobolectricTestRunner::class)
class AllNewsScreenTest {
    private val stub = ClubBackendRule()
    private val compose = createAndroidComposeRule<ComponentActivity>()
    /**
     * The chain starts the backend first and the compose rule last, and closes them in reverse
     * order.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(hostActivity()).around(compose)

    /**
     * A limit of 2 makes each page request two news items.
     */
    private val preset = blankPreset("list-news", "h1").copy(limit = 2)
    /**
     * The module keeps its own mapped fields but carries the same preset the screen is given.
     */
    private val module = mapModule(ModuleDto("m1", "list", "news", null, null, null, null, null, null)).copy(preset = preset)

    private fun viewModel(categoriesKey: String = stub.config.subscriptionKey, newsKey: String = stub.config.subscriptionKey): AllNewsViewModel {
        val categories = CategoryRepository(stub.config.copy(subscriptionKey = categoriesKey), stub.api(), stub.api())
        return AllNewsViewModel(
            UseCaseHolder(categories), GetTabsCategoriesUseCase(categories),
            NewsRepositoryHolder(NewsRepository(stub.config.copy(subscriptionKey = newsKey), stub.api())),
        )
    }

    private fun show(vm: AllNewsViewModel, onClick: (NewsItem, Boolean) -> Unit = { _, _ -> }) = compose.setContent {
        // The news cards read the news colours, which the page's module drawer provides.
        ProvideNewsColor(ThemeAccessors.colorsOverrides, content = {
            AllNewsScreen(DataLayerTracker(), module, vm, preset, false, emptyList(), onClick)
        })
    }

    /**
     * onAll is used because the same text can show on more than one node; the wait ends once any
     * one of them appears.
     */
    private fun awaitText(text: String) = awaitMain { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theTabsShowAndTheFirstTabPagesItsNewsWhichOpenOnATap() {
        val opened = mutableListOf<String>()
        show(viewModel()) { news, _ -> opened += news.id }
        awaitText("All")
        awaitText("New kit unveiled")
        compose.onAllNodesWithText("New kit unveiled").onFirst().performClick()
        // The first tab is All, so the tapped card is the first of all news; the first-team tab
        // begins with news-1 instead.
        assertEquals(listOf("news-3"), opened)
    }

    @Test
    fun aPagingErrorShowsTheTabsErrorView() {
        val vm = viewModel(newsKey = "wrong")
        show(vm)
        // The whole screen's paging error is recorded under the preset's key, and the screen shows
        // it as its error view.
        awaitMain { vm.pagedStatesByTab[preset.concatenate()]?.error == true }
        awaitText("Try again")
    }

    @Test
    fun aTabsPagingErrorShowsInThatTabOnly() {
        val vm = viewModel(newsKey = "wrong")
        // ShowNewsTabContent gets the first-team tab's flow directly, so the error is handled
        // inside that tab.
        compose.setContent {
            ProvideNewsColor(ThemeAccessors.colorsOverrides, content = {
                ShowNewsTabContent(
                    LocalContext.current, null, vm, preset, vm.getPagedNews(preset, "cat-first-team", emptyList()),
                    NewsVariant.A, NewsVariant.A, { _, _ -> }, "cat-first-team",
                )
            })
        }
        awaitText("Try again")
        // One entry per preset would be read by every other tab as its own.
        assertNull(vm.pagedStatesByTab[preset.concatenate()])
    }

    @Test
    fun theCategoriesErrorViewsRetryLoadsTheCategoriesAgain() {
        val vm = viewModel(categoriesKey = "wrong")
        show(vm)
        awaitText("Try again")
        // The failed state is kept so it can be compared by identity.
        val failed = vm.categoriesByTab[preset.concatenate()]
        compose.onNodeWithText("Try again").performClick()
        // The retry fails again with the same key and may produce an equal data class, so !== is
        // what proves the state was replaced. The new state must also have finished loading.
        awaitMain { vm.categoriesByTab[preset.concatenate()].let { it != null && it !== failed && !it.loading } }
    }
}
