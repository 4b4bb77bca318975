/*
 * Exercises MomentsCache against the Blaze test environment and its database. fetchMoments loads
 * moments for a data source and keeps them under an entry id that getMoments reads back.
 * updateMomentLike sends a like, records it in the moments_liked_status table and updates other
 * cached copies of the same moment. Both tests use MomentsCache directly and give each fetch its
 * own entry id.
 */
package app.moments

import app.network.error.BlazeInternalRemoteResponseSuccess
import com.ixsafen.blazesdk.BlazeTestEnvironment
import com.ixsafen.blazesdk.core.database.BlazeDatabase
import com.ixsafen.blazesdk.features.stories.models.shared.OrderType
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MomentsCacheTest {

    @Before
    fun setUp() {
        // Runs before each test; the environment's init must return null for the test to go on.
        assertNull(BlazeTestEnvironment.init())
    }

    @Test
    fun fetchFiltersOrdersAndCachesTheEntryWithUnviewedMomentsFirst() = runBlocking {
        // Records moment-4 as viewed in the database before the fetch, so read-status ordering has
        // a viewed moment to move.
        BlazeDatabase.instance()!!.momentsViewedDao.insertMomentViewed(
            com.ixsafen.blazesdk.features.moments.models.local.MomentViewed("moment-4", false),
        )
        val response = MomentsCache.fetchMoments(
            BlazeDataSourceType.Labels("highlights,club"),
            OrderType.RECENTLY_CREATED_FIRST,
            maxItemsToFetch = 3,
            entryId = "entry-order",
            shouldOrderMomentsByReadStatus = true,
        )

        // moment-3 is restricted to GB, so the three newest visible ones come back; the viewed
        // moment-4 moves behind the others and keeps its backend position.
        val moments = (response as BlazeInternalRemoteResponseSuccess).value
        assertEquals(listOf("moment-2", "moment-1", "moment-4"), moments.map { it.id })
        // positionIndex keeps the backend order: moment-4 came at 0, moment-2 at 1, moment-1 at 2.
        // The unviewed ones stay in that order and the viewed one goes last.
        assertEquals(listOf(1, 2, 0), moments.map { it.positionIndex })
        // The cached entry keeps the order of the returned list.
        assertEquals(moments.map { it.id }, MomentsCache.getMoments("entry-order").map { it.id })
    }

    @Test
    fun aLikeIsSentStoredAndAppliedToTheOtherCachedCopies() = runBlocking {
        MomentsCache.fetchMoments(BlazeDataSourceType.Ids(listOf("moment-1")), null, null, entryId = "entry-a")
        MomentsCache.fetchMoments(BlazeDataSourceType.Labels("highlights"), null, null, entryId = "entry-b")
        // The test sets the like and raises the count on the entry-a moment itself before calling
        // updateMomentLike.
        MomentsCache.getMoments("entry-a").single().apply {
            isLiked = true
            likesCount += 1
        }

        val result = MomentsCache.updateMomentLike("entry-a", "moment-1", true)

        assertTrue(result is BlazeInternalRemoteResponseSuccess)
        val standIn = BlazeTestEnvironment.standIn
        // BlazeTestEnvironment.standIn records likes per key; moment-1 must appear under one of
        // them.
        assertTrue(standIn.likes.values.any { "moment-1" in it })
        val copy = MomentsCache.getMoments("entry-b").first { it.id == "moment-1" }
        assertTrue(copy.isLiked)
        assertEquals(11, copy.likesCount)
        // Reads the stored flag with raw SQL on the open database; use closes the cursor, and
        // getInt(0) takes is_liked from the first row, 1 for liked.
        val stored = BlazeDatabase.instance()!!.openHelper.readableDatabase
            .query("SELECT is_liked FROM moments_liked_status WHERE moment_id = 'moment-1'").use {
                it.moveToFirst()
                it.getInt(0)
            }
        assertEquals(1, stored)

        // A later fetch carries the like in the moment's count from the backend.
        MomentsCache.fetchMoments(BlazeDataSourceType.Ids(listOf("moment-1")), null, null, entryId = "entry-c")
        // entry-c is fetched after the like, so its count of 11 comes from the backend, not from
        // entry-b's copy.
        assertEquals(11, MomentsCache.getMoments("entry-c").single().likesCount)

        // Unliking updates the stored row in place.
        MomentsCache.updateMomentLike("entry-a", "moment-1", false)
        val unliked = BlazeDatabase.instance()!!.openHelper.readableDatabase
            .query("SELECT is_liked FROM moments_liked_status WHERE moment_id = 'moment-1'").use {
                it.moveToFirst()
                it.getInt(0)
            }
        // The same row now holds 0.
        assertEquals(0, unliked)
    }
}
