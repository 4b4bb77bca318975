/*
 * Keeps one like flag per moment id, stored as 0 or 1 in is_liked. A first state goes in through
 * insert, which ignores an id already present, and later changes go through update. The compiled
 * statements are reused through runStatement, which binds, runs and releases them.
 */
package com.ixsafen.blazesdk.core.database

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import com.ixsafen.blazesdk.features.moments.models.local.MomentLikedStatus

/**
 * The like state the user last set on each moment (moments_liked_status).
 */
abstract class MomentsLikedDao {
    /** Inserts the state; returns -1 when the moment already has a row. */
    abstract fun insert(status: MomentLikedStatus): Long

    /**
     * Sets is_liked for a moment that already has a row; for an unknown id nothing is written.
     */
    abstract fun update(momentId: String, isLiked: Boolean)

    abstract fun deleteAll()
}

/** Room-style implementation of [MomentsLikedDao]. */
class MomentsLikedDaoImpl(@JvmField val __db: RoomDatabase) : MomentsLikedDao() {

    private val insertIgnore = object : EntityInsertionAdapter<MomentLikedStatus>(__db) {
        override fun createQuery() =
            "INSERT OR IGNORE INTO `moments_liked_status` (`moment_id`,`is_liked`) VALUES (?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: MomentLikedStatus) {
            statement.bindString(1, entity.momentId)
            // Booleans are stored as integers: true binds 1 and false binds 0.
            statement.bindLong(2, if (entity.isLiked) 1 else 0)
        }
    }

    private val updateLiked = object : SharedSQLiteStatement(__db) {
        override fun createQuery() = "UPDATE moments_liked_status SET is_liked = ? WHERE moment_id = ?"
    }

    private val clear = object : SharedSQLiteStatement(__db) {
        override fun createQuery() = "DELETE FROM moments_liked_status"
    }

    override fun insert(status: MomentLikedStatus): Long = inTransaction(__db) { insertIgnore.insertAndReturnId(status) }

    override fun update(momentId: String, isLiked: Boolean) {
        runStatement(__db, updateLiked) {
            // Index 1 is the new flag and index 2 the moment id, matching the order of the
            // UPDATE's placeholders.
            bindLong(1, if (isLiked) 1 else 0)
            bindString(2, momentId)
        }
    }

    override fun deleteAll() {
        runStatement(__db, clear) {}
    }
}
