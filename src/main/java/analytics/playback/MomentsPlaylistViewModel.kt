package analytics.playback

import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.analytics.enums.EventActionName
import com.ixsafen.blazesdk.core.analytics.enums.EventExitTrigger
import com.ixsafen.blazesdk.core.analytics.enums.EventNavigationDirection
import com.ixsafen.blazesdk.core.analytics.enums.EventStartTrigger
import com.ixsafen.blazesdk.features.ads.AdsManager
import com.ixsafen.blazesdk.features.ads.models.BlazeMomentsAdsConfigType
import com.ixsafen.blazesdk.features.moments.models.ui.MomentsModel
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerTheme
import com.ixsafen.blazesdk.features.stories.models.ui.BaseLayerType

import ads.data.JsonArrayConverter
import app.ads.AdRequestSupplier

import app.di.Dependencies

import app.moments.ImageMomentContent
import app.moments.MomentItem
import app.moments.MediaLayerModel
import app.moments.AdContent
import app.moments.MomentInteraction

import app.view.util.createScope
import app.view.util.isValidIndex
import app.view.util.prepareShareItemText

import appconfig.EveryNMoments
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

import playback.PlaybackController

import java.util.Date
import java.util.UUID

import kotlin.jvm.internal.Ref

internal class MomentsPlaylistViewModel : PlaybackController() {

    val playlistConfig = Dependencies.momentsCache
    lateinit var entryId: String

    /** The ads rule the playlist was last built with. */
    var adsConfigType: BlazeMomentsAdsConfigType = BlazeMomentsAdsConfigType.FIRST_AVAILABLE_ADS_CONFIG
    var moments: List<MomentItem> = emptyList()
    val sessionId = UUID.randomUUID().toString()
    val adsManager = AdsManager()
    var selectedEntryId: String? = null
    var currentIndex = 0
    var cacheEnabled = false
    var playbackPosition = 0
    var startTrigger: EventStartTrigger? = null
    var hasMoreMoments = false
    var cachingLevel = BlazeSDK.cachingLevel
    var playerTheme: MomentPlayerTheme? = null

    /** True while the user drags the seek bar. */
    var isScrubbing = false

    init {
        launch {
            // Each update of this entry's cached moments rebuilds moments and queue from scratch.
            playlistConfig.entryUpdatesFlow.filter { ::entryId.isInitialized && it == entryId }.collect {
                RefreshMomentsList(this@MomentsPlaylistViewModel, adsConfigType).run()
            }
        }
    }

    /** The moments of the entry, from the cache or, for a single moment, fetched. */
    fun loadMoments(isSingleMoment: Boolean, adsConfigType: BlazeMomentsAdsConfigType) {
        this.adsConfigType = adsConfigType
        launch {
            if (isSingleMoment) {
                LoadFeedMomentsJob(entryId, this@MomentsPlaylistViewModel, entryId, adsConfigType).run()
            } else {
                RefreshMomentsList(this@MomentsPlaylistViewModel, adsConfigType).run()
            }
        }
    }

    /** The item on screen. */
    fun getCurrentItem(): MomentItem? = getCurrentPlayable()

    /** The playable queue. */
    val playlist: List<MomentItem> get() = queue

    /** Marks the moment on screen viewed, in the caches and the database. */
    fun markCurrentMomentViewed() {
        launch { MarkMomentViewed(this@MomentsPlaylistViewModel).run() }
    }

    var lastPlayedIndex = -1

    /**
     * **Builds the playlist of moments, injecting ads if they are configured.**
     *
     * This function performs two main actions:
     * 1. Converts the raw [MomentsModel] list into a list of [MomentItem] objects.
     * 2. If an ads configuration is active, it injects ads into the list at the configured interval.
     *
     * Only items that should not be skipped end up in the playback queue.
     */
    fun buildMomentsPlaylist(
        rawMoments: List<MomentsModel>,
        adConfigType: BlazeMomentsAdsConfigType,
    ) {
        // Step 1: Convert raw models into the [MomentItem] format.
        val momentItems = mutableListOf<MomentItem>()
        rawMoments.forEach { model ->
            val baseLayer = model.baseLayer
            val url = baseLayer.content.renditions
                .firstOrNull()?.url
            // A moment with no renditions gets no source and is dropped.
            val newMoment = if (url == null) {
                null
            } else {
                when (baseLayer.type) {
                    BaseLayerType.VIDEO -> MediaLayerModel(url, model.poster?.url, null, null)
                    BaseLayerType.IMAGE -> ImageMomentContent(url, model.duration)
                    else -> null
                }
            }

            // Skip a moment without a supported source: it's not compatible (possibly a new type appeared from backend).
            newMoment?.let {
                momentItems.add(
                    MomentItem(
                        model.id,
                        MomentInteraction(model),
                        it,
                        model.title,
                        null,
                        model.thumbnails.firstOrNull()?.rendition?.url,
                        model.createTime,
                        isAd = false,
                        isSeen = model.isViewed,
                        isLiked = model.isLiked,
                        adTag = "",
                    )
                )
            }
        }

        // Step 2: Retrieve the ads configuration that is active right now.
        val shouldShowInfoIcon = playerTheme?.shouldShowCloseButtonForAds ?: false
        // One timestamp is used for every config, so the whole filter checks against the same
        // instant.
        val dateNow = Date()

        // The comparisons are strict, so a config whose start or end equals now is left out. A
        // missing repository config means no ads.
        val configs = Dependencies.appConfigRepository.appConfigurations
            ?.adsConfigurations?.momentsAdsConfigs?.filter { dateNow > it.startTime && dateNow < it.endTime }

        val adsConfig = when (adConfigType) {
            // The first active config may carry settings other than MomentsAdsConfig, and then no
            // ads are injected.
            BlazeMomentsAdsConfigType.FIRST_AVAILABLE_ADS_CONFIG -> configs?.firstOrNull()
            BlazeMomentsAdsConfigType.EVERY_X_MOMENTS ->
                configs?.firstOrNull { config -> config.type is EveryNMoments }
            BlazeMomentsAdsConfigType.NONE -> null
        }

        // Step 3: Inject an ad every N moments, counted from the current index.
        var moments: List<MomentItem> = momentItems
        val adSettings = adsConfig?.type
        if (adSettings is EveryNMoments) {
            // This label, built from the interval, is passed to every ad the supplier creates.
            val name = "every ${adSettings.count} moments"
            val withAds = momentItems.toMutableList()
            // Shared with the supplier across its calls
            val adCounter = Ref.IntRef()
            val createAd = AdRequestSupplier(
                JsonArrayConverter,
                name,
                adCounter,
                shouldShowInfoIcon,
            )
            val injectionInterval = adSettings.count
            // An interval of 0 would never end the loop, because the position and the list size
            // would both grow by one each pass. A negative currentIndex would insert at a negative
            // position.
            if (injectionInterval > 0 && currentIndex >= 0) {
                // Ads go in after every injectionInterval moments counted from currentIndex. With
                // currentIndex 0, interval 3 and 8 items, an ad goes in at 3 (size 9), then at 7
                // (size 10), and the next position, 11, ends the loop.
                var insertPosition = currentIndex + injectionInterval
                while (insertPosition < withAds.size) {
                    withAds.add(insertPosition, createAd())
                    // The extra 1 skips over the ad just inserted, so each gap still holds
                    // injectionInterval moments.
                    insertPosition += (injectionInterval + 1) // Advance position for the next insertion.
                }
            }
            moments = withAds
        }

        this@MomentsPlaylistViewModel.moments = moments

        var indexCounter = 0
        this@MomentsPlaylistViewModel.moments = this@MomentsPlaylistViewModel.moments.map {
            it.copy().apply {
                // Indexes are set over the full list, ads included, before skipped ads are
                // filtered out. So index is the position in moments, not in queue.
                index = indexCounter++
            }
        }

        // Skip ads that are marked to be skipped
        val playable = this@MomentsPlaylistViewModel.moments.filter { moment ->
            val interaction = moment.interaction
            !(interaction is AdContent && interaction.adData.shouldSkip)
        }
        // queue is replaced even when nothing is playable, but observers of durationState only
        // hear about non-empty lists.
        queue = playable
        if (playable.isNotEmpty()) {
            // Notify the observer with the filtered list
            durationState.value = playable
        }
    }

    override fun release() {
        super.release()

        selectedEntryId = null
        // The selection is cleared on release, whether or not caching is enabled.
        currentIndex = 0

    }

    fun moveToMoment(currentMoment: MomentItem, direction: EventNavigationDirection) {
        try {
            // Check if the new moment is the same as the current one
            // This saves the reloading of moment if you have the only moment in moments stack and don't change it.

            if (currentMoment == getCurrentPlayable()) {
                // When the same moment is requested again, no exit, start or view event is sent.
                stopWithError(currentMoment)
                return
            }

            // Track the exit from the previous moment, if any
            val previousMoment = getCurrentPlayable()
            if (previousMoment != null) {
                trackExit(direction)
            }

            // Reset the playback position
            this.playbackPosition = 0

            stopWithError(currentMoment)

            // If this is the first time a moment is played, track the start event
            if (previousMoment == null) {
                val trigger = startTrigger
                (getCurrentPlayable()?.interaction as? MomentInteraction)?.let {
                    sendMomentEvent(
                        eventAction = EventActionName.MOMENTS_PLAYLIST_START,
                        moments = buildMomentProps(it, startTrigger = trigger),
                    )
                }
            }

            // Track the view/impression of the new moment
            trackView()

            launch {
                // queue.indexOf gives the position in the playable queue. preloadNeighbours maps
                // that back to the master list.
                getCurrentPlayable()?.let { preloadNeighbours(queue.indexOf(it)) }
            }
        } catch (throwable: Throwable) {
            // Failures are handed to the SDK catcher and are not rethrown to the caller.
            BlazeSDK.globalThrowableCatcher(throwable, null)
        }
    }

    fun preloadNeighbours(stackIndex: Int) {
        // An index outside queue preloads nothing.
        val current = queue.getOrNull(stackIndex) ?: return

        // Locate this Moment in the master list
        val masterIndex = moments.indexOfFirst { it.id == current.id }.takeIf { it >= 0 } ?: return

        // Preload the ads of the next two items only (if they exist)
        listOf(masterIndex + 1, masterIndex + 2)
            .mapNotNull { idx -> moments.getOrNull(idx) }
            .forEach { moment ->
                val adData = (moment.interaction as? AdContent)?.adData ?: return@forEach
                // Neighbours come from moments, not queue, so ads filtered out as skipped can
                // still be loaded. Non-ad neighbours are ignored. An ad slot left without an ad
                // is taken out of the queue.
                val onLoaded = {
                    if (adData.shouldSkip) {
                        queue = queue.filter { it.id != moment.id }
                        durationState.value = queue
                    } else {
                        applySource(moment)
                    }
                }
                BlazeSDK.createScope().launch {
                    adData.load(onLoaded)
                }
            }
    }

    fun prefetchMoments(i: Int, maxPreloadedPages: Int) {
        if (!isValidIndex(i, queue)) return

        // The range is inclusive, so maxPreloadedPages + 1 items are covered. With i = 2 and
        // maxPreloadedPages = 3, that is indices 2 to 5.
        val endValue = maxPreloadedPages + i // Calculate the end value of the iteration.
        try {
            // Preload or process items in the range [i, endValue]
            for (itemIndex in i.rangeTo(endValue)) {
                if (isValidIndex(itemIndex, queue)) {
                    applySource(queue[itemIndex])
                } else {
                    // Stops at the first index past the end of queue, so only the existing tail is
                    // applied.
                    return // Stop if we reach an invalid index.
                }
            }
        } catch (throwable: Throwable) {
            BlazeSDK.globalThrowableCatcher(throwable, null)
        }
    }

    public override fun onCleared() {
        try {
            super.onCleared()
            selectedEntryId = null
            currentIndex = 0
        } catch (throwable: Throwable) {
            BlazeSDK.globalThrowableCatcher(throwable, null)
        }
    }

    /**
     * **Tracks the exit from the moments playlist.**
     *
     * It tracks the exit of the current moment and sends the playlist exit analytics event.
     */
    fun onPlaylistExit(exitTrigger: EventExitTrigger) {
        try {
            trackExit(EventNavigationDirection.CLOSE)

            // Construct the analytics event with all relevant data.
            (getCurrentPlayable()?.interaction as? MomentInteraction)?.let {
                sendMomentEvent(
                        eventAction = EventActionName.MOMENTS_PLAYLIST_EXIT,
                    moments = buildMomentProps(it, exitTrigger = exitTrigger),
                )
            }
        } catch (throwable: Throwable) {
            BlazeSDK.globalThrowableCatcher(throwable, null)
        }
    }

    fun onLikeToggled(momentsModel: MomentsModel) {
        try {
            // Update local data
            launch {
                // The update runs asynchronously, and the like or unlike event below is sent
                // without waiting for it.
                UpdateMomentLike(this@MomentsPlaylistViewModel, momentsModel).run()
            }

            // Track analytics
            if (momentsModel.isLiked) {
                (getCurrentPlayable()?.interaction as? MomentInteraction)?.let {
                    sendMomentEvent(
                        eventAction = EventActionName.MOMENT_LIKE,
                        moments = buildMomentProps(it),
                    )
                }
            } else {
                (getCurrentPlayable()?.interaction as? MomentInteraction)?.let {
                    sendMomentEvent(
                        eventAction = EventActionName.MOMENT_UNLIKE,
                        moments = buildMomentProps(it),
                    )
                }
            }
        } catch (throwable: Throwable) {
            BlazeSDK.globalThrowableCatcher(throwable, null)
        }
    }

    fun onAudioToggled(isEnabled: Boolean) {
        try {
            // Set mute/unmute
            setMuted(isEnabled)

            // The audio events are sent only when isEnabled differs from volumeEvents.value as
            // read after setMuted.
            if (isEnabled != volumeEvents.value) {
                // Track analytics event
                (getCurrentPlayable()?.interaction as? MomentInteraction)?.let {
                    sendMomentEvent(
                        eventAction = EventActionName.AUDIO,
                        moments = buildMomentProps(it),
                    )

                    // Send click event to AYL
                    if (it.momentsModel.interaction != null) {
                        // The interaction event is sent only for moments whose model carries an
                        // interaction.
                        sendInteractionEvent(
                            eventAction = EventActionName.AUDIO,
                            interaction = buildInteractionProps(it, null),
                        )
                    }
                }
            }
        } catch (throwable: Throwable) {
            BlazeSDK.globalThrowableCatcher(throwable, null)
        }
    }

    fun onShareClicked() {
        try {
            // Track analytics events
            (getCurrentPlayable()?.interaction as? MomentInteraction)?.let {
                // Send click event to moments analytics
                sendMomentEvent(
                        eventAction = EventActionName.SHARE_CLICK,
                    moments = buildMomentProps(it),
                )

                // Send click event to AYL if it's AYN interaction
                if (it.momentsModel.interaction != null) {
                    sendInteractionEvent(
                            eventAction = EventActionName.SHARE_CLICK,
                        interaction = buildInteractionProps(it, null),
                    )
                }
            }

            // Trigger share action
            getCurrentPlayable()?.let {
                // The share text reaches observers through errorEvents.
                errorEvents.postValue(prepareShareItemText(it))
            }
        } catch (throwable: Throwable) {
            BlazeSDK.globalThrowableCatcher(throwable, null)
        }
    }

}
