/*
 * Supplies the concrete database that Room instantiates for BlazeDatabase. Each DAO is built
 * lazily around this instance, the open helper creates the six tables from CREATE_STATEMENTS, and
 * TABLES drives dropping, clearing and change tracking. A new entity therefore needs an entry in
 * both lists and a DAO property.
 */
package com.ixsafen.blazesdk.core.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.analytics.AnalyticsDoNotTrackDao
import app.analytics.AnalyticsDoNotTrackDao2
import app.analytics.AnalyticsTrackDao
import app.analytics.AnalyticsTrackDao2

/**
 * The implementation Room's builder looks up for [BlazeDatabase], written out by hand since the
 * build runs no Room annotation processor: the schema below matches the entity classes.
 */
@Suppress("ClassName")
class BlazeDatabase_Impl : BlazeDatabase() {

    /**
     * lazy gives one DAO per database instance, created on first use; Kotlin's default lazy mode
     * is synchronized, so concurrent first calls still share one object.
     */
    override val analyticsTrackDao: AnalyticsTrackDao by lazy { AnalyticsTrackDao2(this) }
    override val analyticsDoNotTrackDao: AnalyticsDoNotTrackDao by lazy { AnalyticsDoNotTrackDao2(this) }
    override val storyPageDao: StoryPageDao by lazy { StoryPageDaoImpl(this) }
    override val momentsViewedDao: MomentsViewedDao by lazy { MomentsViewedDao_Impl(this) }
    override val momentsLikedDao: MomentsLikedDao by lazy { MomentsLikedDaoImpl(this) }
    override val interactionStatusDao: InteractionStatusDao by lazy { InteractionStatusDaoImpl(this) }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                CREATE_STATEMENTS.forEach { db.execSQL(it) }
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                // Only the tables named in TABLES are dropped, so a table added to
                // CREATE_STATEMENTS alone would be left in place.
                TABLES.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
            }

            override fun onCreate(db: SupportSQLiteDatabase) = Unit

            override fun onOpen(db: SupportSQLiteDatabase) {
                // Hands the opened database to RoomDatabase and starts the invalidation tracker on
                // it; both happen on every open, not only when the file is first created.
                mDatabase = db
                internalInitInvalidationTracker(db)
            }

            // Reports the schema as valid without reading it, so the tables have whatever shape
            // CREATE_STATEMENTS gave them.
            override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
        }, IDENTITY_HASH, IDENTITY_HASH)
        val configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(callback)
            .build()
        return config.sqliteOpenHelperFactory.create(configuration)
    }

    /**
     * Both maps are empty: no table is shadowed and no view depends on a table, so the tracker
     * follows exactly the names in TABLES.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(), HashMap(), *TABLES)

    override fun clearAllTables() {
        assertNotMainThread()
        val db = openHelper.writableDatabase
        // All the deletes share one transaction. If any DELETE fails, the transaction ends without
        // being marked successful and no table is emptied; finally ends it either way.
        try {
            beginTransaction()
            TABLES.forEach { db.execSQL("DELETE FROM `$it`") }
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    private companion object {
        /**
         * Room stores this string in the file and compares it on each open; changing it for an
         * existing database without a version change makes opening fail.
         */
        const val IDENTITY_HASH = "blaze_sdk_database_v1"

        val TABLES = arrayOf(
            "analytics_track",
            "analytics_do_not_track",
            "stories_pages_status",
            "moments_viewed",
            "moments_liked_status",
            "interactions_status",
        )

        val CREATE_STATEMENTS = listOf(
            "CREATE TABLE IF NOT EXISTS `analytics_track` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `request` TEXT, `response` TEXT, `type` TEXT)",
            "CREATE TABLE IF NOT EXISTS `analytics_do_not_track` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `request` TEXT, `response` TEXT, `type` TEXT)",
            "CREATE TABLE IF NOT EXISTS `stories_pages_status` (`page_id` TEXT NOT NULL, `story_id` TEXT NOT NULL, `is_synced` INTEGER NOT NULL, PRIMARY KEY(`page_id`))",
            "CREATE TABLE IF NOT EXISTS `moments_viewed` (`moment_id` TEXT NOT NULL, `is_synced` INTEGER NOT NULL, PRIMARY KEY(`moment_id`))",
            "CREATE TABLE IF NOT EXISTS `moments_liked_status` (`moment_id` TEXT NOT NULL, `is_liked` INTEGER NOT NULL, PRIMARY KEY(`moment_id`))",
            "CREATE TABLE IF NOT EXISTS `interactions_status` (`interaction_id` TEXT NOT NULL, `interaction_value` TEXT NOT NULL, PRIMARY KEY(`interaction_id`))",
        )
    }
}
