package app.tracking.storage

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import app.tracking.core.TealiumConfig
import app.tracking.core.TealiumLog
import app.util2.ListFactory
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Manages Tealium database creation and upgrades. If the DB exists, it'll be
 * returned, otherwise it'll be created as part of the standard SQLiteOpenHelper
 * behavior. When we need to handle an upgrade, we'll check the UPGRADES
 * collection for any tasks that need to be run and execute them in the order
 * given by [VersionComparator]. If no upgrades are specified, no action is taken.
 */
class TealiumDatabaseHelper(config: TealiumConfig?) : SQLiteOpenHelper(
    config!!.application.applicationContext,
    "${config.tealiumDirectory}${File.separatorChar}tealium-example-account-example-profile.db",
    null,
    2
) {
    private val pendingOperations: ConcurrentLinkedQueue<(SQLiteDatabase) -> Unit> = ConcurrentLinkedQueue()
    private var database: SQLiteDatabase? = null

    /**
     * Retrieves the database (if not already open) and returns the instance.
     *
     * @return A [SQLiteDatabase] object, or null if no writable database is available.
     */
    fun openDatabase(): SQLiteDatabase? {
        // The first writable handle is cached, and later calls return it without reopening.
        if (database == null) {
            var db: SQLiteDatabase? = null
            try {
                db = writableDatabase
                // A read-only handle counts as unavailable, so this call returns null and a later
                // call tries again.
                if (db == null || db.isReadOnly) {
                    db = null
                }
            } catch (ex: SQLiteException) {
                // The exception is logged, not rethrown, and nothing is cached yet, so the method
                // returns null.
                TealiumLog.logger.log("Tealium-1.5.5", "Error fetching database: " + ex.message)
            }
            if (db != null) {
                database = db
            }
        }
        return database
    }

    /**
     * Called during [SQLiteOpenHelper.getWritableDatabase] if the Tealium DB doesn't
     * exist. If new tables are being added, it goes here. If tables are being
     * modified, you'll see that in [onUpgrade].
     */
    public override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL("CREATE TABLE IF NOT EXISTS " + "datalayer" + " (key TEXT PRIMARY KEY,value TEXT,expiry LONG, timestamp LONG, type SMALLINT)")
        db?.execSQL("CREATE TABLE IF NOT EXISTS " + "dispatches" + " (key TEXT PRIMARY KEY,value TEXT,expiry LONG, timestamp LONG, type SMALLINT)")
            // A new database runs every upgrade as if it came from version 1. A fresh install
            // therefore gets the same tables as an upgraded one, including visitors.
            onUpgrade(db, 1, 2)
    }

    /**
     * Called during [SQLiteOpenHelper.getWritableDatabase] if the Tealium DB
     * exists but needs attention. If new columns are added or other non-table
     * related changes should be made, add a [DatabaseUpgrade] to the
     * [TealiumDatabaseHelper.UPGRADES] field. This will execute only for
     * versions newer than the one that currently exists.
     *
     * @param db  A [SQLiteDatabase] object.
     * @param from The Tealium database's current version.
     * @param to The database version we're updating to.
     */
    public override fun onUpgrade(db: SQLiteDatabase?, from: Int, to: Int) {
        // A null db makes this a no-op. Which upgrades run depends only on from, not on to.
        db?.run {
            // only looking at pending upgrades
            UPGRADES.filter { from < it.version }
                .sortedWith(VersionComparator())
                .forEach {
                    // Upgrades run in VersionComparator order. Each upgrade must tolerate running
                    // after onCreate, since onCreate calls this too.
                    it.upgrade.invoke(this)
                }
        }
    }

    companion object {
        /**
         * Every DatabaseUpgrade reports version 2. So upgrading from 1 runs this list, and from 2
         * or higher runs nothing.
         */
        private val UPGRADES = ListFactory.listOf(
            DatabaseUpgrade(
                (VisitorsTableUpgrade)
            )
        )
    }
}
