/*
 * Backs MakerDatabase with explicit SQL. createOpenHelper wires a RoomOpenHelper that creates the
 * four tables on first open and starts the invalidation tracker on every open. Each DAO class
 * turns its entity into ContentValues for writes and reads cursor columns back by name. All DAO
 * work goes through the shared write and readFirst helpers, which run on Dispatchers.IO. The table
 * names live once in TABLES and are used to drop, clear and track the tables, so they must match
 * the CREATE statements and the DAO queries.
 */
package app.db

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.dao.AuthInfoDao
import app.dao.GuestDao
import app.dao.TicketDao
import app.dao.UserDao
import app.db.entity.AuthInfoTable
import app.db.entity.FanTable
import app.db.entity.GuestTable
import app.db.entity.TicketTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The implementation Room's builder looks up for [MakerDatabase], written out by hand since the
 * build runs no Room annotation processor: the tables below follow the entity classes, and each
 * DAO runs its statement on the IO dispatcher.
 */
@Suppress("ClassName")
class MakerDatabase_Impl : MakerDatabase() {

    /**
     * Each DAO is built on first request and then reused for the life of this database instance.
     */
    private val authInfo by lazy { AuthInfoDaoImpl(this) }
    private val users by lazy { UserDaoImpl(this) }
    private val guests by lazy { GuestDaoImpl(this) }
    private val tickets by lazy { TicketDaoImpl(this) }

    override fun authInfoDao(): AuthInfoDao = authInfo
    override fun userDao(): UserDao = users
    override fun guestDao(): GuestDao = guests
    override fun ticketDao(): TicketDao = tickets

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The delegate's version 1 matches the @Database version, so no migration path is taken.
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // Every statement uses IF NOT EXISTS, so running them on a file that already has
                // the tables leaves its data alone.
                CREATE_STATEMENTS.forEach { db.execSQL(it) }
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                TABLES.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
            }

            override fun onCreate(db: SupportSQLiteDatabase) = Unit

            // Storing the opened database and starting the tracker here is what lets Room report
            // later changes to the tables listed in TABLES.
            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
            }

            // Accepts an existing schema as found, without comparing its columns with
            // CREATE_STATEMENTS.
            override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
        }, IDENTITY_HASH, IDENTITY_HASH)
        val configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(callback)
            .build()
        // The factory comes from the builder's configuration, and the file name is the one set on
        // the builder.
        return config.sqliteOpenHelperFactory.create(configuration)
    }

    /**
     * Both maps are empty because there are no shadow tables or views; every name in TABLES is
     * tracked.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(), HashMap(), *TABLES)

    /**
     * All tables are emptied in one transaction; if any DELETE throws, endTransaction in the
     * finally block runs without the success mark, so none of the deletes is kept.
     */
    override fun clearAllTables() {
        assertNotMainThread()
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            TABLES.forEach { db.execSQL("DELETE FROM `$it`") }
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    /**
     * Returns whatever the block returns, such as an insert's row id or an update's row count.
     */
    internal suspend fun <T> write(block: (SupportSQLiteDatabase) -> T): T =
        withContext(Dispatchers.IO) { block(openHelper.writableDatabase) }

    /**
     * Binds args in place of the ? marks and maps only the first row; an empty result gives null,
     * and use closes the cursor even when row throws.
     */
    internal suspend fun <T> readFirst(sql: String, args: Array<Any?>, row: (Cursor) -> T): T? =
        withContext(Dispatchers.IO) {
            openHelper.writableDatabase.query(SimpleSQLiteQuery(sql, args)).use { cursor ->
                if (cursor.moveToFirst()) row(cursor) else null
            }
        }

    private companion object {
        /**
         * RoomOpenHelper keeps this hash in the database file and checks it on every open, with
         * the same value passed as both the identity hash and the legacy hash. Changing it makes
         * an existing file fail that check.
         */
        const val IDENTITY_HASH = "maker_app_v1"

        /**
         * The order matters only for drops, clears and tracking; each name must match a CREATE
         * statement below.
         */
        val TABLES = arrayOf("AuthInfo", "UserTable", "GuestTableName", "TicketTableName")

        /**
         * GuestTableName's id has no AUTOINCREMENT, so the guest's id always comes from the
         * caller; the other tables number rows themselves when no id is given.
         */
        val CREATE_STATEMENTS = listOf(
            "CREATE TABLE IF NOT EXISTS `AuthInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `authToken` TEXT NOT NULL, `refreshToken` TEXT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `UserTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `surname` TEXT NOT NULL, `country` TEXT NOT NULL, `email` TEXT NOT NULL, `avatar` TEXT NOT NULL, `noSendDataToThirds` INTEGER NOT NULL, `userType` TEXT NOT NULL DEFAULT 'fan', `prospectId` TEXT NOT NULL DEFAULT '')",
            "CREATE TABLE IF NOT EXISTS `GuestTableName` (`id` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `makerId` TEXT NOT NULL DEFAULT '', `minorVersionPrivacyPolicy` INTEGER NOT NULL, `majorVersionPrivacyPolicy` INTEGER NOT NULL, `externalIdentitiesAtt` TEXT NOT NULL, `clientDspId` TEXT NOT NULL DEFAULT '', `isAppRegistered` INTEGER NOT NULL, `isPrivacyPolicyAccepted` INTEGER NOT NULL, `language` TEXT NOT NULL DEFAULT '', `userVersion` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `TicketTableName` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ticketId` INTEGER NOT NULL, `sendTime` INTEGER NOT NULL)",
        )
    }
}

/**
 * getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so a query must
 * return every column its mapper reads.
 */
private fun Cursor.text(column: String): String = getString(getColumnIndexOrThrow(column))
private fun Cursor.int(column: String): Int = getInt(getColumnIndexOrThrow(column))
/**
 * 0 reads as false and any other stored integer reads as true, matching the 1 or 0 that
 * ContentValues writes for a Boolean.
 */
private fun Cursor.flag(column: String): Boolean = getInt(getColumnIndexOrThrow(column)) != 0

private class AuthInfoDaoImpl(private val db: MakerDatabase_Impl) : AuthInfoDao {
    /**
     * An id of 0 is left out on insert so AUTOINCREMENT picks one; updates leave the id out and
     * change only the two tokens.
     */
    private fun values(row: AuthInfoTable, withId: Boolean) = ContentValues().apply {
        if (withId && row.id != 0) put("id", row.id)
        put("authToken", row.authToken)
        put("refreshToken", row.refreshToken)
    }

    /**
     * Without ORDER BY, the row returned when several exist is whichever SQLite reads first.
     */
    override suspend fun getAuthInfo(): AuthInfoTable? =
        db.readFirst("SELECT * FROM AuthInfo", emptyArray()) {
            AuthInfoTable(it.int("id"), it.text("authToken"), it.text("refreshToken"))
        }

    override suspend fun deleteAuthInfo(authInfo: AuthInfoTable) {
        db.write { it.delete("AuthInfo", "id = ?", arrayOf(authInfo.id)) }
    }

    override suspend fun updateAuthInfo(authInfo: AuthInfoTable) {
        db.write { it.update("AuthInfo", SQLiteDatabase.CONFLICT_ABORT, values(authInfo, false), "id = ?", arrayOf(authInfo.id)) }
    }

    override suspend fun insertAuthInfo(authInfo: AuthInfoTable) {
        // CONFLICT_ABORT makes the insert fail when the id already exists, rather than replacing
        // the row.
        db.write { it.insert("AuthInfo", SQLiteDatabase.CONFLICT_ABORT, values(authInfo, true)) }
    }
}

private class UserDaoImpl(private val db: MakerDatabase_Impl) : UserDao {
    private fun values(row: FanTable, withId: Boolean) = ContentValues().apply {
        if (withId && row.id != 0) put("id", row.id)
        put("uuid", row.uuid)
        put("name", row.name)
        put("surname", row.surname)
        put("country", row.country)
        put("email", row.email)
        put("avatar", row.avatar)
        put("noSendDataToThirds", row.noSendDataToThirds)
        put("userType", row.userType)
        put("prospectId", row.prospectId)
    }

    /**
     * Despite the name, only the first row is returned, or null when the table is empty.
     */
    override suspend fun getAllUsers(): FanTable? =
        db.readFirst("SELECT * FROM UserTable", emptyArray()) {
            FanTable(
                it.int("id"), it.text("uuid"), it.text("name"), it.text("surname"), it.text("country"),
                it.text("email"), it.text("avatar"), it.flag("noSendDataToThirds"), it.text("userType"),
                it.text("prospectId")
            )
        }

    override suspend fun insertUser(user: FanTable) {
        db.write { it.insert("UserTable", SQLiteDatabase.CONFLICT_ABORT, values(user, true)) }
    }

    override suspend fun updateUser(user: FanTable) {
        // Matches on id alone; an id with no row updates nothing.
        db.write { it.update("UserTable", SQLiteDatabase.CONFLICT_ABORT, values(user, false), "id = ?", arrayOf(user.id)) }
    }

    override suspend fun deleteUser(user: FanTable) {
        db.write { it.delete("UserTable", "id = ?", arrayOf(user.id)) }
    }
}

/**
 * Unlike the other DAOs, the id is always written, since this table does not assign one.
 */
private class GuestDaoImpl(private val db: MakerDatabase_Impl) : GuestDao {
    private fun values(row: GuestTable) = ContentValues().apply {
        put("id", row.id)
        put("uuid", row.uuid)
        put("makerId", row.makerId)
        put("minorVersionPrivacyPolicy", row.minorVersionPrivacyPolicy)
        put("majorVersionPrivacyPolicy", row.majorVersionPrivacyPolicy)
        put("externalIdentitiesAtt", row.externalIdentitiesAtt)
        put("clientDspId", row.clientDspId)
        put("isAppRegistered", row.isAppRegistered)
        put("isPrivacyPolicyAccepted", row.isPrivacyPolicyAccepted)
        put("language", row.language)
        put("userVersion", row.userVersion)
    }

    override suspend fun insertGuest(guest: GuestTable) {
        // REPLACE means inserting a guest whose id already exists overwrites that row instead of
        // failing.
        db.write { it.insert("GuestTableName", SQLiteDatabase.CONFLICT_REPLACE, values(guest)) }
    }

    override suspend fun updateGuest(guest: GuestTable) {
        db.write { it.update("GuestTableName", SQLiteDatabase.CONFLICT_ABORT, values(guest), "id = ?", arrayOf(guest.id)) }
    }

    override suspend fun getAllGuests(): GuestTable? =
        db.readFirst("SELECT * FROM GuestTableName", emptyArray()) {
            GuestTable(
                id = it.int("id"), uuid = it.text("uuid"), makerId = it.text("makerId"),
                minorVersionPrivacyPolicy = it.int("minorVersionPrivacyPolicy"),
                majorVersionPrivacyPolicy = it.int("majorVersionPrivacyPolicy"),
                externalIdentitiesAtt = it.text("externalIdentitiesAtt"), clientDspId = it.text("clientDspId"),
                isAppRegistered = it.flag("isAppRegistered"), isPrivacyPolicyAccepted = it.flag("isPrivacyPolicyAccepted"),
                language = it.text("language"), userVersion = it.int("userVersion")
            )
        }
}

private class TicketDaoImpl(private val db: MakerDatabase_Impl) : TicketDao {
    override suspend fun insertTicket(ticket: TicketTable) {
        val values = ContentValues().apply {
            // As with the other auto-numbered tables, 0 means let SQLite choose the id.
            if (ticket.id != 0) put("id", ticket.id)
            put("ticketId", ticket.ticketId)
            put("sendTime", ticket.sendTime)
        }
        db.write { it.insert("TicketTableName", SQLiteDatabase.CONFLICT_REPLACE, values) }
    }

    /**
     * Returns the most recent resend of one ticket: for ticket 7 with rows at sendTime 100 and
     * 250, the row at 250. sendTime is read as a long.
     */
    override suspend fun getLatestTicket(ticketId: Int): TicketTable? =
        db.readFirst(
            "SELECT * FROM TicketTableName WHERE ticketId = ? ORDER BY sendTime DESC LIMIT 1", arrayOf(ticketId)
        ) { TicketTable(it.int("id"), it.int("ticketId"), it.getLong(it.getColumnIndexOrThrow("sendTime"))) }
}
