/*
 * Drives a moments widget. setup stores the theme, callbacks and autoplay flag, passes the
 * data-source settings to the base class through configure, maps the theme's image type to an
 * analytics thumbnail type and starts the coroutines that observe and publish widget state.
 * fetchData launches a load coroutine and restarts one that is still running only when its
 * arguments differ from those stored for this widget in MomentsCache. Helper methods take poster
 * URLs and preload bounds from the head of the item list, clear the cached list, and send
 * analytics events built from the current items. onCleared cancels all three jobs.
 */
package app.blaze.widgets

import app.preload.SizeBounds
import app.moments.MomentsCache
import app.parcel.asMomentImage
import com.ixsafen.blazesdk.core.models.BlazeResult
import app.parcel.trackWidgetEvent
import app.widget2.LoadedState
import app.widget2.MomentsArgs
import app.widget2.WidgetViewModel
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.analytics.enums.ContentType
import com.ixsafen.blazesdk.core.analytics.enums.EventActionName
import com.ixsafen.blazesdk.core.analytics.enums.ThumbnailType
import com.ixsafen.blazesdk.core.analytics.enums.WidgetType
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsWidget
import com.ixsafen.blazesdk.core.base_classes.models.BlazeMomentTheme
import com.ixsafen.blazesdk.core.managers.CachingLevel
import com.ixsafen.blazesdk.features.moments.models.ui.MomentsModel
import com.ixsafen.blazesdk.features.stories.models.shared.OrderType
import com.ixsafen.blazesdk.features.stories.models.ui.ThumbnailModelType
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType
import kotlinx.coroutines.Job

internal class MomentsWidgetViewModel : WidgetViewModel() {

    /**
     * Refers to MomentsCache. fetchData reads its pendingRequests and deleteAll writes its
     * entryIdToMomentsList, both keyed by widgetId.
     */
    internal val analyticsHelper = MomentsCache
    /**
     * Set by the first sendWidgetLoadEvent call and never reset here, so WIDGET_LOAD goes out at
     * most once per view model.
     */
    internal var hasSentLoadEvent: Boolean = false
    private var loadJob: Job? = null
    private var observeJob: Job? = null
    internal var dataJob: Job? = null
    internal var onItemClicked: ((MomentsModel) -> Unit)? = null
    /**
     * Assigned only in setup; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var theme: BlazeMomentTheme
    /**
     * Derived from theme in setup, with the same lateinit rule as theme.
     */
    internal lateinit var thumbnailType: ThumbnailType
    internal var isAutoPlay = true

    internal fun setup(
        theme: BlazeMomentTheme,
        dataSource: BlazeDataSourceType,
        orderType: OrderType?,
        cachingLevel: CachingLevel,
        maxItemsToFetch: Int?,
        isAutoPlay: Boolean,
        onWidgetDataLoadStarted: (String) -> Unit,
        onWidgetDataLoadCompleted: (String, Int?, BlazeResult<Any>) -> Unit,
        onWidgetPlayerDismissed: (String) -> Unit,
        onItemClicked: (MomentsModel) -> Unit,
        onTriggerCTA: (String, String, String) -> Boolean,
    ) {
        // fetchData later compares the dataSource, orderType and maxItemsToFetch given here
        // against the pending request.
        configure(
            dataSource = dataSource,
            orderType = orderType,
            cachingLevel = cachingLevel,
            maxItemsToFetch = maxItemsToFetch,
            onWidgetDataLoadStarted = onWidgetDataLoadStarted,
            onWidgetDataLoadCompleted = onWidgetDataLoadCompleted,
            onWidgetPlayerDismissed = onWidgetPlayerDismissed,
            onTriggerCTA = onTriggerCTA
        )

        this.isAutoPlay = isAutoPlay
        this.theme = theme
        this.onItemClicked = onItemClicked

        // CIRCLE maps to CIRCLE and CUSTOM maps to Custom. Every other image type maps to
        // RECTANGLE.
        thumbnailType = when (theme.widgetLayout.widgetItemAppearance.image.type) {
            ThumbnailModelType.CIRCLE -> ThumbnailType.CIRCLE
            ThumbnailModelType.CUSTOM -> ThumbnailType.Custom
            else -> ThumbnailType.RECTANGLE
        }

        // The null check lets setup run again without starting a second observer. onCleared resets
        // loadJob to null.
        if (loadJob == null) {
            loadJob = launch { ObserveWidgetCoroutine(this@MomentsWidgetViewModel)() }
        }
        // When data has already loaded, the current items are published again right away instead
        // of waiting for a new load.
        if (mediatorState.value is LoadedState) {
            launch { PublishItemsCoroutine(this@MomentsWidgetViewModel)() }
        }
    }

    /**
     * Starts the update collector once. Later calls return while observeJob holds a job.
     */
    override fun onConfigured() {
        when (observeJob) {
            null -> observeJob = launch { CollectWidgetUpdatesCoroutine(this@MomentsWidgetViewModel)() }
            else -> return
        }
    }

    /**
     * If no load is active, a new one starts. If one is active and the pending arguments equal the
     * current ones, it keeps running. Otherwise it is cancelled and replaced.
     */
    override fun fetchData() {
        if (dataJob?.isActive == true) {
            // Skip reloading while the last request used the same arguments.
            val lastArgs = try {
                analyticsHelper.pendingRequests[widgetId]
            } catch (e: Throwable) {
                // A failed lookup is reported and treated as no match. A non-null MomentsArgs
                // never equals null, so the load restarts.
                BlazeSDK.globalThrowableCatcher.invoke(e, null)
                null
            }
            val currentArgs = MomentsArgs(
                dataSource,
                orderType,
                maxItemsToFetch,
                isAutoPlay
            )
            if (lastArgs == currentArgs) {
                return
            }
            dataJob?.cancel()
        }
        dataJob = launch { LoadMomentsCoroutine(this@MomentsWidgetViewModel)() }
    }

    /**
     * Adds the image bounds of each of the first five items to the caller's list and returns their
     * poster URLs. Items without a poster add no URL, so the result can hold fewer than five. If
     * an exception occurs, it is reported and the entries gathered so far are returned.
     */
    internal fun collectTopFiveItemIds(items: List<MomentsModel>, imageUrlsToPreload: ArrayList<SizeBounds>) : ArrayList<String> {
        val topFiveItemIds = ArrayList<String>()
        try {
            items.take(5).forEach { moment ->
                moment.asMomentImage()?.let { imageUrlsToPreload.add(it) }
                moment.poster?.let { topFiveItemIds.add(it.url) }
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }
        return topFiveItemIds
    }

    /**
     * Works like collectTopFiveItemIds with three items, so the result holds at most three URLs.
     */
    internal fun collectTopThreeItemIds(items: List<MomentsModel>, imageUrlsToPreload: ArrayList<SizeBounds>): ArrayList<String> {
        val topThreeItemIds = ArrayList<String>()
        try {
            items.take(3).forEach { moment ->
                moment.asMomentImage()?.let { imageUrlsToPreload.add(it) }
                moment.poster?.let { topThreeItemIds.add(it.url) }
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }
        return topThreeItemIds
    }


    /**
     * Returns at most one poster URL. With an empty list the result is empty, and the image list
     * is left unchanged.
     */
    internal fun collectItemIds(items: List<MomentsModel>, imageUrlsToPreload: ArrayList<SizeBounds>): ArrayList<String> {
        val itemIds = ArrayList<String>()
        try {
            // Stops at the first item; an empty list throws and is reported.
            items.first { moment ->
                moment.asMomentImage()?.let { imageUrlsToPreload.add(it) }
                // The first item always matches, so the search ends after one item.
                moment.poster?.let { itemIds.add(it.url) }
                true
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }
        return itemIds
    }

    /** Drops the moments cached for this widget; the entry stays with an empty list. */
    internal fun deleteAll() {
        analyticsHelper.entryIdToMomentsList[widgetId] = emptyList()
    }

    /**
     * Cancelling and nulling each job stops loading and observing after the view model is cleared.
     * Nulling onItemClicked releases the caller's lambda.
     */
    override fun onCleared() {
        super.onCleared()
        this.onItemClicked = null
        this.loadJob?.cancel()
        this.loadJob = null
        this.observeJob?.cancel()
        this.observeJob = null
        this.dataJob?.cancel()
        this.dataJob = null
    }

    /**
     * The thumbnailType parameter shadows the field of the same name. The item count falls back to
     * 0 when items is null. The ID string is the list's toString, for example "[a, b]", or "null"
     * when items is null.
     */
    internal fun sendWidgetLoadEvent(
        thumbnailSize: String,
        thumbnailAspectRatio: String,
        thumbnailType: ThumbnailType,
        widgetSize: String,
        widgetType: WidgetType
    ) {
        if (!hasSentLoadEvent) {
            hasSentLoadEvent = true
            trackWidgetEvent(
                EventActionName.WIDGET_LOAD,
                AnalyticsPropsWidget(
                    widgetId,
                    widgetType,
                    widgetSize,
                    items?.size ?: 0,
                    null,
                    null,
                    null,
                    thumbnailSize,
                    thumbnailAspectRatio,
                    thumbnailType,
                    items?.map { it.id }.toString()
                )
            )
        }
    }

    /**
     * The position comes from indexOf, so an item missing from the list gives -1 and null items
     * give 0. contentId is passed in by the caller rather than read from selectedItem.
     */
    internal fun sendWidgetClickEvent(
        thumbnailSize: String,
        thumbnailAspectRatio: String,
        thumbnailType: ThumbnailType,
        widgetSize: String,
        widgetType: WidgetType,
        selectedItem: MomentsModel,
        contentId: String
    ) {
        trackWidgetEvent(
            EventActionName.WIDGET_CLICK,
            AnalyticsPropsWidget(
                widgetId,
                widgetType,
                widgetSize,
                items?.size ?: 0,
                contentId,
                ContentType.MOMENT,
                items?.indexOf(selectedItem) ?: 0,
                thumbnailSize,
                thumbnailAspectRatio,
                thumbnailType,
                items?.map { it.id }.toString()
            )
        )
    }

    /**
     * Has no once-only guard, so every call sends a WIDGET_VISIBLE event.
     */
    internal fun sendWidgetVisibleEvent(
        thumbnailSize: String,
        thumbnailAspectRatio: String,
        thumbnailType: ThumbnailType,
        widgetSize: String,
        widgetType: WidgetType,
    ) {
        trackWidgetEvent(
            EventActionName.WIDGET_VISIBLE,
            AnalyticsPropsWidget(
                widgetId,
                widgetType,
                widgetSize,
                items?.size ?: 0,
                null,
                null,
                null,
                thumbnailSize,
                thumbnailAspectRatio,
                thumbnailType,
                items?.map { it.id }.toString()
            )
        )
    }

}
