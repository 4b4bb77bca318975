package app.sync2

import app.moments.MomentsCache
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.database.BlazeDatabase
import com.ixsafen.blazesdk.features.moments.models.local.MomentViewed
import com.ixsafen.blazesdk.features.stories.StoriesRepositoryImpl
import com.ixsafen.blazesdk.features.stories.models.local.StoryPageStatus
import app.di.Dependencies
import app.analytics.sync.UnsyncedEventsSyncer
import app.interactions.InteractionsRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellationException
import app.sync.runSyncWithRetry
import com.ixsafen.blazesdk.core.user_management.models.requests.UserActivityRequest
import app.network.error.BlazeInternalRemoteResponseSuccess
import app.network.error.UserActivityDataFailure
import app.sync.SyncCondition
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal object LocalDataCleaner {
    /**
     * Resolved once, on first access to this object; if there is no database, these stay null and
     * the upserts do nothing.
     */
    val storyPageDao = BlazeDatabase.instance()?.storyPageDao

    val momentsViewedDao = BlazeDatabase.instance()?.momentsViewedDao

    val storiesRepository = Dependencies.storiesRepository

    /**
     * Read only for the side effect of its first initialization in clearLocalData.
     */
    val lazyTrackingDao by lazy(SdkValueProvider)

    /** Marks the [viewedStoryItems] as synced and stores them. */
    fun upsertSyncedStoryPages(viewedStoryItems: List<StoryPageStatus>) {
        // Mutates the caller's items, even when there is no store to write them to.
        viewedStoryItems.forEach { it.isSynced = true }
        storyPageDao?.upsertAndReturnIdsList(viewedStoryItems)
    }

    /** Marks the [viewedMomentItems] as synced and stores them. */
    fun upsertSyncedMoments(viewedMomentItems: List<MomentViewed>) {
        viewedMomentItems.forEach { it.isSynced = true }
        momentsViewedDao?.upsertAndReturnIdsList(viewedMomentItems)
    }

    /** Clears the locally stored story pages, moments and interaction answers. */
    fun clearLocalData() {
        StoriesRepositoryImpl.storyPageDao?.deleteAll()
        MomentsCache.momentsLikedDao?.deleteAll()
        MomentsCache.momentsViewedDao?.deleteAll()
        // Creates the lazily provided store before its table is cleared.
        lazyTrackingDao
        // Only this delete is guarded; exceptions from the deletes above propagate to the caller.
        try {
            InteractionsRepositoryImpl.interactionStore?.deleteAll()
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher(e, null)
        }
    }

    /**
     * Posts the ids of [viewedStoryItems] and [viewedMomentItems] as user activity and,
     * on success, marks both lists as synced.
     */
    suspend fun syncStoryAndMomentState(
        viewedStoryItems: List<StoryPageStatus>,
        viewedMomentItems: List<MomentViewed>,
    ) {
        val viewedStories = viewedStoryItems.map { it.pageId }
        val viewedMoments = viewedMomentItems.map { it.momentId }
        val request = UserActivityRequest(viewedMoments, viewedStories)
        val result = withContext(Dispatchers.IO) {
            runSyncWithRetry(false, UserActivityPoster(payload = request))
        }
        // On any non-success result, both lists stay unsynced and unchanged.
        if (result !is BlazeInternalRemoteResponseSuccess<*>) {
            return
        }
        // Storage failures after a successful post are reported, not rethrown.
        try {
            upsertSyncedStoryPages(viewedStoryItems)
            upsertSyncedMoments(viewedMomentItems)
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher(e, null)
        }
    }

    /**
     * Fetches the user's activity from the backend and stores the story pages and moments it
     * lists as seen and already synced.
     */
    suspend fun fetchUserActivity() {
        val result = withContext(Dispatchers.IO) {
            runSyncWithRetry(false, UserActivityFetcher())
        }
        if (result is BlazeInternalRemoteResponseSuccess) {
            val activity = result.value
            upsertSyncedStoryPages(activity.viewedStories.map { StoryPageStatus(it, "", true) })
            upsertSyncedMoments(activity.viewedMoments.map { MomentViewed(it, true) })
        }
    }

    /** Syncs unsynced events when [SyncCondition.shouldSync] allows it, then clears the local data. */
    suspend fun clearLocalDataIfNeeded() =
        try {
            // Pending events are sent before the local tables are wiped.
            if (SyncCondition.shouldSync()) {
                suspendCoroutineUninterceptedOrReturn<Any?> { UnsyncedEventsSyncer.syncUnsyncedEvents(0, it) }
            }
            clearLocalData()
            BlazeInternalRemoteResponseSuccess(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Any other throwable, including one from the sync, becomes UserActivityDataFailure; if the
            // sync throws, no local data is cleared.
            BlazeSDK.globalThrowableCatcher(e, null)
            UserActivityDataFailure()
        }
}
