/*
 * Keeps an in-memory map from entry id to its fetched moments, fills it from the backend, and
 * announces each changed entry id on a shared flow so observers can reload through getMoments.
 * fetchMoments picks a label or id query by data source, stamps each moment with its position and
 * asset expiry, and optionally marks viewed moments from the local database and sorts them last.
 * It then prefetches the first few assets, stores the list and emits the entry id. Each cached
 * request's arguments are kept in pendingRequests, so a timer derived from the asset expiry, or
 * refreshPendingRequests, can run the same fetch again. Like changes and interaction answers edit
 * moments already held in the map, save the new state locally and emit the affected entry ids.
 */
package app.moments

import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.database.BlazeDatabase
import com.ixsafen.blazesdk.core.interaction_units.models.local.InteractionStatus
import com.ixsafen.blazesdk.core.managers.CachingLevel
import com.ixsafen.blazesdk.features.moments.models.local.MomentLikedStatus
import com.ixsafen.blazesdk.features.moments.models.ui.MomentsModel
import com.ixsafen.blazesdk.features.stories.models.shared.OrderType
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType
import app.sync.safeApiCall
import app.sync.InteractionStatusItem

import app.network.error.BlazeInternalRemoteResponse
import app.network.error.BlazeInternalRemoteResponseSuccess
import app.network.error.RemoteError
import app.network.error.UnknownErrorRemote
import app.moments.EntryContentConverter
import app.preload.MediaCacheManager
import app.preload.SizeBounds
import app.parcel.asMomentImage
import app.view.util.logError
import app.view.util.createScope
import app.interactions.InteractionsRepository
import app.interactions.InteractionsRepositoryImpl
import app.widget2.MomentsArgs

import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.concurrent.CancellationException

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

internal object MomentsCache : EntryFetcher {
    /**
     * Null when BlazeDatabase.instance() returns null; the safe calls below then skip like
     * persistence and viewed lookups.
     */
    internal val momentsLikedDao = BlazeDatabase.instance()?.momentsLikedDao
    internal val momentsViewedDao = BlazeDatabase.instance()?.momentsViewedDao
    private val dispatcher: InteractionsRepository by lazy { InteractionsRepositoryImpl() }
    /**
     * Holds the last list stored by cacheMoments for each entry; a refetch replaces the whole list
     * rather than merging into it.
     */
    internal val entryIdToMomentsList = HashMap<String, List<MomentsModel>>()
    /**
     * With no replay, only collectors already subscribed see an id. The 1500 spare slots with
     * DROP_OLDEST mean tryEmit never fails, and a slow collector loses the oldest ids first.
     */
    private val entryUpdates = MutableSharedFlow<String>(
        replay = 0,
        extraBufferCapacity = 1500,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val entryUpdatesFlow = entryUpdates.asSharedFlow()
    /**
     * Maps entry id to the asset expiry from its latest successful fetch; storeExpiryTime replaces
     * the whole map on each change.
     */
    private val entryExpiryTimes = MutableStateFlow(HashMap<String, Date>())
    val entryExpiryTimesFlow = entryExpiryTimes

    /**
     * Latest arguments per entry, overwritten on each cached fetch; the expiry timer and
     * refreshPendingRequests read them to repeat the request.
     */
    internal val pendingRequests = HashMap<String, MomentsArgs>()

    /** Tells the entry's widgets and players that its moments changed. */
    fun notifyEntryChanged(entryId: String) {
        entryUpdates.tryEmit(entryId)
    }

    fun getMoments(entryId: String): List<MomentsModel> {
        return try {
            // Returns a new list, so a later replacement in the map does not change the caller's
            // list; the moment objects themselves are shared. An unknown id gives an empty list.
            entryIdToMomentsList[entryId]?.toList() ?: emptyList()
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher(e, null)
            emptyList()
        }
    }

    fun storeRequest(
        entryId: String,
        dataSource: BlazeDataSourceType,
        orderType: OrderType?,
        maxItemsToFetch: Int?,
        shouldOrderMomentsByReadStatus: Boolean
    ) {
        // Only the newest arguments for an entry are kept; a second call with the same id replaces
        // the first.
        try {
            MomentsArgs(dataSource, orderType, maxItemsToFetch, shouldOrderMomentsByReadStatus).apply {
                pendingRequests[entryId] = this
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher(e, null)
        }
    }

    override suspend fun fetchMoments(
        dataSource: BlazeDataSourceType,
        orderType: OrderType?,
        maxItemsToFetch: Int?,
        entryId: String,
        ignoreCache: Boolean,
        shouldOrderMomentsByReadStatus: Boolean
    ): BlazeInternalRemoteResponse<List<MomentsModel>> {
        return try {
            // Calls with ignoreCache set are never recorded, so the timer and
            // refreshPendingRequests never repeat them; their result is still stored in the map
            // below.
            if (!ignoreCache) {
                storeRequest(entryId, dataSource, orderType, maxItemsToFetch, shouldOrderMomentsByReadStatus)
            }
            val response = when (dataSource) {
                is BlazeDataSourceType.Labels ->
                    safeApiCall { fetchMomentsByLabel(maxItemsToFetch, dataSource, orderType) }
                is BlazeDataSourceType.Ids ->
                    safeApiCall { fetchMomentsByIds(orderType, dataSource) }
            }
            when (response) {
                is RemoteError -> {
                    logError("fetch Moments error response from BE")
                    response
                }
                is BlazeInternalRemoteResponseSuccess -> {
                    val result = response.value.result
                    val assetsExpiryTime = response.value.assetsExpiryTime
                    // With no expiry in the response, the earlier stored expiry and any timer
                    // already scheduled for the entry stay in place.
                    assetsExpiryTime?.let {
                        storeExpiryTime(entryId, it)
                        scheduleExpiryRefresh(entryId, it)
                    }
                    // positionIndex records the backend order before any sorting; for example, the
                    // third converted moment gets 2 even if sorting moves it later.
                    val list = EntryContentConverter.convert(result).mapIndexed { index, moment ->
                        moment.apply {
                            this.assetsExpiryTime = response.value.assetsExpiryTime
                            positionIndex = index
                        }
                    }
                    val momentsList = ArrayList(list)
                    // updateLikedStatus sets isViewed from the viewed DAO. sortBy is stable and
                    // false sorts before true, so unviewed moments come first in their original
                    // order: viewed A, unviewed B, viewed C becomes B, A, C.
                    if (shouldOrderMomentsByReadStatus) {
                        momentsList.updateLikedStatus()
                        momentsList.sortBy { it.isViewed }
                    }
                    momentsList.prefetchAssets()
                    // Storing and emitting come last, so observers only see a fully prepared list.
                    momentsList.cacheMoments(entryId)
                    BlazeInternalRemoteResponseSuccess(momentsList)
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cancelled caller or expiry job stops instead of
            // receiving UnknownErrorRemote.
            throw e
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher(e, null)
            UnknownErrorRemote()
        }
    }

    override suspend fun updateMomentLike(
        entryId: String?,
        momentId: String,
        isLiked: Boolean
    ): BlazeInternalRemoteResponse<Unit> {
        return try {
            // Fully qualified so that it calls the package-level function of the same name rather
            // than this method.
            val response = safeApiCall { app.moments.updateMomentLike(momentId, isLiked) }
            when (response) {
                is RemoteError -> {
                    logError("update moment like error response from BE")
                    response
                }
                is BlazeInternalRemoteResponseSuccess -> {
                    // Without an entry id, take the first cached entry that holds this moment
                    val sourceEntryId = if (entryId.isNullOrBlank()) {
                        // If no cached entry holds the moment, sourceEntryId stays the null or
                        // blank id passed in.
                        entryIdToMomentsList.entries.firstOrNull { entry ->
                            entry.value.any { it.id == momentId }
                        }?.key ?: entryId
                    } else {
                        entryId
                    }
                    // Read from the source entry's cached moment; null when that entry or moment
                    // is not cached.
                    val likesCount = sourceEntryId?.let { entryIdToMomentsList[it] }
                        ?.firstOrNull { it.id == momentId }
                        ?.likesCount
                    // The entry the like came from is left as it is
                    entryIdToMomentsList.entries.forEach { entry ->
                        if (entry.key != entryId) {
                            // Each other entry holding the moment takes the new like state and
                            // emits its id. It takes the source count too, but keeps its own count
                            // when likesCount is null. With a null or blank entryId, every entry
                            // qualifies.
                            entry.value.firstOrNull { it.id == momentId }?.let { moment ->
                                moment.isLiked = isLiked
                                moment.likesCount = likesCount ?: moment.likesCount
                                entryUpdates.tryEmit(entry.key)
                            }
                        }
                    }
                    try {
                        val status = MomentLikedStatus(momentId, isLiked)
                        // An insert result of -1 is treated as an existing row for this moment,
                        // which is then updated in place.
                        val insertedId = momentsLikedDao?.insert(status)
                        if (insertedId == -1L) {
                            momentsLikedDao?.update(momentId, isLiked)
                        }
                        BlazeInternalRemoteResponseSuccess(Unit)
                    } catch (e: Exception) {
                        BlazeSDK.globalThrowableCatcher(e, null)
                        // A local storage failure still returns the remote success response, and
                        // the in-memory changes above stay.
                        response
                    }
                }
                else -> response
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher(e, null)
            UnknownErrorRemote()
        }
    }

    private fun ArrayList<MomentsModel>.cacheMoments(
        entryId: String
    ) {
        try {
            // Stores a separate read-only copy, so later changes to this ArrayList do not reach
            // the map.
            entryIdToMomentsList[entryId] = toList()
            entryUpdates.tryEmit(entryId)
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher(e, null)
        }
    }

    private fun storeExpiryTime(entryId: String, expiryTime: Date) {
        try {
            // A new map is assigned, so collectors of the flow see the change.
            entryExpiryTimes.value = HashMap(entryExpiryTimes.value).apply { put(entryId, expiryTime) }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher(e, null)
        }
    }

    /**
     * Holds at most one pending refresh per entry. The job removes its own key before refetching,
     * so the refetch can schedule the next timer.
     */
    private val expiryRefreshJobs = HashMap<String, Job>()

    private fun scheduleExpiryRefresh(entryId: String, expiryTime: Date) {
        try {
            // Refetch once 80% of the remaining asset lifetime has passed
            val refreshDelay = ((expiryTime.time - Date().time) * 0.8).toLong()
            // Cancels an earlier timer for the entry, so only the newest expiry drives the
            // refresh.
            expiryRefreshJobs.remove(entryId)?.cancel()
            expiryRefreshJobs[entryId] = BlazeSDK.createScope().launch {
                // For example, an expiry 100 s away gives an 80 s wait. An expiry already past
                // gives a negative delay, which delay() treats as no wait.
                delay(refreshDelay)
                expiryRefreshJobs.remove(entryId)
                // Only entries with a stored request are refetched; fetchMoments records the
                // request again and may schedule the next timer.
                pendingRequests[entryId]?.let { request ->
                    fetchMoments(
                        request.dataSource,
                        request.orderType,
                        request.maxItemsToFetch,
                        entryId,
                        shouldOrderMomentsByReadStatus = request.shouldOrderMomentsByReadStatus
                    )
                }
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher(e, null)
        }
    }

    private fun ArrayList<MomentsModel>.prefetchAssets() {
        try {
            // Number of leading moments whose assets are warmed; for example, HIGH with five
            // moments prefetches only the first two.
            val itemsCount = when (BlazeSDK.cachingLevel) {
                CachingLevel.LOW -> 0
                CachingLevel.DEFAULT -> 1
                CachingLevel.HIGH -> 2
                CachingLevel.EXTREME -> 4
            }
            val mediaToPrefetch = mutableListOf<SizeBounds>()
            val urlsToPartialCache = mutableListOf<String>()
            if (itemsCount > 0) {
                take(itemsCount).takeIf { it.isNotEmpty() }?.forEach {
                    it.asMomentImage()?.let { media -> mediaToPrefetch.add(media) }
                    it.poster?.let { poster -> urlsToPartialCache.add(poster.url) }
                }
            }
            if (mediaToPrefetch.isNotEmpty()) {
                MediaCacheManager.prefetchItems(mediaToPrefetch)
            }
            if (urlsToPartialCache.isNotEmpty()) {
                MediaCacheManager.prefetchPartial(urlsToPartialCache, BlazeSDK.application)
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher(e, null)
        }
    }

    private fun ArrayList<MomentsModel>.updateLikedStatus() {
        try {
            // One query covers all ids in the list; a null DAO leaves every moment marked not
            // viewed.
            val momentsViewed = momentsViewedDao?.getMomentsIdsViewed(
                map { it.id }
            )
            val iterator = listIterator()
            while (iterator.hasNext()) {
                val moment = iterator.next()
                moment.isViewed = momentsViewed?.contains(moment.id) ?: false
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher(e, null)
        }
    }

    override suspend fun refreshPendingRequests() {
        try {
            // Iterates over a snapshot because each fetchMoments call writes pendingRequests
            // again; the requests run one after another in this coroutine.
            pendingRequests.toMap().forEach { (entryId, request) ->
                fetchMoments(
                    request.dataSource,
                    request.orderType,
                    request.maxItemsToFetch,
                    entryId,
                    shouldOrderMomentsByReadStatus = request.shouldOrderMomentsByReadStatus
                )
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher(e, null)
        }
    }

    fun updateUserAnswer(
        entryId: String?,
        userAnswer: String?
    ) {
        entryIdToMomentsList.forEach { (key, momentsList) ->
            momentsList.forEach {
                // Matches moments whose interaction id equals the passed id; an entry's id is
                // emitted once for each matching moment in it.
                if (it.interaction?.id == entryId) {
                    it.interaction?.userAnswer = userAnswer
                    entryUpdates.tryEmit(key)
                }
            }
        }
    }

    override suspend fun sendInteractions(interactions: List<InteractionStatusItem>) {
        try {
            interactions.forEach { answer ->
                val interactionStatus = InteractionStatus(answer.interactionId, answer.interactionValue)
                // A result of -1 is handled as an existing row, which is then updated with the new
                // value.
                val insertedId = dispatcher.saveInteractionStatus(interactionStatus)
                // An existing row is updated instead
                if (insertedId == -1L) {
                    dispatcher.updateInteraction(
                        interactionStatus.interactionId,
                        interactionStatus.interactionValue
                    )
                }
                // Runs after the save, so cached moments and observers reflect the stored answer.
                // A failure on one item skips the items after it.
                updateUserAnswer(interactionStatus.interactionId, interactionStatus.interactionValue)
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher(e, null)
        }
    }

}
