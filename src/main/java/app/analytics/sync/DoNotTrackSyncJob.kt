/*
 * Uploads the oldest queued do-not-track events as one batch once enough have built up. Each
 * stored request string is parsed into an event with Gson and the batch is sent. Its rows are
 * deleted on success or on an unprocessable-entity error, so any other failure leaves them for a
 * later run.
 */
package app.analytics.sync

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.analytics.AnalyticsDoNotTrackDao2
import app.analytics.sendDoNotTrackEvents
import app.network.error.BlazeInternalRemoteResponse
import app.network.error.BlazeInternalRemoteResponseSuccess
import app.network.error.RemoteError
import app.network.error.UnprocessableEntityHttpErrorRemote
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.analytics.AnalyticsDoNotTrackLocal
import app.sync.safeApiCall
import com.google.gson.Gson
import com.ixsafen.blazesdk.core.analytics.models.AnalyticsEvent

internal class DoNotTrackSyncJob {
    suspend operator fun invoke() {
        // With no configured dao there is nothing to read, so the job returns quietly.
        val dao = AnalyticsConfig.doNotTrackDao ?: return
        // The cast exposes the RoomDatabase so the raw queries below can run on it.
        val db: RoomDatabase = (dao as AnalyticsDoNotTrackDao2).database

        val countQuery = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM analytics_do_not_track", 0)
        db.assertNotSuspendingTransaction()
        val countCursor: Cursor = query(db, countQuery, false, null)
        // The finally block closes the cursor and returns the query to its pool even if reading
        // throws; no row counts as zero.
        val count = try {
            if (countCursor.moveToFirst()) countCursor.getInt(0) else 0
        } finally {
            countCursor.close()
            countQuery.release()
        }
        // nothing is sent until enough events are queued
        if (count < AnalyticsConfig.minBatchSize) return

        val limit = AnalyticsConfig.batchSize
        // Rows come oldest first by id, at most batchSize of them: with 120 queued and a batch
        // size of 50, the 50 lowest ids go now and 70 wait.
        val batchQuery = RoomSQLiteQuery.acquire("SELECT * FROM analytics_do_not_track ORDER BY id ASC LIMIT ?", 1)
        batchQuery.bindLong(1, limit.toLong())
        db.assertNotSuspendingTransaction()
        val batchCursor: Cursor = query(db, batchQuery, false, null)
        val batch = try {
            val idIndex = getColumnIndexOrThrow(batchCursor, "id")
            val requestIndex = getColumnIndexOrThrow(batchCursor, "request")
            val responseIndex = getColumnIndexOrThrow(batchCursor, "response")
            val typeIndex = getColumnIndexOrThrow(batchCursor, "type")
            val result = ArrayList<AnalyticsDoNotTrackLocal>(batchCursor.count)
            while (batchCursor.moveToNext()) {
                val id = batchCursor.getLong(idIndex)
                val request = if (batchCursor.isNull(requestIndex)) null else batchCursor.getString(requestIndex)
                val response = if (batchCursor.isNull(responseIndex)) null else batchCursor.getString(responseIndex)
                val type = if (batchCursor.isNull(typeIndex)) null else batchCursor.getString(typeIndex)
                result.add(AnalyticsDoNotTrackLocal(id, request, response, type))
            }
            result
        } finally {
            batchCursor.close()
            batchQuery.release()
        }

        val events = batch.map { local ->
            Gson().fromJson(local.request, AnalyticsEvent::class.java)
        }

        // Ids come from the same rows as the events, so only the sent batch is deleted, never rows
        // queued during the call.
        val ids = batch.map { it.id }

        // A response matching neither branch deletes nothing.
        when (
            val response =
                safeApiCall { sendDoNotTrackEvents(events) }
        ) {
            is RemoteError -> { // only unprocessable entity errors are removed from the queue, all other errors will retry.
                try {
                    if (response is UnprocessableEntityHttpErrorRemote) {
                        AnalyticsConfig.doNotTrackDao!!.deleteByIds(ids)
                    }
                } catch (t: Throwable) {
                    // Delete failures are reported, not thrown, so the rows just stay queued.
                    BlazeSDK.globalThrowableCatcher.invoke(t, null)
                }
            }

            is BlazeInternalRemoteResponseSuccess<*> -> {
                try {
                    AnalyticsConfig.doNotTrackDao!!.deleteByIds(ids)
                } catch (t: Throwable) {
                    BlazeSDK.globalThrowableCatcher.invoke(t, null)
                }
            }
        }

    }
}
