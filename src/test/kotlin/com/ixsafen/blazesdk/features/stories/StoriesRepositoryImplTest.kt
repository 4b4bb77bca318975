/*
 * Calls StoriesRepositoryImpl's fetch and read-marking functions directly inside runBlocking,
 * against the backend that BlazeTestEnvironment starts. It checks the fetched stories, the cache
 * kept for each widget, and the expiry map the repository publishes in a flow. A page marked read
 * after one fetch comes back as read on a later fetch under another widget id. The second test
 * points ApiServices at an unreachable address and restores the backend URL in finally, because
 * ApiServices is shared by the rest of the suite.
 */
package com.ixsafen.blazesdk.features.stories

import app.network.ApiServices
import app.network.error.BlazeInternalRemoteResponseSuccess
import app.network.error.NetworkErrorRemote
import com.ixsafen.blazesdk.BlazeTestEnvironment
import com.ixsafen.blazesdk.features.stories.models.ui.StoryModel
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoriesRepositoryImplTest {

    @Before
    fun setUp() {
        assertNull(BlazeTestEnvironment.init())
    }

    @Test
    fun storiesAreFetchedPerWidgetAndReadPagesCarryOverToTheNextFetch() = runBlocking {
        // Captured before fetching so it can be compared by identity afterwards.
        val expiryBefore = StoriesRepositoryImpl.widgetExpiryTimesFlow.value
        val first = StoriesRepositoryImpl.fetchStories(BlazeDataSourceType.Labels("home"), null, null, "widget-read")

        // story-2 is restricted to Spain and no geo location is set, so only story-1 comes back.
        val stories = (first as BlazeInternalRemoteResponseSuccess).value
        assertEquals(listOf("story-1"), stories.map { it.id })
        // With only one story in the result, that story is both the first and the last.
        assertTrue(stories.single().isFirstStory && stories.single().isLastStory)
        assertEquals(listOf("s1-p1", "s1-p2"), stories.single().pages.map { it.id })
        assertEquals(5000.0, stories.single().pages.first().duration, 0.0)
        // The expiry time is published as a new map, so collectors see it.
        val expiryAfter = StoriesRepositoryImpl.widgetExpiryTimesFlow.value
        assertNotSame(expiryBefore, expiryAfter)
        assertNotNull(expiryAfter["widget-read"])

        // Marking s1-p1 read moves the cached story's pageIndex to 1 and leaves the story unread,
        // since s1-p2 is still unread.
        StoriesRepositoryImpl.markStoryPageAsRead(stories.single(), "s1-p1")
        val cached = StoriesRepositoryImpl.getWidgetStories("widget-read").single()
        assertEquals(true, cached.pages.first().isRead)
        assertFalse(cached.isRead)
        assertEquals(1, cached.pageIndex)

        // A fresh fetch reads the seen page back from the database.
        val again = StoriesRepositoryImpl.fetchStories(BlazeDataSourceType.Labels("home"), null, null, "widget-read-2")
        val refetched: StoryModel = (again as BlazeInternalRemoteResponseSuccess).value.single()
        assertEquals(listOf(true, false), refetched.pages.map { it.isRead })
        // lastSeenPage 1 is the index of s1-p2, the first page not yet read.
        assertEquals(1, refetched.lastSeenPage)
    }

    @Test
    fun fetchByIdsKeepsTheRequestedOrderAndAFailedCallIsReported() = runBlocking {
        // The ids are requested out of numeric order, and the response keeps the requested order.
        val response = StoriesRepositoryImpl.fetchStories(BlazeDataSourceType.Ids(listOf("story-3", "story-1")), null, null, "widget-ids")
        assertEquals(listOf("story-3", "story-1"), (response as BlazeInternalRemoteResponseSuccess).value.map { it.id })

        // Nothing listens on port 1, so the call fails as a network error.
        ApiServices.init("http://127.0.0.1:1/")
        try {
            val failed = StoriesRepositoryImpl.fetchStories(BlazeDataSourceType.Ids(listOf("story-1")), null, null, "widget-down")
            assertTrue(failed is NetworkErrorRemote)
        } finally {
            // Restored in finally so that a failure here does not leave later tests pointed at
            // port 1.
            ApiServices.init(BlazeTestEnvironment.standIn.baseUrl)
        }
    }
}
