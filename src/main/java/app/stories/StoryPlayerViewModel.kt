/*
 * Drives a story player on top of PlaybackController. It loads story groups, either through a
 * reload when the repository cache emits this player's id or through a single-story request, then
 * inserts ad slots by the active ads configuration, reindexes groups and items, and publishes the
 * result as pages plus a flat queue of items. Navigation taps step through that queue or post a
 * navigationEvents pair asking the pager to change story, and each step tracks analytics, marks
 * the item seen and preloads media ahead. insertAds feeds updatePages, which keeps queue indexes
 * in line with pages, while ad prefetching looks groups up in pagesWithAds, which still holds
 * groups that updatePages dropped for being empty.
 */
package app.stories

import androidx.lifecycle.MutableLiveData
import app.ads.AdResponseSupplier
import app.moments.LayerClickHandler
import app.moments.toStoryGroup
import app.parcel.describeDisplayRule
import app.preload.MediaCacheManager
import app.preload.SizeBounds
import appconfig.EveryNPages
import appconfig.EveryNStories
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
import appconfig.FixedPagesIndex
import ads.data.JsonArrayConverter
import app.di.Dependencies
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import app.moments.AdContent
import app.moments.MediaLayerModel
import app.moments.MomentItem
import app.moments.StoryGroup
import playback.NavigationDirection
import playback.NavigationType
import playback.PlaybackController
import playback.Ready
import app.view.util.createScope
import app.view.util.isValidIndex
import app.config2.ConfigValues
import kotlinx.coroutines.launch
import java.util.Date
import java.util.UUID
import kotlin.jvm.internal.Ref

internal class StoryPlayerViewModel : PlaybackController() {

    /**
     * getCurrentPage matches this against group ids, so it decides which group counts as on
     * screen; null or an unknown id leaves no current page.
     */
    var currentStoryId: String? = null
    /**
     * insertAds starts counting ad positions from the group with this id, and from the first group
     * when none matches.
     */
    var initialStoryId: String? = null

    var widgetType: WidgetType? = null
    var startTrigger: EventStartTrigger? = null
    var playerTheme: StoryPlayerTheme? = null

    var lastActionTime: Long = 0L
    /**
     * Its cacheFlow drives the reload started in init.
     */
    internal val storiesRepository: StoriesRepositoryImpl = StoriesRepositoryImpl

    /**
     * Only updatePages assigns this list; getCurrentPage, navigation and preloading read it, and
     * onAdContentLoaded can replace a shown group's items in place.
     */
    internal var pages: List<StoryGroup> = emptyList()
    /**
     * Starts with the empty list; updatePages pushes every new list into it after the queue is
     * rebuilt.
     */
    private val pagesState = MutableStateFlow(pages)

    val pagesStateReadOnly = pagesState

    /**
     * Groups after ad insertion and reindexing but before empty groups are dropped;
     * prefetchAdsAround maps a page of pages into this list by group id.
     */
    private var pagesWithAds: List<StoryGroup> = pages

    val currentItemState = MutableStateFlow<MomentItem?>(null)
    val currentItemStateReadOnly = currentItemState

    /** Asks the pager to move to the previous or next story; true when there is none. */
    val navigationEvents = MutableLiveData<Pair<Boolean, NavigationType>>()

    /** Index of the furthest story reached. */
    var currentPageIndex: Int = 0

    /** The ads rule the stories were last loaded with. */
    private var storiesAdsConfigType: BlazeStoriesAdsConfigType = BlazeStoriesAdsConfigType.FIRST_AVAILABLE_ADS_CONFIG

    /** A press pauses playback; a release resumes it only once the item is loaded. */
    val isPaused: Boolean get() = playableState.value !is Ready

    /**
     * A random UUID made once for each view model instance.
     */
    internal val sessionId = UUID.randomUUID().toString()
    /**
     * The cache collector in init reacts only to emissions equal to this value.
     */
    internal var playerId: String = ""


    /**
     * Read from the SDK when the view model is built; preloadNearby picks how far ahead to preload
     * from it.
     */
    internal var cachingLevel  = BlazeSDK.cachingLevel

    private var lastAdGroupIndex = -1

    internal val adsManager = AdsManager()
    internal val loadDelayMs = 300L



    /**
     * collectLatest drops an unfinished reload when a newer emission arrives, and runCatching
     * keeps a failing reload from ending the collection.
     */
    init {
        launch {
            // The player's cached stories changed (for example pages were read): the groups are
            // rebuilt from the cache.
            storiesRepository.cacheFlow.filter { it == playerId }.collectLatest {
                runCatching {
                    // Reads the stored field, so a cache-driven reload keeps the ads rule last
                    // given to loadStories or loadStory.
                    loadStoriesAdsContinuation(this@StoryPlayerViewModel, storiesAdsConfigType)
                }.onFailure {
                    BlazeSDK.globalThrowableCatcher.invoke(it, null)
                }
            }
        }
    }

    /** Shows the stories the player's widget holds, with ads by [adsConfigType]. */
    fun loadStories(adsConfigType: BlazeStoriesAdsConfigType) {
        // Stored before the launch so later cache-driven reloads use the same rule.
        storiesAdsConfigType = adsConfigType
        launch { loadStoriesAdsContinuation(this@StoryPlayerViewModel, adsConfigType) }
    }

    /** Shows one story, opened at [pageId] when given, with ads by [adsConfigType]. */
    fun loadStory(storyId: String?, pageId: String?, adsConfigType: BlazeStoriesAdsConfigType) {
        storiesAdsConfigType = adsConfigType
        // A missing pageId is passed on as an empty string.
        launch { resolveStoryAdsContinuation(storyId, this@StoryPlayerViewModel, pageId.orEmpty(), adsConfigType) }
    }

    /** Sends the user's answer to an interaction of the current page. */
    fun sendInteractionAnswer(interactionId: String, interactionType: String, answer: String) {
        launch { sendInteractionAnswerContinuation(interactionId, interactionType, answer, this@StoryPlayerViewModel) }
    }

    /** The item on screen. */
    fun getCurrentMomentItem(): MomentItem? = getCurrentPlayable()

    /**
     * Turns one story into a group, selects the item whose id equals adGroupStoryId or else the
     * group's default item, and runs insertAds on that one-group list, which ends in updatePages.
     * Any failure goes to the global catcher and leaves the pages as they were.
     */
    internal fun loadAdsForStory(story: StoryModel, adGroupStoryId: String, adsConfigType: BlazeStoriesAdsConfigType) {

        kotlin.runCatching {
            story.toStoryGroup().let { originalGroup ->

                val chosenItem =
                    originalGroup.moments.firstOrNull { it.id == adGroupStoryId }
                        ?: originalGroup.moments.runCatching { get(originalGroup.defaultItemIndex()) }
                            .onFailure { BlazeSDK.globalThrowableCatcher.invoke(it, null) }.getOrNull()

                // When neither lookup finds an item, selected keeps the value the converted group
                // came with.
                chosenItem?.let { selected ->
                    originalGroup.selected = selected
                }

                insertAds(listOf(originalGroup), adsConfigType)
            }
        }.onFailure { BlazeSDK.globalThrowableCatcher.invoke(it, null) }

    }

    /**
     * Flattens every group's items into queue and writes each item's position into its index,
     * mutating the items in place. Groups of 2 and 3 items give indexes 0, 1, then 2, 3, 4.
     * handleNavigation steps through queue by these indexes.
     */
    internal fun updatePages(newPages: List<StoryGroup>) {
        pages = newPages

        val newQueue = kotlin.runCatching {
            var position = 0
            newPages.flatMap { group ->
                group.moments.map { playable ->
                    playable.index = position
                    position++
                    playable
                }
            }
        }.getOrElse {
            BlazeSDK.globalThrowableCatcher.invoke(it, null)
            emptyList()
        }

        queue = newQueue

        // An empty queue leaves durationState at its previous value.
        if (queue.isNotEmpty()) durationState.value = queue

        // Published last, so observers see the new pages only after queue matches them.
        pagesState.value = newPages

    }

    /**
     * Builds the displayed pages from stories. It inserts ads by the configuration chosen for
     * adsConfigType, copies and reindexes every group and item, drops groups left without items,
     * and hands the result to updatePages.
     */
    internal fun insertAds(
        stories: List<StoryGroup>,
        adsConfigType: BlazeStoriesAdsConfigType
    ) {
        val originalPages = stories
        // indexOfFirst gives -1 when no group has initialStoryId; takeIf turns that into 0.
        val currentIndex =
            stories.indexOfFirst { it.id == initialStoryId }
                .takeIf { it >= 0 } ?: 0
        // Without a player theme, ads are built as not closeable.
        val isCloseableAd = playerTheme?.shouldShowCloseButtonForAds ?: false
        val cachedAdsConfig = Dependencies.appConfigRepository.appConfigurations?.adsConfigurations?.storyAdsConfigs

        // Only configurations whose start time is before now and whose end time is after now are
        // candidates; the list is null when no app configuration is loaded.
        val now = Date()
        val adsConfigList =
            cachedAdsConfig?.filter { now > it.startTime && now < it.endTime }
                ?.let { ArrayList(it) }


        // When nothing matches or the type is NONE, the stories pass through without ads but are
        // still reindexed and filtered below.
        val selectedAdsConfig = when (adsConfigType) {
            BlazeStoriesAdsConfigType.EVERY_X_STORIES -> {
                adsConfigList?.firstOrNull { it.type is EveryNStories }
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
            is EveryNStories -> {
                val everyX = configType.count
                val step = everyX
                val adResponseSupplier = AdResponseSupplier(
                    JsonArrayConverter,
                    selectedAdsConfig.describeDisplayRule(),
                    Ref.IntRef(),
                    isCloseableAd,
                )
                val modifiableList = ArrayList(originalPages)

                // Ads become whole groups. With currentIndex 0, everyX 2 and five groups S0 to S4:
                // an ad goes in at 2, giving size 6; the next index is 2+3=5, so a second ad goes
                // in there, giving size 7; then 8 is past the end. The result is S0 S1 Ad S2 S3 Ad
                // S4. Groups before currentIndex get no ads.
                if (everyX > 0 && currentIndex >= 0) {
                    var adInsertIdx = currentIndex + everyX

                    // The list grows with every inserted ad, so its size is read on each pass
                    while (adInsertIdx < modifiableList.size) {
                        // The supplier is called once for each inserted slot, so every slot gets
                        // its own ad group.
                        val adModel = adResponseSupplier()
                        modifiableList.add(adInsertIdx, adModel)
                        // The +1 steps over the ad just inserted, keeping everyX stories between
                        // ads.
                        adInsertIdx += step + 1
                    }
                }

                resultStoryList = modifiableList
            }

            is FixedPagesIndex -> {
                // Here ads are inserted as items inside every group rather than as separate
                // groups.
                val indexes = configType.pageIndexes
                val insertionLogic = selectedAdsConfig.describeDisplayRule()
                val selectedCreatives = ArrayList(originalPages)

                // Shift each index by the number of ads already inserted before it
                val realIndexes = indexes.distinct().sorted().filter { it != 0 }.mapIndexed { insertIdx, originalIdx ->
                    originalIdx + insertIdx
                }

                // Counts ads across all groups, so each ad request gets the next number.
                var storyIdx = 0
                resultStoryList = selectedCreatives.map { page ->
                    val modifiableItems = ArrayList(page.moments)

                    realIndexes.forEach { absoluteIndex ->
                        if (absoluteIndex < modifiableItems.size) {
                            val adItem = JsonArrayConverter.newAdRequest(
                                storyIdx++,
                                BlazeAdRequestData(page.adContext),
                                insertionLogic,
                                false
                            )
                            modifiableItems.add(absoluteIndex, adItem)
                        }
                    }

                    // The item list is a new ArrayList, so the group in stories keeps its own
                    // list.
                    page.copy(moments = modifiableItems)
                }

            }
            is EveryNPages -> {}

        }

        pagesWithAds = resultStoryList

        // Copies each group and item, sets the group's index to its list position and each item's
        // indexInGroup to its position in the group.
        val reindexedGroups = ArrayList<StoryGroup>(pagesWithAds.size)

        pagesWithAds.forEachIndexed { groupIdx, originalGroup ->

            val newGroup = originalGroup.copy().apply { index = groupIdx }

            val newItems = ArrayList<MomentItem>(newGroup.moments.size)

            newGroup.moments.forEachIndexed { itemIdx, originalItem ->
                val updatedItem = originalItem.copy().apply { indexInGroup = itemIdx }
                newItems.add(updatedItem)
            }

            newGroup.moments = newItems
            // The copies keep the group's last shown item.
            newGroup.selected = originalGroup.selected?.let { selected -> newItems.firstOrNull { it.id == selected.id } }
            reindexedGroups.add(newGroup)
        }
        pagesWithAds = reindexedGroups

        // Groups are dropped after indexing, so pages can have gaps in group index: if group 1 is
        // empty, pages keep groups 0 and 2.
        val nonEmptyGroups = ArrayList<StoryGroup>()

        for (group in pagesWithAds) {
            if (group.moments.isNotEmpty()) {
                nonEmptyGroups.add(group)
            }
        }


        updatePages(nonEmptyGroups)

    }


    /**
     * A null item does nothing; the return leaves navigateToItem itself. When item is already
     * current, only stopWithError runs. Otherwise it tracks the exit of the previous item,
     * switches, and tracks a story start when the current page lacks the previous item. It then
     * records the page opening, stores the item as the group's selection, marks it seen and
     * launches markStoryIndexContinuation.
     */
    internal fun navigateToItem(item: MomentItem?, direction: EventNavigationDirection) {
        runCatching {
            if (item == null) return

            val currentData = getCurrentPlayable()
            if (item == currentData) {
                stopWithError(item)
            } else {
                if (currentData != null) {
                    trackPageExit(direction)
                }
                stopWithError(item)

                // This and the later getCurrentPlayable reads come after stopWithError(item), so
                // they see whatever it left current.
                val currentPage = getCurrentPage()
                if (currentPage != null && currentPage.moments.contains(currentData).not()) {
                    when (val layerModel = getCurrentPlayable()?.interaction) {
                        is LayerClickHandler -> trackStoryEvent(
                            EventActionName.STORY_START,
                            toStoryProps(
                                layerModel,
                                startTrigger = startTrigger
                            )
                        )

                        else -> {}
                    }
                }

                trackPageOpened()
                getCurrentPage()?.let { currentGroup ->
                    getCurrentPlayable()?.let { currentStory ->
                        currentGroup.selected = currentStory
                        currentStory.isSeen = true
                        launch {
                            markStoryIndexContinuation(currentStory, this@StoryPlayerViewModel)
                        }
                    }
                }
            }
        }.onFailure { BlazeSDK.globalThrowableCatcher.invoke(it, null) }
    }

    /**
     * The progress job is cancelled first, before any early return. When the current item is
     * missing from its group's list, the group's currentIndex() stands in for its position.
     */
    fun handleNavigation(playableNavigation: NavigationDirection) {
        runCatching {
            progressJob?.cancel()
            val currentPage = getCurrentPage() ?: return
            val currentItem = getCurrentPlayable() ?: return
            val currentIndex = currentPage.moments.indexOf(currentItem).takeIf { it >= 0 } ?: currentPage.currentIndex()

            when (playableNavigation) {
                NavigationDirection.BACKWARD -> {
                    // At the first item, the first page restarts playback at 0; any later page
                    // posts (false, BACK_TAP) so the pager moves to the previous story.
                    if (currentIndex == 0) {
                        if (pages.indexOf(currentPage) == 0) {
                            playerHolder?.seekTo(0)
                        } else {
                            navigationEvents.postValue(Pair(false, NavigationType.BACK_TAP))
                        }
                    } else {
                        // currentIndex is above 0 here, so index - 1 in the flat queue is the
                        // previous item of the same group.
                        navigateToItem(
                            item = queue.getOrNull(currentItem.index - 1),
                            direction = EventNavigationDirection.BACKWARD
                        )
                    }
                }

                NavigationDirection.FORWARD -> {
                    // At the last item, the pager is asked to go forward, with true only on the
                    // last page. On page 2 of 3 this posts (false, NEXT_TAP); on page 3 it posts
                    // (true, NEXT_TAP).
                    if (currentIndex == currentPage.moments.size - 1) {
                        val lastPage = pages.indexOf(currentPage) == pages.size - 1
                        val nextNavigationEvents = Pair(
                            lastPage, NavigationType.NEXT_TAP
                        )
                        navigationEvents.postValue(nextNavigationEvents)

                    } else {
                        navigateToItem(
                            queue.getOrNull(currentItem.index + 1),
                            EventNavigationDirection.FORWARD
                        )
                        // Preloading starts from the item being left, so it covers the items after
                        // it.
                        preloadNearby(currentItem)
                    }
                }
            }
        }.onFailure { BlazeSDK.globalThrowableCatcher.invoke(it, null) }
    }

    /**
     * The index points into pagesWithAds, and one out of range does nothing. Each item carrying ad
     * data starts its load in a new SDK scope and reports back through onAdContentLoaded.
     */
    private fun prefetchAdsForPage(pageIndex: Int) {
        pagesWithAds.getOrNull(pageIndex)?.let { storyGroup ->
            storyGroup.moments.forEach { momentItem ->
                val adsContent = (momentItem.interaction as? AdContent)?.adData
                if (adsContent != null) {
                    val onAdLoaded = { onAdContentLoaded(momentItem, storyGroup) }
                    BlazeSDK.createScope().launch { adsContent.load(onAdLoaded) }
                }
            }
        }
    }

    /**
     * An ad slot whose load ended: a slot left without an ad is taken out of its group (and an
     * emptied group out of the pages); otherwise the slot gets the ad's media.
     */
    private fun onAdContentLoaded(item: MomentItem, group: StoryGroup) {
        val adData = (item.interaction as? AdContent)?.adData ?: return
        // Found by id in the current pages, so a load that ends after pages were rebuilt still
        // reaches the shown group.
        val shown = pages.firstOrNull { it.id == group.id }
        if (adData.shouldSkip) {
            shown?.let { it.moments = it.moments.filter { moment -> moment.id != item.id } }
            // updatePages runs even when the group was not found. It rebuilds queue, so flat
            // indexes close the gap left by the removed slot.
            updatePages(pages.filter { it.moments.isNotEmpty() })
        } else {
            shown?.moments?.firstOrNull { it.id == item.id }?.let { applySource(it) }
        }
    }

    /**
     * Prefetches the matching group in pagesWithAds and the two after it. If pages index 1 is the
     * group at pagesWithAds 2, groups 2, 3 and 4 are prefetched; indexes past the end are ignored.
     */
    internal fun prefetchAdsAround(pageIndex: Int) {
        val page = pages.getOrNull(pageIndex) ?: return
        val pageIndexWithStories = pagesWithAds.indexOfFirst { it.id == page.id }
        // A group missing from pagesWithAds prefetches nothing.
        if(pageIndexWithStories < 0) return

        prefetchAdsForPage(pageIndexWithStories)
        prefetchAdsForPage(pageIndexWithStories + 1)
        prefetchAdsForPage(pageIndexWithStories + 2)

    }

    private fun preloadNearby(item: MomentItem) {
        val currentIndex = getCurrentPage()?.let { pages.indexOf(it) } ?: return
        if (currentIndex == -1) return

        // Takes the next three queue items after item, across group boundaries. For item.index 4
        // these are positions 5, 6 and 7, and only media items add URLs.
        val urlsToCache = buildList {
            queue
                .drop(item.index + 1)
                .take(3)
                .forEach { momentItem ->
                    val source = momentItem.content
                    if (source is MediaLayerModel) {
                        add(SizeBounds(source.url, null, null))
                    }
                }
        }
        MediaCacheManager.prefetchItems(urlsToCache)

        // DEFAULT and LOW preload the same range; HIGH and EXTREME reach further in both pages and
        // items.
        when (cachingLevel) {
            CachingLevel.DEFAULT -> preloadRange(currentIndex = currentIndex, spread = 1, needNextVideoOnly = 0)
            CachingLevel.LOW -> preloadRange(currentIndex = currentIndex, spread = 1, needNextVideoOnly = 0)
            CachingLevel.HIGH -> preloadRange(currentIndex = currentIndex, spread = 2, needNextVideoOnly = 1)
            CachingLevel.EXTREME -> preloadRange(currentIndex = currentIndex, spread = 4, needNextVideoOnly = 3)
        }
    }

    /**
     * Analytics fire only when muted differs from volumeEvents' value as read after setMuted. The
     * interaction event also needs the page to have an interaction.
     */
    fun onAudioToggled(muted: Boolean) {
        setMuted(muted)
        if (muted != volumeEvents.value) {
            getCurrentPlayable()?.let { story ->
                val model = story.interaction
                when (model) {
                    is LayerClickHandler -> {
                        trackStoryEvent(
                            EventActionName.AUDIO,
                            toStoryProps(model)
                        )
                        if (model.page.interaction != null) {
                            trackInteractionEvent(
                                EventActionName.AUDIO,
                                toInteractionProps(model, null)
                            )
                        }
                    }

                    else -> {}
                }
            }
        }

    }

    /**
     * Tracks the share and hands the story's share text to the screen through errorEvents: the
     * story copy with the link of the story's sharing path and id, which handleUniversalLink opens.
     */
    fun onShareClicked() {
        (getCurrentPlayable()?.interaction as? LayerClickHandler)?.let {
            trackStoryEvent(EventActionName.SHARE_CLICK, toStoryProps(it))
            val link = "${ConfigValues.secondaryName}://${ConfigValues.primaryName}/${ConfigValues.primaryLabel}/${it.story.id}"
            // When primaryTag is null, null is posted; otherwise each placeholder is replaced by
            // the story's title, link and description.
            errorEvents.postValue(ConfigValues.primaryTag?.replace("[[TITLE]]", it.story.title)?.replace("[[URL]]", link)?.replace("[[DESCRIPTION]]", it.story.description))
        }
    }

    /**
     * Linear search by id; null when currentStoryId is null or names no group in pages.
     */
    fun getCurrentPage(): StoryGroup? {
        return pages.firstOrNull {
            currentStoryId == it.id
        }
    }

    /** Prefetches the start of the item's video. */
    private fun preloadDataAndMedia(item: MomentItem) {
        (item.content as? MediaLayerModel)?.let { MediaCacheManager.prefetchItems(listOf(SizeBounds(it.url, null, null))) }
    }

    /**
     * Covers pages currentIndex through currentIndex + spread, stopping at the last page. On the
     * current page it preloads items from its currentIndex() through needNextVideoOnly more; on
     * later pages only their currentIndex() item. With EXTREME on page 2 whose current item is 1,
     * it preloads items 1 to 4 of page 2, then the current items of pages 3 to 6.
     */
    internal fun preloadRange(currentIndex: Int, spread: Int, needNextVideoOnly: Int) {
        if (!isValidIndex(currentIndex, pages)) return

        runCatching {
            for (storyIndex in currentIndex..(currentIndex + spread)) {
                if (!isValidIndex(storyIndex, pages)) break
                val story = pages[storyIndex]
                when (storyIndex) {
                    currentIndex -> {
                        for (layerIndex in story.currentIndex()..(story.currentIndex() + needNextVideoOnly)) {
                            // Running past the last item ends this page's preload; later pages
                            // still follow.
                            if (!isValidIndex(layerIndex, story.moments)) break
                            preloadDataAndMedia(story.moments[layerIndex])
                        }
                    }
                    else -> {
                        // An exception here ends the remaining pages of the loop and goes to the
                        // global catcher.
                        preloadDataAndMedia(story.moments[story.currentIndex()])
                    }
                }
            }
        }.onFailure { BlazeSDK.globalThrowableCatcher.invoke(it, null) }
    }

}
