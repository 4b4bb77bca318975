/*
 * Configures StoryWidgetViewModel with a theme whose layout sets the display count and with a
 * story data source, starts a load, and pumps Robolectric's main looper until the state settles.
 * The host callbacks write lines into events. awaitResult returns only once the state is
 * LoadedState or ErrorState and a completion line exists, so the event assertions see the whole
 * sequence. Before each test, setUp requires BlazeTestEnvironment.init() to return null.
 */
package app.stories2

import android.os.Looper
import app.widget2.ErrorState
import app.widget2.LoadedState
import app.widget2.WidgetState
import com.ixsafen.blazesdk.BlazeTestEnvironment
import com.ixsafen.blazesdk.core.managers.CachingLevel
import com.ixsafen.blazesdk.core.models.BlazeResult
import com.ixsafen.blazesdk.features.stories.theme.BlazeStoryTheme
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StoryWidgetViewModelTest {

    /**
     * A new instance per test starts this list empty.
     */
    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        assertNull(BlazeTestEnvironment.init())
    }

    private fun viewModel(widgetId: String, dataSource: BlazeDataSourceType, maxDisplayItems: Int) =
        StoryWidgetViewModel().apply {
            this.widgetId = widgetId
            // Caching is LOW, and the order type and fetch limit stay null. The callbacks write
            // lines such as "completed row-1 2 true": the widget id, the item count and whether
            // the result was a success.
            configure(
                theme = BlazeStoryTheme(BlazeWidgetLayout(maxDisplayItemsCount = maxDisplayItems)),
                dataSource = dataSource,
                orderType = null,
                cachingLevel = CachingLevel.LOW,
                maxItemsToFetch = null,
                onWidgetDataLoadStarted = { events += "started $it" },
                onWidgetDataLoadCompleted = { id, count, result -> events += "completed $id $count ${result is BlazeResult.Success}" },
                onWidgetPlayerDismissed = {},
                onItemClicked = {},
                onTriggerCTA = { _, _, _ -> false },
            )
        }

    /** Runs the main looper until the view model leaves the loading states. */
    private fun StoryWidgetViewModel.awaitResult(): WidgetState {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            // Runs the tasks queued on the main looper; without this, work posted there would not
            // run while the test thread polls.
            shadowOf(Looper.getMainLooper()).idle()
            val value = state.value
            if ((value is LoadedState || value is ErrorState) && events.any { it.startsWith("completed") }) return value
            Thread.sleep(20)
        }
        // After 20 seconds the test fails and reports the last state seen.
        error("no result, last state ${state.value}")
    }

    @Test
    fun aLoadPostsTheFirstPageOfStoriesAndTellsTheHost() {
        val vm = viewModel("row-1", BlazeDataSourceType.Ids(listOf("story-3", "story-1")), maxDisplayItems = 5)
        vm.load(isSilent = false)

        val state = vm.awaitResult() as LoadedState
        // Fewer stories than the display count are all shown, in the requested order.
        assertEquals(listOf("story-3", "story-1"), state.items.map { it.id })
        assertEquals(listOf("started row-1", "completed row-1 2 true"), events)
    }

    @Test
    fun theDisplayCountCutsTheStoriesShown() {
        val vm = viewModel("row-2", BlazeDataSourceType.Ids(listOf("story-3", "story-1")), maxDisplayItems = 1)
        // A silent load still ends with the completion callback, because awaitResult waits for it.
        vm.load(isSilent = true)

        val state = vm.awaitResult() as LoadedState
        // A display count of 1 keeps only the first requested id.
        assertEquals(listOf("story-3"), state.items.map { it.id })
    }

    @Test
    fun anInvalidDataSourceFailsTheSetupAndKeepsTheLastSourceOnChange() {
        // A blank label makes configure throw a RuntimeException, which runCatching catches here.
        val failed = runCatching { viewModel("row-3", BlazeDataSourceType.Labels(" "), maxDisplayItems = 5) }
        assertTrue(failed.exceptionOrNull() is RuntimeException)

        val vm = viewModel("row-4", BlazeDataSourceType.Labels("home"), maxDisplayItems = 5)
        // An empty id list is refused without throwing, and the earlier source stays in place.
        vm.setDataSource(BlazeDataSourceType.Ids(emptyList()))
        assertEquals(BlazeDataSourceType.Labels("home"), vm.dataSource)
    }
}
