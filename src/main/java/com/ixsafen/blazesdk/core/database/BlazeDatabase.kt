package com.ixsafen.blazesdk.core.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.analytics.AnalyticsDoNotTrackDao
import app.analytics.AnalyticsTrackDao
import com.ixsafen.blazesdk.core.analytics.AnalyticsDoNotTrackLocal
import com.ixsafen.blazesdk.core.analytics.AnalyticsTrackLocal
import com.ixsafen.blazesdk.core.interaction_units.models.local.InteractionStatus
import com.ixsafen.blazesdk.features.moments.models.local.MomentLikedStatus
import com.ixsafen.blazesdk.features.moments.models.local.MomentViewed
import com.ixsafen.blazesdk.features.stories.models.local.StoryPageStatus

/**
 * The SDK's local store: queued analytics events, seen story pages, viewed and liked moments and
 * interaction answers. [instance] is null until the SDK is initialised with a context.
 */
@Database(
    entities = [
        AnalyticsTrackLocal::class,
        AnalyticsDoNotTrackLocal::class,
        StoryPageStatus::class,
        MomentViewed::class,
        MomentLikedStatus::class,
        InteractionStatus::class,
    ],
    version = 1,
    exportSchema = false,
)
abstract class BlazeDatabase : RoomDatabase() {
    abstract val analyticsTrackDao: AnalyticsTrackDao
    abstract val analyticsDoNotTrackDao: AnalyticsDoNotTrackDao
    abstract val storyPageDao: StoryPageDao
    abstract val momentsViewedDao: MomentsViewedDao
    abstract val momentsLikedDao: MomentsLikedDao
    abstract val interactionStatusDao: InteractionStatusDao

    companion object {
        @Volatile
        private var database: BlazeDatabase? = null

        @JvmStatic
        fun instance(): BlazeDatabase? = database

        /** Opens the database once; later calls return the same instance. */
        @Synchronized
        fun init(context: Context): BlazeDatabase =
            database ?: Room.databaseBuilder(context.applicationContext, BlazeDatabase::class.java, "blaze_sdk_database")
                .allowMainThreadQueries()
                .build()
                .also { database = it }
    }
}
