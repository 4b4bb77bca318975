/*
 * Pairs a database upgrade action with the fixed schema version 2 it belongs to.
 */
package app.tracking.storage

import android.database.sqlite.SQLiteDatabase

class DatabaseUpgrade(val upgrade: (SQLiteDatabase) -> Unit) {
    val version = 2
}
