/*
 * Exercises the BlazeSDK analytics queue. Tracked events are stored in the analytics_track or
 * analytics_do_not_track table, and a sync job sends the stored rows as one batch and deletes
 * them. BlazeTestEnvironment records the sent batches for the checks. The tests also check that
 * the start schedules the flush and the story-page sync by itself, and that a PeriodicTask starts
 * each run after the previous one ends. Recorded batches last for the whole JVM, so each check
 * compares against counts taken before it.
 */
package app.analytics

import app.analytics.sync.DoNotTrackSyncJob
import app.analytics.sync.TrackSyncJob
import app.preload.PreloadLauncher
import app.tasks.PeriodicTask
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.BlazeTestEnvironment
import com.ixsafen.blazesdk.core.analytics.enums.EventActionName
import com.ixsafen.blazesdk.core.analytics.enums.EventCategoryType
import com.ixsafen.blazesdk.core.analytics.models.AnalyticsEvent
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsWidget
import com.ixsafen.blazesdk.core.database.BlazeDatabase
import com.ixsafen.blazesdk.features.stories.StoriesRepositoryImpl
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsFlushTest {

    @Before
    fun setUp() {
        assertNull(BlazeTestEnvironment.init())
        // Reset here as well, because the do-not-track test turns it back off only when its checks
        // pass.
        BlazeSDK.doNotTrack = false
        runBlocking {
            // Sends whatever earlier tests queued, so each check starts from an empty queue.
            TrackSyncJob().invoke()
            DoNotTrackSyncJob().invoke()
        }
    }

    private fun widgetEvent(id: String) = AnalyticsEvent.build(
        eventAction = EventActionName.WIDGET_LOAD,
        eventCategoryType = EventCategoryType.WIDGET,
        widget = AnalyticsPropsWidget(id = id),
    )

    /**
     * Counts the rows of a table in the SDK's own database; callers pass fixed table names.
     */
    private fun rows(table: String): Int =
        BlazeDatabase.instance()!!.openHelper.readableDatabase.query("SELECT COUNT(*) FROM $table").use {
            it.moveToFirst()
            it.getInt(0)
        }

    @Test
    fun queuedEventsAreSentInOneBatchOnceTheMinimumIsReachedAndThenDeleted() = runBlocking {
        val batches = BlazeTestEnvironment.standIn.trackBatches
        // The batch list keeps earlier tests' batches, so only growth from this size counts.
        val before = batches.size

        // The configured minimum batch size is 2: one queued event is not sent yet.
        AnalyticsEventTracker.trackEvent(widgetEvent("w-1"))
        TrackSyncJob().invoke()
        assertEquals(before, batches.size)
        assertEquals(1, rows("analytics_track"))

        AnalyticsEventTracker.trackEvent(widgetEvent("w-2"))
        TrackSyncJob().invoke()
        assertEquals(before + 1, batches.size)
        // The two events come out in the order they were tracked.
        val sent = batches.last().map { it.asJsonObject["widget"].asJsonObject["id"].asString }
        assertEquals(listOf("w-1", "w-2"), sent)
        assertEquals(0, rows("analytics_track"))
    }

    @Test
    fun doNotTrackEventsAreAnonymisedAndSentToTheirOwnEndpoint() = runBlocking {
        BlazeSDK.doNotTrack = true
        AnalyticsEventTracker.trackEvent(widgetEvent("w-3"))
        AnalyticsEventTracker.trackEvent(widgetEvent("w-4"))
        // With doNotTrack on, events are stored only in the do-not-track table.
        assertEquals(0, rows("analytics_track"))
        assertEquals(2, rows("analytics_do_not_track"))

        DoNotTrackSyncJob().invoke()

        val batch = BlazeTestEnvironment.standIn.doNotTrackBatches.last()
        assertEquals(2, batch.size())
        batch.forEach {
            val user = it.asJsonObject["user"].asJsonObject
            assertEquals("do_not_track", user["generated_user_id"].asString)
            // Besides the fixed generated id, the external user id is left out entirely.
            assertNull(user["external_user_id"])
        }
        assertEquals(0, rows("analytics_do_not_track"))
        BlazeSDK.doNotTrack = false
    }

    @Test
    fun theStartSchedulesTheFlushAndTheActivitySync() = runBlocking {
        // No job is run here: init starts both to repeat at the stand-in's intervals (30 s and 20 s).
        // The page is in no stub story: the stand-in and the repository keep what they are told for the whole JVM.
        val standIn = BlazeTestEnvironment.standIn
        val before = standIn.trackBatches.size
        AnalyticsEventTracker.trackEvent(widgetEvent("w-5"))
        AnalyticsEventTracker.trackEvent(widgetEvent("w-6"))
        StoriesRepositoryImpl.markStoryPageAsRead(null, "s0-p1")
        // Done only when a batch sent after this test started carries w-6 and page s0-p1 is among
        // the viewed pages.
        fun sent() = standIn.trackBatches.drop(before).any { batch -> batch.any { it.asJsonObject["widget"]?.asJsonObject?.get("id")?.asString == "w-6" } } &&
            standIn.viewedStoryPages.values.any { "s0-p1" in it }
        // 45 s leaves room for the 30 s flush interval to pass once.
        val end = System.currentTimeMillis() + 45_000
        while (!sent() && System.currentTimeMillis() < end) delay(100)
        assertTrue(sent())
    }

    @Test
    fun eachRunOfAPeriodicTaskStartsTheNext() = runBlocking {
        // A task whose job takes 10 ms, twice; the third run's job never ends, which parks the task.
        val runs = AtomicInteger()
        // runs counts each job started; the third job delays Long.MAX_VALUE, so no fourth run
        // begins.
        val task = PeriodicTask("test", { interval -> CoroutineScope(Dispatchers.IO).launch { delay(if (runs.incrementAndGet() < 3) interval else Long.MAX_VALUE) } }, 10)
        PreloadLauncher(task)
        // Three runs within 5 s are reached only if each finished run started the next; otherwise
        // withTimeout fails the test.
        withTimeout(5_000) { while (runs.get() < 3) delay(10) }
    }
}
