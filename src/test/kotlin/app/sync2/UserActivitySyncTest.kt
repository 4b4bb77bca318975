/*
 * Marks a story page read and stores an unsynced moment view in BlazeDatabase, then runs
 * UnsyncedEventsRunner once. It checks that the test environment recorded both ids and that no
 * unsynced row is left. It then clears local data and fetches the user's activity, expecting both
 * ids back and no unsynced moment.
 */
package app.sync2

import app.analytics.sync.UnsyncedEventsRunner
import com.ixsafen.blazesdk.BlazeTestEnvironment
import com.ixsafen.blazesdk.core.database.BlazeDatabase
import com.ixsafen.blazesdk.features.moments.models.local.MomentViewed
import com.ixsafen.blazesdk.features.stories.StoriesRepositoryImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserActivitySyncTest {

    @Before
    fun setUp() {
        assertNull(BlazeTestEnvironment.init())
    }

    /**
     * COUNT(*) gives one row with one column; use closes the cursor after the read.
     */
    private fun unsynced(table: String): Int =
        BlazeDatabase.instance()!!.openHelper.readableDatabase
            .query("SELECT COUNT(*) FROM $table WHERE is_synced == 0").use {
                it.moveToFirst()
                it.getInt(0)
            }

    @Test
    fun seenPagesAndMomentsAreSentThenFetchedBackAsSynced() = runBlocking {
        StoriesRepositoryImpl.markStoryPageAsRead(null, "s2-p1")
        // Inserted straight through the DAO rather than through a repository.
        BlazeDatabase.instance()!!.momentsViewedDao.insertMomentViewed(MomentViewed("moment-3", false))
        assertTrue(unsynced("stories_pages_status") > 0)

        // One run of the unsynced-events job sends every unsynced row and flags it as synced.
        UnsyncedEventsRunner(0).invoke(this)

        val standIn = BlazeTestEnvironment.standIn
        // The recorded uploads are maps whose values hold the ids sent, so any value containing
        // the id counts.
        assertTrue(standIn.viewedStoryPages.values.any { "s2-p1" in it })
        assertTrue(standIn.viewedMoments.values.any { "moment-3" in it })
        assertEquals(0, unsynced("stories_pages_status"))
        assertEquals(0, unsynced("moments_viewed"))

        // After the local data is cleared, fetching the user's activity restores it as synced.
        LocalDataCleaner.clearLocalData()
        LocalDataCleaner.fetchUserActivity()
        val restored = BlazeDatabase.instance()!!.storyPageDao.getReadPageIds(listOf("s2-p1"))
        assertEquals(listOf("s2-p1"), restored)
        assertEquals(listOf("moment-3"), BlazeDatabase.instance()!!.momentsViewedDao.getMomentsIdsViewed(listOf("moment-3")))
        // Restored moments come back flagged as synced, leaving none to send again.
        assertEquals(0, unsynced("moments_viewed"))
    }
}
