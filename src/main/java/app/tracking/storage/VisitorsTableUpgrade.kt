/*
 * Upgrade step that creates the visitors table; IF NOT EXISTS leaves an existing table untouched
 * on repeated runs.
 */
package app.tracking.storage

import android.database.sqlite.SQLiteDatabase

object VisitorsTableUpgrade : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS visitors (key TEXT PRIMARY KEY,value TEXT,expiry LONG, timestamp LONG, type SMALLINT)")
    }
}
