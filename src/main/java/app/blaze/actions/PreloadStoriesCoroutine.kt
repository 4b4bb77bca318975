/*
 * Resets which stories count as read, refreshes pending moments requests, then syncs user activity
 * with the SDK, one after another.
 */
package app.blaze.actions

import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.features.stories.StoriesRepositoryImpl
import app.moments.MomentsCache

suspend fun PreloadStoriesCoroutine() {
    val storiesRepository = StoriesRepositoryImpl
    storiesRepository.resetReadStories()

    val momentsCache = MomentsCache
    momentsCache.refreshPendingRequests()

    BlazeSDK.syncUserActivity()
}
