package com.ixsafen.blazesdk.core.database

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.query
import androidx.room.util.appendPlaceholders
import androidx.room.util.newStringBuilder
import androidx.sqlite.db.SupportSQLiteStatement
import app.analytics.EntityInserter
import com.ixsafen.blazesdk.features.stories.models.local.StoryPageStatus

/**
 * Story pages the user has seen (stories_pages_status).
 */
abstract class StoryPageDao {
    /** Inserts the page; returns -1 when a row for the page already exists. */
    abstract fun insert(data: StoryPageStatus): Long

    /** Sets the story of an already seen page and flags it for the next sync. */
    abstract fun markPageAsRead(pageId: String, storyId: String)

    /** The ids among [pageIds] that have been seen. */
    abstract fun getReadPageIds(pageIds: List<String>): List<String>

    /** Inserts or replaces each row, returning the row ids (-1 for an update). */
    abstract fun upsertAndReturnIdsList(items: List<StoryPageStatus>): List<Long>

    abstract fun deleteAll()
}

/**
 * Room-style implementation of [StoryPageDao]; [__db] is read by the unsynced-events syncer.
 */
class StoryPageDaoImpl(@JvmField val __db: RoomDatabase) : StoryPageDao() {

    private val insertIgnore = object : EntityInsertionAdapter<StoryPageStatus>(__db) {
        override fun createQuery() =
            "INSERT OR IGNORE INTO `stories_pages_status` (`page_id`,`story_id`,`is_synced`) VALUES (?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: StoryPageStatus) {
            statement.bindString(1, entity.pageId)
            statement.bindString(2, entity.storyId)
            statement.bindLong(3, if (entity.isSynced) 1 else 0)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private val upsert = EntityUpsertionAdapter(
        EntityInserter(__db, 1) as EntityInsertionAdapter<StoryPageStatus>,
        object : EntityDeletionOrUpdateAdapter<StoryPageStatus>(__db) {
            override fun createQuery() =
                "UPDATE `stories_pages_status` SET `page_id` = ?,`story_id` = ?,`is_synced` = ? WHERE `page_id` = ?"

            override fun bind(statement: SupportSQLiteStatement, entity: StoryPageStatus) {
                statement.bindString(1, entity.pageId)
                statement.bindString(2, entity.storyId)
                statement.bindLong(3, if (entity.isSynced) 1 else 0)
                statement.bindString(4, entity.pageId)
            }
        },
    )

    private val markRead = object : SharedSQLiteStatement(__db) {
        override fun createQuery() =
            "UPDATE stories_pages_status SET story_id = ?, is_synced = 0 WHERE page_id = ?"
    }

    private val clear = object : SharedSQLiteStatement(__db) {
        override fun createQuery() = "DELETE FROM stories_pages_status"
    }

    override fun insert(data: StoryPageStatus): Long = inTransaction(__db) { insertIgnore.insertAndReturnId(data) }

    override fun markPageAsRead(pageId: String, storyId: String) {
        runStatement(__db, markRead) {
            bindString(1, storyId)
            bindString(2, pageId)
        }
    }

    override fun getReadPageIds(pageIds: List<String>): List<String> {
        val sql = newStringBuilder().apply {
            append("SELECT page_id FROM stories_pages_status WHERE page_id IN (")
            appendPlaceholders(this, pageIds.size)
            append(")")
        }.toString()
        return queryStrings(__db, sql, pageIds)
    }

    override fun upsertAndReturnIdsList(items: List<StoryPageStatus>): List<Long> =
        inTransaction(__db) { upsert.upsertAndReturnIdsList(items) }

    override fun deleteAll() {
        runStatement(__db, clear) {}
    }
}

/** Runs [block] in a Room transaction that is committed only when it returns normally. */
internal fun <T> inTransaction(db: RoomDatabase, block: () -> T): T {
    db.assertNotSuspendingTransaction()
    db.beginTransaction()
    try {
        val result = block()
        db.setTransactionSuccessful()
        return result
    } finally {
        db.endTransaction()
    }
}

/** Binds and runs a shared update or delete statement in a transaction. */
internal fun runStatement(db: RoomDatabase, statement: SharedSQLiteStatement, bind: SupportSQLiteStatement.() -> Unit) {
    db.assertNotSuspendingTransaction()
    val compiled = statement.acquire()
    compiled.bind()
    try {
        inTransaction(db) { compiled.executeUpdateDelete() }
    } finally {
        statement.release(compiled)
    }
}

/** Runs a query with string arguments and returns the first column of every row. */
internal fun queryStrings(db: RoomDatabase, sql: String, args: List<String>): List<String> {
    val roomQuery = RoomSQLiteQuery.acquire(sql, args.size)
    args.forEachIndexed { index, arg -> roomQuery.bindString(index + 1, arg) }
    db.assertNotSuspendingTransaction()
    val cursor = query(db, roomQuery, false, null)
    return try {
        val result = ArrayList<String>(cursor.count)
        while (cursor.moveToNext()) {
            if (!cursor.isNull(0)) result.add(cursor.getString(0))
        }
        result
    } finally {
        cursor.close()
        roomQuery.release()
    }
}
