/*
 * Database action that deletes every listed entry by key through the store's entryStore; an empty
 * list deletes nothing.
 */
package app.tracking.storage

import android.database.sqlite.SQLiteDatabase

class DeleteEntriesAction(val entries: List<StorageEntry>, val store: EventStore) :
    (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        entries.forEach {
            store.entryStore.delete(key = it.key)
        }
    }
}
