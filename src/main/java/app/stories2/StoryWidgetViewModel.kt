/*
 * Holds a stories widget's state. configure stores the theme and callbacks, maps the theme's image
 * type to an analytics thumbnail type and starts observing the story flow. fetchData and
 * onConfigured start the load and collection jobs. The send methods build widget load, visible and
 * click events from the current items, and the collect methods pick the first one, three or five
 * stories, queue their first pages' media for preloading and return their thumbnail URLs.
 */
package app.stories2

import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.analytics.enums.ContentType
import com.ixsafen.blazesdk.core.analytics.enums.EventActionName
import com.ixsafen.blazesdk.core.analytics.enums.ThumbnailType
import com.ixsafen.blazesdk.core.analytics.enums.WidgetType
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsWidget
import com.ixsafen.blazesdk.core.managers.CachingLevel
import com.ixsafen.blazesdk.features.stories.StoriesRepositoryImpl
import com.ixsafen.blazesdk.features.stories.models.shared.OrderType
import com.ixsafen.blazesdk.features.stories.models.ui.StoryModel
import com.ixsafen.blazesdk.features.stories.models.ui.ThumbnailModelType
import com.ixsafen.blazesdk.features.stories.theme.BlazeStoryTheme
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType

import app.preload.SizeBounds
import app.parcel.trackWidgetEvent
import app.view.util.toMediaInfo
import app.widget2.StoriesArgs
import app.widget2.LoadedState
import com.ixsafen.blazesdk.core.models.BlazeResult
import app.widget2.WidgetViewModel

import kotlinx.coroutines.Job

/**
 * Widget state for stories. thumbnailJob and observeJob start at most once each, dataJob restarts
 * unless a running load has the same parameters, and onCleared cancels all three.
 */
internal class StoryWidgetViewModel : WidgetViewModel() {
    /**
     * fetchData reads this repository's widgetParams, keyed by widgetId, to learn which parameters
     * the running load uses.
     */
    val repository = StoriesRepositoryImpl

    /**
     * Set by configure and reset to null in onCleared, so the view model stops holding the
     * caller's lambda.
     */
    internal var onItemClicked: ((StoryModel) -> Unit)? = null

    var thumbnailJob: Job? = null
    var observeJob: Job? = null
    var dataJob: Job? = null

    /**
     * Makes sendWidgetLoad track WIDGET_LOAD once; onCleared does not reset it.
     */
    internal var loadEventSent = false

    /**
     * Assigned in configure; reading theme or thumbnailType before configure runs throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var theme: BlazeStoryTheme
    lateinit var thumbnailType: ThumbnailType

    override fun fetchData() {
        // A running load is replaced only when its parameters differ: a load running for
        // maxItemsToFetch 10 survives a call with 10 but is cancelled for 20.
        if (dataJob?.isActive == true) {
            val currentParams = try {
                repository.widgetParams[widgetId]
            } catch (e: Throwable) {
                BlazeSDK.globalThrowableCatcher(e, null)
                null
            }
            val newParams = StoriesArgs(dataSource, orderType, maxItemsToFetch)

            // The running job already loads for the same parameters
            if (currentParams == newParams) return
            dataJob?.cancel()
        }
        dataJob = launch { loadAndCacheStories0() }
    }

    override fun onConfigured() {
        // Checks for null rather than isActive, so a finished collector is not restarted until
        // onCleared resets the field.
        if (observeJob != null) return
        observeJob = launch { collectStories1() }
    }

    fun configure(
        theme: BlazeStoryTheme,
        dataSource: BlazeDataSourceType,
        orderType: OrderType?,
        cachingLevel: CachingLevel,
        maxItemsToFetch: Int?,
        onWidgetDataLoadStarted: (String) -> Unit,
        onWidgetDataLoadCompleted: (String, Int?, BlazeResult<Any>) -> Unit,
        onWidgetPlayerDismissed: (String) -> Unit,
        onItemClicked: (StoryModel) -> Unit,
        onTriggerCTA: (String, String, String) -> Boolean
    ) {
        super.configure(
            dataSource,
            orderType,
            cachingLevel,
            maxItemsToFetch,
            onWidgetDataLoadStarted,
            onWidgetDataLoadCompleted,
            onWidgetPlayerDismissed,
            onTriggerCTA
        )
        this.theme = theme
        this.onItemClicked = onItemClicked
        // Any image type other than CIRCLE or CUSTOM is reported as RECTANGLE.
        this.thumbnailType =
            when (theme.widgetLayout.widgetItemAppearance.image.type) {
                ThumbnailModelType.CIRCLE -> {
                    ThumbnailType.CIRCLE
                }
                ThumbnailModelType.CUSTOM -> {
                    ThumbnailType.Custom
                }
                else -> {
                    ThumbnailType.RECTANGLE
                }
            }

        // Repeated configure calls replace the theme and callbacks but keep the single flow
        // observer.
        if (thumbnailJob == null) {
            thumbnailJob = launch { observeStoryFlow1() }
        }

        // When the mediator state is already LoadedState, loadStories0 runs again at once; that
        // job is not stored in a field, so onCleared does not cancel it by name.
        if (mediatorState.value is LoadedState) {
            launch { loadStories0() }
        }
    }

    fun sendWidgetLoad(
        thumbnailSize: String,
        thumbnailAspectRatio: String,
        thumbnailType: ThumbnailType,
        widgetSize: String,
        widgetType: WidgetType,
    ) {
        if (!loadEventSent) {
            loadEventSent = true
            // storiesCount falls back to 0 when items is null, and the ids string then reads null,
            // since toString on a null list gives that text; for ids a and b it reads [a, b].
            trackWidgetEvent(
                EventActionName.WIDGET_LOAD,
                AnalyticsPropsWidget(
                    id = widgetId,
                    type = widgetType,
                    sizeType = widgetSize,
                    storiesCount = items?.size ?: 0,
                    contentId = null,
                    contentType = null,
                    contentIndex = null,
                    thumbnailType = thumbnailType,
                    thumbnailSize = thumbnailSize,
                    thumbnailAspectRatioType = thumbnailAspectRatio,
                    prioritizedStoriesIdsIfExists = items?.map { it.id }.toString()
                )
            )
        }
    }

    fun sendWidgetVisible(
        thumbnailSize: String,
        thumbnailAspectRatio: String,
        thumbnailType: ThumbnailType,
        widgetSize: String,
        widgetType: WidgetType
    ) {
        // Unlike sendWidgetLoad, this is tracked on every call.
        trackWidgetEvent(
            EventActionName.WIDGET_VISIBLE,
            AnalyticsPropsWidget(
                id = widgetId,
                type = widgetType,
                sizeType = widgetSize,
                storiesCount = items?.size ?: 0,
                contentId = null,
                contentType = null,
                contentIndex = null,
                thumbnailType = thumbnailType,
                thumbnailSize = thumbnailSize,
                thumbnailAspectRatioType = thumbnailAspectRatio,
                prioritizedStoriesIdsIfExists = items?.map { it.id }.toString()
            )
        )
    }

    fun sendWidgetClick(
        thumbnailSize: String,
        thumbnailAspectRatio: String,
        thumbnailType: ThumbnailType,
        widgetSize: String,
        widgetType: WidgetType,
        selectedItem: StoryModel,
        contentId: String
    ) {
        // contentIndex is 0 only when items is null; indexOf gives -1 for a story not in the list,
        // and items [x, y] with y selected gives 1.
        trackWidgetEvent(
            EventActionName.WIDGET_CLICK,
            AnalyticsPropsWidget(
                id = widgetId,
                type = widgetType,
                sizeType = widgetSize,
                storiesCount = items?.size ?: 0,
                contentId = contentId,
                contentType = ContentType.STORY,
                contentIndex = items?.indexOf(selectedItem) ?: 0,
                thumbnailType = thumbnailType,
                thumbnailSize = thumbnailSize,
                thumbnailAspectRatioType = thumbnailAspectRatio,
                prioritizedStoriesIdsIfExists = items?.map { it.id }.toString()
            )
        )
    }

    override fun onCleared() {
        super.onCleared()
        onItemClicked = null

        // Each field is nulled after cancelling, so the null checks in configure and onConfigured
        // would launch fresh jobs if they ran again.
        thumbnailJob?.cancel()
        thumbnailJob = null

        observeJob?.cancel()
        observeJob = null

        dataJob?.cancel()
        dataJob = null
    }

    /**
     * Adds one URL entry per story, null when the first page has no thumbnail rendition, so
     * positions match the stories; photosToPreload gets only first pages that map to media info,
     * so it may be shorter. Five stories yield three entries.
     */
    fun collectFirstThreeIds(
        items: List<StoryModel>,
        photosToPreload: ArrayList<SizeBounds>
    ): ArrayList<String?> {
        val storyFirstThreeIds = ArrayList<String?>()
        runCatching {
            val firstThreeItemsList = items.take(3)
            firstThreeItemsList.forEach { storyItem ->
                storyItem.pages.firstOrNull()?.toMediaInfo()?.let { photosToPreload.add(it) }
                val page = storyItem.pages.firstOrNull()
                storyFirstThreeIds.add(page?.thumbnail?.rendition?.url)
            }
        }.getOrElse {
            // A throw partway through is reported and the entries added so far are still returned.
            BlazeSDK.globalThrowableCatcher(it, null)
        }
        return storyFirstThreeIds
    }

    /**
     * Same rules as collectFirstThreeIds with a limit of five; two stories give two entries.
     */
    fun collectFirstFiveIds(
        items: List<StoryModel>,
        photosToPreload: ArrayList<SizeBounds>
    ): ArrayList<String?> {
        val storyFirstFiveIds = ArrayList<String?>()
        runCatching {
            val firstThreeItemsList = items.take(5)
            firstThreeItemsList.forEach { storyItem ->
                storyItem.pages.firstOrNull()?.toMediaInfo()?.let { photosToPreload.add(it) }
                val page = storyItem.pages.firstOrNull()
                storyFirstFiveIds.add(page?.thumbnail?.rendition?.url)
            }
        }.getOrElse {
            BlazeSDK.globalThrowableCatcher(it, null)
        }
        return storyFirstFiveIds
    }


    /**
     * Handles only the first story, with the same entry rules as collectFirstThreeIds.
     */
    fun collectFirstId(
        items: List<StoryModel>,
        photosToPreload: ArrayList<SizeBounds>
    ): ArrayList<String?> {
        val storyFirstId = ArrayList<String?>()
        runCatching {
            // Adding to the list always succeeds, so only the first item is handled
            items.first { storyItem ->
                storyItem.pages.firstOrNull()?.toMediaInfo()?.let { photosToPreload.add(it) }
                val page = storyItem.pages.firstOrNull()
                storyFirstId.add(page?.thumbnail?.rendition?.url)
            }
        }.getOrElse {
            // An empty items list makes first throw NoSuchElementException, which is reported here
            // and leaves an empty result.
            BlazeSDK.globalThrowableCatcher(it, null)
        }

        return storyFirstId
    }
}
