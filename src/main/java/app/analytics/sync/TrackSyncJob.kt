/*
 * Sends queued track analytics events to the server as batches of the oldest rows. The job counts
 * rows and returns until minBatchSize is reached, then reads up to batchSize rows. It turns each
 * stored request JSON into an event and, after the call, deletes those rows only on success or on
 * an unprocessable-entity error.
 */
package app.analytics.sync

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.analytics.AnalyticsTrackDao2
import app.analytics.sendTrackEvents
import app.network.error.BlazeInternalRemoteResponse
import app.network.error.BlazeInternalRemoteResponseSuccess
import app.network.error.RemoteError
import app.network.error.UnprocessableEntityHttpErrorRemote
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.analytics.AnalyticsTrackLocal
import app.sync.safeApiCall
import com.google.gson.Gson
import com.ixsafen.blazesdk.core.analytics.models.AnalyticsEvent

internal class TrackSyncJob {

    suspend operator fun invoke() {
        // Without a track dao the job has nothing to sync and exits.
        val dao = AnalyticsConfig.trackDao ?: return
        // Casting to AnalyticsTrackDao2 gives access to its database for the hand-written queries.
        val db: RoomDatabase = (dao as AnalyticsTrackDao2).database

        val countQuery = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM analytics_track", 0)
        // Throws if called inside a suspending Room transaction, since these queries block.
        db.assertNotSuspendingTransaction()
        val countCursor: Cursor = query(db, countQuery, false, null)
        val count = try {
            if (countCursor.moveToFirst()) countCursor.getInt(0) else 0
        } finally {
            countCursor.close()
            countQuery.release()
        }
        // nothing is sent until enough events are queued
        if (count < AnalyticsConfig.minBatchSize) return

        val limit = AnalyticsConfig.batchSize
        // With minBatchSize 10 and 7 rows queued the job has already returned; with 120 rows and
        // batchSize 50, ids come back ascending and the first 50 are sent.
        val batchQuery = RoomSQLiteQuery.acquire("SELECT * FROM analytics_track ORDER BY id ASC LIMIT ?", 1)
        batchQuery.bindLong(1, limit.toLong())
        db.assertNotSuspendingTransaction()
        val batchCursor: Cursor = query(db, batchQuery, false, null)
        val batch = try {
            val idIndex = getColumnIndexOrThrow(batchCursor, "id")
            val requestIndex = getColumnIndexOrThrow(batchCursor, "request")
            val responseIndex = getColumnIndexOrThrow(batchCursor, "response")
            val typeIndex = getColumnIndexOrThrow(batchCursor, "type")
            // The list is sized from the cursor, which LIMIT already caps.
            val result = ArrayList<AnalyticsTrackLocal>(batchCursor.count)
            while (batchCursor.moveToNext()) {
                val id = batchCursor.getLong(idIndex)
                val request = if (batchCursor.isNull(requestIndex)) null else batchCursor.getString(requestIndex)
                val response = if (batchCursor.isNull(responseIndex)) null else batchCursor.getString(responseIndex)
                val type = if (batchCursor.isNull(typeIndex)) null else batchCursor.getString(typeIndex)
                result.add(AnalyticsTrackLocal(id, request, response, type))
            }
            result
        } finally {
            // Cursor and pooled query are freed even if a column lookup throws.
            batchCursor.close()
            batchQuery.release()
        }

        val events = batch.map { Gson().fromJson(it.request, AnalyticsEvent::class.java) }
        // Ids are taken from the same rows, so deletion touches exactly what was sent.
        val ids = batch.map { it.id }
        // Responses of any other type leave the rows in place for the next run.
        when (
            val response =
                safeApiCall { sendTrackEvents(events) }
        ) {
            is RemoteError -> { // only unprocessable entity errors are removed from the queue, all other errors will retry.
                try {
                    if(response is UnprocessableEntityHttpErrorRemote) {
                        AnalyticsConfig.trackDao!!.deleteByIds(ids)
                    }
                } catch (t: Throwable) {
                    BlazeSDK.globalThrowableCatcher.invoke(t, null)
                }
            }
            is BlazeInternalRemoteResponseSuccess<*> -> {
                try {
                    AnalyticsConfig.trackDao!!.deleteByIds(ids)
                } catch (t: Throwable) {
                    // A failed delete is only reported; the batch stays queued and may be sent
                    // again.
                    BlazeSDK.globalThrowableCatcher.invoke(t, null)
                }
            }
        }
    }
}
