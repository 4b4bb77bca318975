package com.ixsafen.blazesdk.features.stories

import androidx.annotation.Keep
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.database.BlazeDatabase
import com.ixsafen.blazesdk.core.interaction_units.models.local.InteractionStatus
import com.ixsafen.blazesdk.core.managers.CachingLevel
import com.ixsafen.blazesdk.features.stories.models.dto.StoryDto
import com.ixsafen.blazesdk.features.stories.models.local.StoryPageStatus
import com.ixsafen.blazesdk.features.stories.models.shared.OrderType
import com.ixsafen.blazesdk.features.stories.models.ui.StoryModel
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType
import app.interactions.InteractionsRepository
import app.interactions.InteractionsRepositoryImpl
import app.sync.safeApiCall
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.stories.mapper.StoryMapper
import app.preload.SizeBounds
import app.network.error.BlazeInternalRemoteResponse
import app.network.error.BlazeInternalRemoteResponseSuccess
import app.network.error.RemoteError
import app.network.error.UnknownErrorRemote
import app.preload.MediaCacheManager
import app.sync.InteractionStatusItem
import app.view.util.createScope
import app.view.util.isStoryCompleted
import app.view.util.logError
import app.view.util.toMediaInfo
import com.ixsafen.blazesdk.core.database.StoryPageDao
import app.widget2.StoriesArgs
import java.util.Date
import java.util.concurrent.CancellationException

object StoriesRepositoryImpl : StoriesRepository {

    private val storiesLazy: Lazy<InteractionsRepository> = lazy { InteractionsRepositoryImpl() }

    /**
     * This is resolved once, when the object is first used. If the database instance is null,
     * every read and write of page status below is skipped.
     */
    internal val storyPageDao: StoryPageDao? = BlazeDatabase.instance()?.storyPageDao

    @Keep
    private var widgetStoriesMap: HashMap<String, MutableList<StoryModel>> = hashMapOf()

    /**
     * With no replay, late collectors miss earlier widget ids. The 1500-slot buffer with
     * DROP_OLDEST means tryEmit never suspends or fails, and the oldest pending ids are dropped
     * when it fills.
     */
    private val cacheEvents: MutableSharedFlow<String> = MutableSharedFlow(
        replay =  0,
        extraBufferCapacity = 1500,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val cacheFlow: SharedFlow<String> = cacheEvents.asSharedFlow()

    private val widgetExpiryTimes = MutableStateFlow(hashMapOf<String, Date?>())
    val widgetExpiryTimesFlow: StateFlow<HashMap<String, Date?>> = widgetExpiryTimes


    fun setAssetsExpiryTime(widgetId: String, expiryTime: Date?) {
        try {
            // A new map is assigned, so collectors of the flow see the change.
            widgetExpiryTimes.value = HashMap(widgetExpiryTimes.value).apply { put(widgetId, expiryTime) }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher(e, null)
        }
    }

    internal val widgetParams: HashMap<String, StoriesArgs> = hashMapOf()

    private val assetsExpiryJobs: HashMap<String, Job> = hashMapOf()

    /**
     * Waits [delayMillis], then fetches the widget's stories again with its remembered request,
     * so their asset URLs are renewed before they expire. Nothing happens for a widget without
     * one.
     */
    private suspend fun assetsExpiryJob(widgetId: String, delayMillis: Long) {
        delay(delayMillis)
        assetsExpiryJobs.remove(widgetId)
        widgetParams[widgetId]?.let {
            fetchStories(it.dataSource, it.orderType, it.maxItemsToFetch, widgetId)
        }
    }

    fun setWidgetParams(
        widgetId: String,
        dataSource: BlazeDataSourceType,
        orderType: OrderType?,
        maxItemsToFetch: Int?
    ) {
        try {
            widgetParams[widgetId] = StoriesArgs(
                dataSource, orderType, maxItemsToFetch
            )
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher(e, null)
        }
    }

    fun scheduleAssetsExpiry(widgetId: String, expiryTime: Date) {
        try {
            // The refresh runs at 80% of the time left. An expiry 100 000 ms away gives a refresh
            // after 80 000 ms.
            val delay = expiryTime.time - Date().time
            val refreshTime = delay * 0.8
            assetsExpiryJobs.remove(widgetId)?.cancel()
            assetsExpiryJobs[widgetId] = BlazeSDK.createScope().launch {
                assetsExpiryJob(widgetId, refreshTime.toLong())
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher(e, null)
        }
    }

    /**
     * Marks a story or story page as read based on provided [StoryModel] or [pageId], then
     * updates the corresponding entry in `widgetStoriesMap`.
     *
     * This function attempts to locate the correct page using either the direct [StoryModel] or
     * a search by [pageId] if the [StoryModel] is null. It marks the page as read in every widget,
     * marks the entire story as read if all pages are read and triggers a cache update, then
     * stores the page read status in `storyPageDao`.
     *
     * @param model The optional [StoryModel] containing the page, can be null if searching by `pageId`.
     * @param pageId The unique identifier of the page to mark as read.
     */
    suspend fun markStoryPageAsRead(model: StoryModel?, pageId: String) {
        try {
            // Try to resolve the actual model containing the pageId
            val actualModel = model ?: widgetStoriesMap.values
                .flatten()
                .firstOrNull { it.pages.map { page -> page.id }.contains(pageId) }

            widgetStoriesMap.entries.forEach { (widgetId, _) ->
                val localModel = widgetStoriesMap[widgetId]?.firstOrNull {
                    it.id == actualModel?.id
                } ?: return@forEach

                val localPage = localModel.pages.firstOrNull { it.id == pageId }
                localPage?.isRead = true
                // The story counts as read only once isStoryCompleted holds after this page is
                // set.
                localModel.isRead = localModel.isStoryCompleted()

                // The current page and the last seen page both move to the transition index worked
                // out from the updated read flags.
                val tPageIndex = localModel.findTransitionIndex()
                localModel.pageIndex = tPageIndex
                localModel.lastSeenPage = tPageIndex

                cacheEvents.tryEmit(widgetId)
            }

            try {
                val storyPageStatus = StoryPageStatus(pageId, actualModel?.id.orEmpty(), false)
                // A -1 result means the row was not inserted. The existing row is then marked
                // read, but only when a story id was resolved.
                if(storyPageDao?.insert(data = storyPageStatus) == -1L && storyPageStatus.storyId.isNotBlank()){
                    storyPageDao?.markPageAsRead(storyPageStatus.pageId, storyPageStatus.storyId)
                }
            } catch (e: Exception) {
                BlazeSDK.globalThrowableCatcher(e, null)
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher(e, null)
        }
    }

    fun getWidgetStories(widgetId: String): List<StoryModel> = try {
        // A copy is returned, so callers can't change the stored list. The StoryModel objects
        // inside are still shared.
        widgetStoriesMap[widgetId]?.toMutableList() ?: mutableListOf()
    } catch (e: Throwable) {
        BlazeSDK.globalThrowableCatcher(e, null)
        emptyList()
    }

    suspend fun setWidgetStories(
        widgetId: String, models: List<StoryModel>
    ) {
        try {
            widgetStoriesMap[widgetId] = models.toMutableList()
            cacheEvents.tryEmit(widgetId)
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher(e, null)
        }
    }

    suspend fun clearWidgetStories(widgetId: String) {
        try {
            // The key stays in the map with an empty list, and no cache event is emitted.
            widgetStoriesMap[widgetId]?.clear()
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher(e, null)
        }
    }

    /**
     * Applies stored interaction statuses to a list of [StoryModel]s, marking each page's read status
     * based on database records.
     *
     * @param models The input list of [StoryModel]s to update.
     */
    fun applyInteractionStatuses(models: List<StoryModel>): List<StoryModel> =
        try {
            // The models passed in are changed in place and the same list is returned. There is
            // one DAO query per story.
            models.forEach { model ->
                val readPageIds = storyPageDao?.getReadPageIds(model.pages.map { it.id })

                model.pages.forEach { page ->
                    page.isRead = readPageIds?.contains(page.id)
                }

                model.isRead = model.isStoryCompleted()

                val tPageIndex =
                    model.findTransitionIndex()

                model.pageIndex = tPageIndex
                model.lastSeenPage = tPageIndex
            }

            models
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher(e, null)
            // On failure the models are returned as they are, and fetchStories then caches them
            // for the widget.
            models
        }

    /**
     * Updates the user's answer for a specific story interaction across all story widgets.
     *
     * This method iterates through all widget story maps and updates the user's answer
     * for any story page interaction that matches the given interactionId.
     *
     * @param interactionId The unique identifier of the interaction to update
     * @param interactionValue The user provided value to set as the answer
     */
    fun updateInteractionAnswer(interactionId: String, interactionValue: String) {
        widgetStoriesMap.entries.forEach { widgetEntry ->
            widgetEntry.value.forEach { story ->
                story.pages.forEach { page ->
                    if (page.interaction?.id == interactionId) {
                        page.interaction?.userAnswer = interactionValue
                    }
                }
            }
        }
    }


    fun cacheStoryAssets(
        stories: List<StoryModel>
    ) {
        try {
            val itemsToCache = mutableListOf<SizeBounds>()
            val urlsToCacheGlideSDK = mutableListOf<String>()

            // LOW gives 0, so nothing is prefetched; each other level prefetches that many leading
            // pages of that many leading stories.
            val groupSize = when (BlazeSDK.cachingLevel) {
                CachingLevel.LOW -> 0
                CachingLevel.DEFAULT -> 1
                CachingLevel.HIGH -> 2
                CachingLevel.EXTREME -> 4
            }

            if (groupSize > 0) {
                stories.take(groupSize).forEach { story ->
                    story.pages.take(groupSize).forEach { page ->
                        page.toMediaInfo()?.let {
                            itemsToCache.add(it)
                        }

                        // The thumbnail is queued even when the page has no media info.
                        urlsToCacheGlideSDK.add(page.thumbnail.rendition.url)
                    }
                }
            }

            if (itemsToCache.isNotEmpty()) {
                MediaCacheManager.prefetchItems(itemsToCache)
            }

            if (urlsToCacheGlideSDK.isNotEmpty()) {
                MediaCacheManager.prefetchPartial(
                    urlsToCacheGlideSDK, BlazeSDK.application
                )
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher(e, null)
        }
    }


    /**
     * Fetches stories from the SDK repository based on the given data source and order type
     *
     * @param dataSource The `BlazeDataSourceType` representing the criteria for fetching `StoryDto` objects.
     * @param orderType The order in which stories should be shown in it's row / list
     * @param maxItemsToFetch The maximum number of items to fetch. If not provided, fetches all available items.
     * @param widgetId The ID of widget that requested the fetch.
     * @param skipWidgetParams Flag to skip setting widget params
     * @return A `BlazeInternalRemoteResponse` containing either a successful result with a `List<StoryModel>`,
     *         or an error remote indicating that the fetch operation failed.
     */
    override suspend fun fetchStories(
        dataSource: BlazeDataSourceType,
        orderType: OrderType?,
        maxItemsToFetch: Int?,
        widgetId: String,
        skipWidgetParams: Boolean
    ): BlazeInternalRemoteResponse<List<StoryModel>> {
        return try {
            if (!skipWidgetParams) {
                setWidgetParams(
                    widgetId = widgetId,
                    dataSource = dataSource,
                    orderType = orderType,
                    maxItemsToFetch = maxItemsToFetch
                )
            }

            when (val res = when (dataSource) {
                is BlazeDataSourceType.Labels -> {
                    safeApiCall {
                        fetchStoriesByLabels(maxItemsToFetch, dataSource, orderType)
                    }
                }

                is BlazeDataSourceType.Ids -> {
                    safeApiCall {
                        fetchStoriesByIds(orderType, dataSource)
                    }
                }
            }) {
                is BlazeInternalRemoteResponseSuccess -> {
                    val storiesDto: List<StoryDto>
                    val storiesExpiryTime: Date?
                    res.value.apply {
                        storiesDto = result
                        storiesExpiryTime = assetsExpiryTime
                    }

                    // A null expiry is stored too, which replaces any earlier value for this
                    // widget.
                    setAssetsExpiryTime(widgetId, storiesExpiryTime)

                    storiesExpiryTime?.let { scheduleAssetsExpiry(widgetId, it) }


                    val storiesList =
                        applyInteractionStatuses(
                            StoryMapper.INSTANCE.mapList<StoryModel>(storiesDto).map { model ->
                                model.apply { assetsExpiryTime = storiesExpiryTime ?: Date() }
                            }
                        ).toMutableList()

                    // Sorting comes before caching and before the first/last flags, so both follow
                    // the final order.
                    if (storiesList.size > 1) {
                        storiesList.sortWith(StoryOrderComparator())
                    }

                    cacheStoryAssets(storiesList)

                    storiesList.firstOrNull()?.isFirstStory = true

                    storiesList.lastOrNull()?.isLastStory = true

                    // The sorted list is stored, and collectors of cacheFlow get this widget id.
                    setWidgetStories(widgetId, storiesList)

                    BlazeInternalRemoteResponseSuccess(storiesList)
                }

                is RemoteError -> {
                    logError(message = "fetch stories error response from BE")
                    res
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher(e, null)
            UnknownErrorRemote()
        }
    }

    /**
     * Stores the given interaction statuses and applies their answers to the cached stories.
     *
     * @param interactionStatuses The list of [InteractionStatusItem] objects.
     */
    override suspend fun syncInteractionStatuses(
        interactionStatuses: List<InteractionStatusItem>
    ) {
        try {
            interactionStatuses.forEach { interactionStatusItem ->
                InteractionStatus(
                    interactionId = interactionStatusItem.interactionId,
                    interactionValue = interactionStatusItem.interactionValue
                ).also { interactionStatus ->
                    when (val res =
                        storiesLazy.value.saveInteractionStatus(interactionStatus)
                    ) {
                        -1L -> {
                            try {
                                InteractionsRepositoryImpl.interactionStore?.updateInteraction(
                                    interactionStatus.interactionId, interactionStatus.interactionValue
                                )
                            } catch (e: Throwable) {
                                BlazeSDK.globalThrowableCatcher(e, null)
                            }
                        }
                    }
                    // Cached pages get the answer whatever the store result was.
                    updateInteractionAnswer(
                        interactionStatus.interactionId, interactionStatus.interactionValue
                    )
                }
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher(e, null)
        }
    }

    /**
     * Resets all read stories and fetches fresh ones for each widget.
     *
     * This function iterates through all widget parameters, retrieves their configuration,
     * and triggers a fetch operation with the same parameters.
     * Any exceptions during the process are caught and reported.
     */
    override suspend fun resetReadStories(){
        try {
            widgetParams.entries.forEach {
                val dataSource = it.value.dataSource
                val orderType = it.value.orderType
                val maxItemsToFetch = it.value.maxItemsToFetch

                val widgetId = it.key

                // fetchStories writes widgetParams for a key that is already present. That
                // replaces a value without changing the map's structure, so this loop over its
                // entries keeps working. Widgets are fetched one after another.
                fetchStories(
                    dataSource = dataSource,
                    orderType = orderType,
                    maxItemsToFetch = maxItemsToFetch,
                    widgetId = widgetId
                )
            }
        } catch (e: Exception) {
            BlazeSDK.globalThrowableCatcher(e, null)
        }
    }
    
}
