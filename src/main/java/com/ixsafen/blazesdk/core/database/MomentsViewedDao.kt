/*
 * Records which moments were watched and whether each record has been synced. insertMomentViewed
 * adds a moment once, and getMomentsIdsViewed filters a list of ids down to the stored ones.
 * upsertAndReturnIdsList writes whole rows, updating is_synced for moments already present. Every
 * write runs inside inTransaction.
 */
package com.ixsafen.blazesdk.core.database

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.newStringBuilder
import androidx.sqlite.db.SupportSQLiteStatement
import app.analytics.EntityInserter
import com.ixsafen.blazesdk.features.moments.models.local.MomentViewed

/**
 * Moments the user has watched (moments_viewed).
 */
abstract class MomentsViewedDao {
    /** Stores a viewed moment; a moment already stored keeps its row. */
    abstract fun insertMomentViewed(item: MomentViewed): Long

    /** The ids among [momentIds] that have been viewed. */
    abstract fun getMomentsIdsViewed(momentIds: List<String>): List<String>

    /** Inserts or replaces each row, returning the row ids (-1 for an update). */
    abstract fun upsertAndReturnIdsList(items: List<MomentViewed>): List<Long>

    abstract fun deleteAll()
}

/**
 * Room-style implementation of [MomentsViewedDao]; [__db] is read by the unsynced-events syncer.
 */
class MomentsViewedDao_Impl(@JvmField val __db: RoomDatabase) : MomentsViewedDao() {

    /**
     * When a moment is inserted again, OR IGNORE keeps the existing row with its is_synced value,
     * and insertAndReturnId then returns -1.
     */
    private val insertIgnore = object : EntityInsertionAdapter<MomentViewed>(__db) {
        override fun createQuery() = "INSERT OR IGNORE INTO `moments_viewed` (`moment_id`,`is_synced`) VALUES (?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: MomentViewed) {
            statement.bindString(1, entity.momentId)
            statement.bindLong(2, if (entity.isSynced) 1 else 0)
        }
    }

    /**
     * Room's upsertion adapter first tries the insert adapter; when the primary key already
     * exists, it runs the update adapter below for that item.
     */
    @Suppress("UNCHECKED_CAST")
    private val upsert = EntityUpsertionAdapter(
        EntityInserter(__db, 2) as EntityInsertionAdapter<MomentViewed>,
        object : EntityDeletionOrUpdateAdapter<MomentViewed>(__db) {
            // moment_id is set to the same value it is matched on, so the key never changes and
            // only is_synced is rewritten.
            override fun createQuery() =
                "UPDATE `moments_viewed` SET `moment_id` = ?,`is_synced` = ? WHERE `moment_id` = ?"

            override fun bind(statement: SupportSQLiteStatement, entity: MomentViewed) {
                statement.bindString(1, entity.momentId)
                statement.bindLong(2, if (entity.isSynced) 1 else 0)
                statement.bindString(3, entity.momentId)
            }
        },
    )

    private val clear = object : SharedSQLiteStatement(__db) {
        override fun createQuery() = "DELETE FROM moments_viewed"
    }

    override fun insertMomentViewed(item: MomentViewed): Long = inTransaction(__db) { insertIgnore.insertAndReturnId(item) }

    override fun getMomentsIdsViewed(momentIds: List<String>): List<String> {
        val sql = newStringBuilder().apply {
            append("SELECT moment_id FROM moments_viewed WHERE moment_id IN (")
            // One placeholder per id: three ids give IN (?,?,?), which queryStrings binds in list
            // order.
            appendPlaceholders(this, momentIds.size)
            append(")")
        }.toString()
        // moment_id is the primary key, so an id passed twice still comes back once, and ids with
        // no row are simply absent.
        return queryStrings(__db, sql, momentIds)
    }

    override fun upsertAndReturnIdsList(items: List<MomentViewed>): List<Long> =
        inTransaction(__db) { upsert.upsertAndReturnIdsList(items) }

    override fun deleteAll() {
        runStatement(__db, clear) {}
    }
}
