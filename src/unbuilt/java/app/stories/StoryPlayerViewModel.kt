package app.stories

import adsconfig.getAppId
import adstories.AdStoryFactory
import androidx.lifecycle.MutableLiveData
import app.preload.MediaCacheManager
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.analytics.enums.EventActionName
import com.ixsafen.blazesdk.core.analytics.enums.EventNavigationDirection
import com.ixsafen.blazesdk.core.analytics.enums.EventStartTrigger
import com.ixsafen.blazesdk.core.analytics.enums.WidgetType
import com.ixsafen.blazesdk.core.managers.CachingLevel
import com.ixsafen.blazesdk.features.ads.AdsManager
import com.ixsafen.blazesdk.features.ads.models.BlazeAdRequestData
import com.ixsafen.blazesdk.features.ads.models.BlazeStoriesAdsConfigType
import com.ixsafen.blazesdk.features.stories.StoriesRepositoryImpl
import com.ixsafen.blazesdk.features.stories.models.ui.StoryModel
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerTheme
import config.AdsConfigOther
import appconfig.FixedPagesIndex
import appconfig.StoryAdsConfig
import ads.data.JsonArrayConverter
import app.blaze.CoroutineUtils
import app.di.Dependencies
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import app.moments.AdContent
import layers.LayerModel
import app.moments.MediaLayerModel
import model.MediaSource
import app.moments.MomentItem
import app.moments.StoryGroup
import playback.NavigationDirection
import playback.PlaybackController
import utils.defaultItemIndex
import app.view.util.isValidIndex
import app.view.util.launchOnIO
import java.util.Date
import java.util.UUID

internal class StoryPlayerViewModel : PlaybackController() {

    var currentStoryId: String? = null
    var initialStoryId: String? = null

    var widgetType: WidgetType? = null
    var startTrigger: EventStartTrigger? = null
    var playerTheme: StoryPlayerTheme? = null

    var lastActionTime: Long = 0L
    private val storiesRepository: StoriesRepositoryImpl = Dependencies.storiesRepository

    private var pages: List<StoryGroup> = emptyList()
    private val pagesState = MutableStateFlow(pages)

    val pagesStateReadOnly = pagesState

    private var pagesWithAds: List<StoryGroup> = pages

    val currentItemState = MutableStateFlow<MomentItem?>(null)
    val currentItemStateReadOnly = currentItemState

    val navigationEvents = MutableLiveData<Pair<Boolean, PageDirection>>()

    internal val sessionId = UUID.randomUUID().toString()
    internal var playerId: String = ""


    internal var cachingLevel  = BlazeSDK.cachingLevel

    private var lastAdGroupIndex = -1

    private val adsManager = AdsManager()
    private val loadDelayMs = 300L



    init {
        CoroutineUtils.launchInScope(this) {
            storiesRepository.pagesStateReadOnly.collectLatest { newPages ->
                runCatching {
                    pagesWithAds = newPages
                    insertAds(newPages, storiesRepository.adsConfigState)
                }.onFailure {
                    BlazeSDK.globalThrowableCatcher.invoke(it, null)
                }
            }
        }
    }

    private fun loadAdsForStory(story: StoryModel, adGroupStoryId: String, adsConfigType: BlazeStoriesAdsConfigType) {

        kotlin.runCatching {
            JsonArrayConverter.toStoryGroup(story).let { originalGroup ->

                val chosenItem =
                    originalGroup.items.firstOrNull { it.id == adGroupStoryId }
                        ?: originalGroup.items.runCatching { get(originalGroup.defaultItemIndex()) }
                            .onFailure { BlazeSDK.globalThrowableCatcher.invoke(it, null) }.getOrNull()

                chosenItem?.let { selected ->
                    originalGroup.selected = selected
                    // Example: selected index 2 marks items 0 and 1 read and every later item
                    // unread.
                    val selectedIndex = originalGroup.activeIndex()
                    // Items before the selected one count as already read
                    originalGroup.items.forEachIndexed { itemIndex, momentItem ->
                        momentItem.isRead = itemIndex < selectedIndex
                    }
                }

                insertAds(listOf(originalGroup), adsConfigType)
            }
        }.onFailure { BlazeSDK.globalThrowableCatcher.invoke(it, null) }

    }

    /**
     * Positions run across all groups in order, so groups of 2 and 3 items give positions 0 to 4;
     * navigation steps by position ±1 through the queue and so crosses group borders.
     */
    private fun updatePages(newPages: ArrayList<StoryGroup>) {
        pages = newPages

        val newQueue = kotlin.runCatching {
            var position = 0
            newPages.flatMap { group ->
                group.items.map { playable ->
                    playable.position = position
                    position++
                    playable
                }
            }
        }.getOrElse {
            BlazeSDK.globalThrowableCatcher.invoke(it, null)
            emptyList()
        }

        queue = newQueue

        // An empty queue leaves the last item list in place, while pagesState always takes the new
        // pages.
        if (queue.isNotEmpty()) itemsLiveData.value = queue

        pagesState.value = newPages

    }

    private fun insertAds(
        stories: List<StoryGroup>,
        adsConfigType: BlazeStoriesAdsConfigType
    ) {
        val adFactory = AdStoryFactory(3)
        val originalPages = stories
        // The initial story's position, or 0 when initialStoryId is null or not found; ads start
        // counting from here.
        val currentIndex =
            stories.indexOfFirst { it.id == initialStoryId }
                .takeIf { it >= 0 } ?: 0
        val isCloseableAd = playerTheme?.shouldShowCloseButtonForAds ?: false
        val cachedAdsConfig = Dependencies.appConfigRepository.cachedConfig?.storiesAds?.adsConfig

        val now = Date()
        // Only configs whose start and end times strictly surround now are used; with no cached
        // config this is null and no ads are added.
        val adsConfigList =
            cachedAdsConfig?.filter { now > it.startTime && now < it.endTime }
                ?.let { ArrayList(it) }


        val selectedAdsConfig = when (adsConfigType) {
            BlazeStoriesAdsConfigType.EVERY_X_STORIES -> {
                adsConfigList?.firstOrNull { it.type is StoryAdsConfig.EveryX }
            }
            BlazeStoriesAdsConfigType.FIXED_PAGES_INDEX -> {
                adsConfigList?.firstOrNull { it.type is FixedPagesIndex }
            }
            BlazeStoriesAdsConfigType.FIRST_AVAILABLE_ADS_CONFIG -> {
                adsConfigList?.firstOrNull()
            }
            BlazeStoriesAdsConfigType.NONE -> null
        }

        var resultStoryList: List<StoryGroup> = originalPages
        if (selectedAdsConfig != null) when (val configType = selectedAdsConfig.type){
            is StoryAdsConfig.EveryX -> {
                val everyX = configType.count
                val step = everyX
                val appId = selectedAdsConfig.getAppId()
                var adCounter = 0
                val adResponseSupplier = { adFactory.createAdGroup(adCounter++, appId, isCloseableAd) }
                val modifiableList = ArrayList(originalPages)

                if (everyX > 0 && currentIndex >= 0) {
                    // Example: currentIndex 1, everyX 3, 10 groups puts ads at 4 and 8, leaving
                    // three stories between ads; the loop stops at 12 because the list then has 12
                    // entries.
                    var adInsertIdx = currentIndex + everyX

                    // The list grows with every inserted ad, so its size is read on each pass
                    while (adInsertIdx < modifiableList.size) {
                        val adModel = adResponseSupplier()
                        modifiableList.add(adInsertIdx, adModel)
                        adInsertIdx += step + 1
                    }
                }

                resultStoryList = modifiableList
            }

            is FixedPagesIndex -> {
                val indexes = configType.pageIndexes
                val appId   = selectedAdsConfig.getAppId()
                val selectedCreatives = ArrayList(originalPages)

                // Shift each index by the number of ads already inserted before it
                val realIndexes = indexes.distinct().sorted().filter { it != 0 }.mapIndexed { insertIdx, originalIdx ->
                    originalIdx + insertIdx
                }

                var storyIdx = 0
                resultStoryList = selectedCreatives.map { page ->
                    val modifiableItems = ArrayList(page.items)

                    // The indexes are item positions inside each page, not group positions; an
                    // index past the page's current item count is skipped.
                    realIndexes.forEach { absoluteIndex ->
                        if (absoluteIndex < modifiableItems.size) {
                            val adItem = AdStoryFactory.createAdItem(
                                storyIdx++,
                                BlazeAdRequestData(page.adContext),
                                appId,
                                false
                            )
                            modifiableItems.add(absoluteIndex, adItem)
                        }
                    }

                    page.copy(items = modifiableItems)
                }

            }
            is AdsConfigOther -> {}

        }

        pagesWithAds = resultStoryList

        val reindexedGroups = ArrayList<StoryGroup>(pagesWithAds.size)

        // Group and item indexes are counted before hidden items are dropped, so indexInGroup can
        // skip numbers in the visible list.
        pagesWithAds.forEachIndexed { groupIdx, originalGroup ->

            val newGroup = originalGroup.copy().apply { index = groupIdx }

            val newItems = ArrayList<MomentItem>(newGroup.items.size)

            newGroup.items.forEachIndexed { itemIdx, originalItem ->
                val updatedItem = originalItem.copy().apply { indexInGroup = itemIdx }
                newItems.add(updatedItem)
            }

            newGroup.items = newItems
            reindexedGroups.add(newGroup)
        }
        pagesWithAds = reindexedGroups

        val visibleGroups = ArrayList<StoryGroup>(pagesWithAds.size)

        for (originalGroup in pagesWithAds) {
            val groupCopy = originalGroup.copy()

            // Only items whose media content is hidden are removed; items without a media layer
            // stay.
            groupCopy.items = groupCopy.items.filter { item ->
                val mediaContent = (item.type as? MediaLayerModel)?.content
                mediaContent?.isHidden != true
            }

            visibleGroups.add(groupCopy)
        }

        // Groups left with no items are dropped, so every page in pages has at least one item.
        val nonEmptyGroups = ArrayList<StoryGroup>()

        for (group in visibleGroups) {
            if (group.items.isNotEmpty()) {
                nonEmptyGroups.add(group)
            }
        }


        updatePages(nonEmptyGroups)

    }


    private fun navigateToItem(item: MomentItem?, direction: EventNavigationDirection) {
        runCatching {
            // runCatching is inline, so this returns from navigateToItem and a null item does
            // nothing.
            if (item == null) return

            val currentData = currentPlayable
            // Re-selecting the playing item restarts it without any page analytics.
            if (item == currentData) {
                setPlayerItem(item)
            } else {
                if (currentData != null) {
                    trackPageExit(direction)
                }
                setPlayerItem(item)

                val currentPage = getCurrentPage()
                // The story start is tracked only when the previous item is not in the new current
                // page, i.e. the page changed.
                if (currentPage != null && currentPage.items.contains(currentData).not()) {
                    when (val layerModel = currentPlayable?.type) {
                        is LayerModel -> trackStoryEvent(
                            action = EventActionName.STORY_START,
                            properties = toStoryProps(
                                model = layerModel,
                                startTrigger = startTrigger
                            )
                        )

                        is AdContent -> {}
                        null -> {}
                    }
                }

                trackPageOpened()
                // The new item becomes the group's selection and is marked read; the stored index
                // is updated asynchronously.
                getCurrentPage()?.let { currentGroup ->
                    currentPlayable?.let { currentStory ->
                        currentGroup.selected = currentStory
                        currentStory.isRead = true
                        CoroutineUtils.launchInScope(this) {
                            storiesRepository.markStoryIndex(
                                story = currentStory,
                            )
                        }
                    }
                }
            }
        }.onFailure { BlazeSDK.globalThrowableCatcher.invoke(it, null) }
    }

    fun handleNavigation(playableNavigation: NavigationDirection) {
        runCatching {
            // Any running progress is stopped before every navigation, including one that ends
            // early.
            progressJob?.cancel()
            val currentPage = getCurrentPage() ?: return
            val currentItem = currentPlayable ?: return
            val currentIndex = currentPage.activeIndex()

            when (playableNavigation) {
                NavigationDirection.BACKWARD -> {
                    // On the first item of the first page the video restarts; on other pages the
                    // host is asked to go back a page.
                    if (currentIndex == 0) {
                        if (pages.indexOf(currentPage) == 0) {
                            playerHolder?.seekTo(0)
                        } else {
                            navigationEvents.postValue(Pair(false, PageDirection.PREV))
                        }
                    } else {
                        navigateToItem(
                            item = queue.getOrNull(currentItem.position - 1),
                            direction = EventNavigationDirection.BACKWARD
                        )
                    }
                }

                NavigationDirection.FORWARD -> {
                    // On the last item the host is asked to go forward; the flag is true when this
                    // is the last page.
                    if (currentIndex == currentPage.items.size - 1) {
                        val lastPage = pages.indexOf(currentPage) == pages.size - 1
                        val nextNavigationEvents = Pair(
                            lastPage, PageDirection.NEXT
                        )
                        navigationEvents.postValue(nextNavigationEvents)

                    } else {
                        navigateToItem(
                            queue.getOrNull(currentItem.position + 1),
                            EventNavigationDirection.FORWARD
                        )
                        // Preloading is based on the item being left, so it covers the items after
                        // it.
                        preloadNearby(currentItem)
                    }
                }
            }
        }.onFailure { BlazeSDK.globalThrowableCatcher.invoke(it, null) }
    }

    private fun prefetchAdsForPage(pageIndex: Int) {
        // Indexes past the end of pagesWithAds are ignored.
        pagesWithAds.getOrNull(pageIndex)?.let { storyGroup ->
            storyGroup.items.forEach { momentItem ->
                val type = momentItem.type
                val adsContent = (type as? MediaLayerModel)?.content
                if (adsContent != null) {
                    val onAdLoaded = { onAdContentLoaded(momentItem, storyGroup) }
                    BlazeSDK.launchInSdkScope { adsContent.preload(onAdLoaded) }
                }
            }
        }
    }

    /**
     * pages has no ad groups, so the page is found in pagesWithAds by id; then it and the next two
     * groups there are prefetched.
     */
    private fun prefetchAdsAround(pageIndex: Int) {
        val page = pages.getOrNull(pageIndex) ?: return
        val pageIndexWithStories = pagesWithAds.indexOfFirst { it.id == page.id }
        if(pageIndexWithStories < 0) return

        prefetchAdsForPage(pageIndexWithStories)
        prefetchAdsForPage(pageIndexWithStories + 1)
        prefetchAdsForPage(pageIndexWithStories + 2)

    }

    private fun preloadNearby(item: MomentItem) {
        val currentIndex = getCurrentPage()?.let { pages.indexOf(it) } ?: return
        if (currentIndex == -1) return

        // Collects URLs of up to three following queue items that have a MediaSource.
        val urlsToCache = buildList {
            queue
                .drop(item.position + 1)
                .take(3)
                .forEach { momentItem ->
                    val source = momentItem.source
                    if (source is MediaSource) {
                        add(source.url)
                    }
                }
        }
        MediaCacheManager.cacheUrls(urlsToCache, BlazeSDK.application)

        // LOW and MEDIUM preload the current and next page; HIGH the next two pages and one extra
        // item; FULL the next four pages and three extra items.
        when (cachingLevel) {
            CachingLevel.MEDIUM -> preloadRange(currentIndex = currentIndex, spread = 1, needNextVideoOnly = 0)
            CachingLevel.LOW -> preloadRange(currentIndex = currentIndex, spread = 1, needNextVideoOnly = 0)
            CachingLevel.HIGH -> preloadRange(currentIndex = currentIndex, spread = 2, needNextVideoOnly = 1)
            CachingLevel.FULL -> preloadRange(currentIndex = currentIndex, spread = 4, needNextVideoOnly = 3)
            else -> {}
        }
    }

    fun onAudioToggled(muted: Boolean) {
        setMuted(muted)
        // Analytics are sent only when muted differs from volumeEvents.value as read after
        // setMuted.
        if (muted != volumeEvents.value) {
            currentPlayable?.let { story ->
                val model = story.type
                when (model) {
                    is LayerModel -> {
                        trackStoryEvent(
                            action = EventActionName.AUDIO,
                            properties = toStoryProps(model = model)
                        )
                        if (model.content.interaction != null) {
                            trackInteractionEvent(
                                action = EventActionName.AUDIO,
                                properties = toInteractionProps(model, null)
                            )
                        }
                    }

                    is AdContent -> {}
                }
            }
        }

    }

    fun getCurrentPage(): StoryGroup? {
        return pages.firstOrNull {
            currentStoryId == it.id
        }
    }

    /**
     * The current page preloads its active item plus needNextVideoOnly following items; other
     * pages preload only their active item.
     */
    private fun preloadRange(currentIndex: Int, spread: Int, needNextVideoOnly: Int) {
        if (!pages.isValidIndex(currentIndex)) return

        runCatching {
            for (storyIndex in currentIndex..(currentIndex + spread)) {
                if (!pages.isValidIndex(storyIndex)) break
                val story = pages[storyIndex]
                when (storyIndex) {
                    currentIndex -> {
                        for (layerIndex in story.activeIndex()..(story.activeIndex() + needNextVideoOnly)) {
                            // Running past the last item ends the whole preload, later pages
                            // included.
                            if (!story.items.isValidIndex(layerIndex)) return
                            preloadDataAndMedia(story.items[layerIndex])
                        }
                    }
                    else -> {
                        // An invalid active index throws here and is reported through the catch
                        // below.
                        preloadDataAndMedia(story.items[story.activeIndex()])
                    }
                }
            }
        }.onFailure { BlazeSDK.globalThrowableCatcher.invoke(it, null) }
    }

}
