/*
 * Keeps one stored answer per interaction id. insert adds a row only for a new id and ignores a
 * conflicting one, so an existing answer can only be changed through updateInteraction. Each write
 * runs in its own transaction through the shared helpers inTransaction and runStatement.
 */
package com.ixsafen.blazesdk.core.database

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import com.ixsafen.blazesdk.core.interaction_units.models.local.InteractionStatus

/**
 * The user's answers to interactions (interactions_status).
 */
abstract class InteractionStatusDao {
    /** Inserts the answer; returns -1 when the interaction already has a row. */
    abstract fun insert(status: InteractionStatus): Long

    /**
     * Rewrites the value of an existing row; an id without a row stays absent, because UPDATE
     * inserts nothing.
     */
    abstract fun updateInteraction(interactionId: String, interactionValue: String)

    abstract fun deleteAll()
}

/** Room-style implementation of [InteractionStatusDao]. */
class InteractionStatusDaoImpl(@JvmField val __db: RoomDatabase) : InteractionStatusDao() {

    /**
     * OR IGNORE keeps the old row on a key conflict, which makes insertAndReturnId return -1
     * instead of throwing.
     */
    private val insertIgnore = object : EntityInsertionAdapter<InteractionStatus>(__db) {
        override fun createQuery() =
            "INSERT OR IGNORE INTO `interactions_status` (`interaction_id`,`interaction_value`) VALUES (?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: InteractionStatus) {
            statement.bindString(1, entity.interactionId)
            statement.bindString(2, entity.interactionValue)
        }
    }

    private val update = object : SharedSQLiteStatement(__db) {
        // The placeholders run value first, then id, which is the order updateInteraction binds
        // them in.
        override fun createQuery() = "UPDATE interactions_status SET interaction_value = ? WHERE interaction_id = ?"
    }

    private val clear = object : SharedSQLiteStatement(__db) {
        override fun createQuery() = "DELETE FROM interactions_status"
    }

    override fun insert(status: InteractionStatus): Long = inTransaction(__db) { insertIgnore.insertAndReturnId(status) }

    override fun updateInteraction(interactionId: String, interactionValue: String) {
        runStatement(__db, update) {
            bindString(1, interactionValue)
            bindString(2, interactionId)
        }
    }

    override fun deleteAll() {
        runStatement(__db, clear) {}
    }
}
