/*
 * Class initialization fixes all shared state: two Room DAOs, the data cleaner, two parsed
 * settings with defaults and the UnsyncedEventsJob template. syncUnsyncedEvents then runs
 * synchronous Room queries on the calling thread. It first takes two counts and, only past the
 * threshold, runs a full SELECT of unsynced rows per table, mapping rows to StoryPageStatus and
 * MomentViewed objects. Its only suspension point is the final call into dataCleaner, to which it
 * passes the caller's continuation.
 */
package app.analytics.sync;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.ixsafen.blazesdk.core.database.BlazeDatabase;
import com.ixsafen.blazesdk.features.moments.models.local.MomentViewed;
import com.ixsafen.blazesdk.features.stories.models.local.StoryPageStatus;

import app.sync2.LocalDataCleaner;
import appconfig.AppConfigurationsRepository;
import appconfig.AppConfigurations;
import appconfig.Configurations;

import app.di.Dependencies;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

import com.ixsafen.blazesdk.core.database.MomentsViewedDao;
import com.ixsafen.blazesdk.core.database.MomentsViewedDao_Impl;
import com.ixsafen.blazesdk.core.database.StoryPageDao;
import com.ixsafen.blazesdk.core.database.StoryPageDaoImpl;

/**
 * Counts unsynced rows in two Room tables. Once the threshold is met, it reads those rows and
 * hands both lists to dataCleaner.syncStoryAndMomentState.
 */
public final class UnsyncedEventsSyncer {
    public static final UnsyncedEventsSyncer INSTANCE = new UnsyncedEventsSyncer();
    /**
     * Null when BlazeDatabase has no instance at class init; a null DAO counts as zero unsynced
     * rows.
     */
    public static final StoryPageDao storyPageDao;
    public static final MomentsViewedDao momentsViewedDao;
    /**
     * Receives both unsynced lists from syncUnsyncedEvents.
     */
    public static final LocalDataCleaner dataCleaner;

    // Configured value, 10 when missing or not a number
    public static final int minUnsyncedCount;

    // Configured value, 20 when missing or not a number
    public static final int syncInterval;

    /**
     * Template job with no continuation; each invoke creates a fresh copy carrying the interval.
     */
    public static final UnsyncedEventsJob unsyncedEventsJob;

    static {
        BlazeDatabase.Companion companion = BlazeDatabase.Companion;
        BlazeDatabase database = companion.instance();
        storyPageDao = database != null ? database.getStoryPageDao() : null;
        BlazeDatabase database2 = companion.instance();
        momentsViewedDao = database2 != null ? database2.getMomentsViewedDao() : null;
        dataCleaner = Dependencies.INSTANCE.getLocalDataCleaner();

        // A null repository value or null configurations makes both settings below fall back to
        // their defaults.
        AppConfigurations appConfigurations = AppConfigurationsRepository.appConfigurations;
        Configurations configurations;
        if (appConfigurations != null) {
            configurations = appConfigurations.getConfigurations();
        } else {
            configurations = null;
        }
        String minCountValue;
        Integer parsedMinCount;
        // "25" gives 25; a null getter result, "" or a non-integer such as "2.5" give 10. Zero or
        // negative values are kept as parsed.
        if (configurations != null && (minCountValue = configurations.getActivitySyncMinAllowedBatchSize()) != null
                && (parsedMinCount = StringsKt.toIntOrNull(minCountValue)) != null) {
            minUnsyncedCount = parsedMinCount;
        } else {
            minUnsyncedCount = 10;
        }

        AppConfigurations appConfigurations2 = AppConfigurationsRepository.appConfigurations;
        Configurations configurations2;
        if (appConfigurations2 != null) {
            configurations2 = appConfigurations2.getConfigurations();
        } else {
            configurations2 = null;
        }
        String intervalValue;
        Integer parsedInterval;
        // Same rule: "60" gives 60, anything unparsable gives 20.
        if (configurations2 != null && (intervalValue = configurations2.getActivitySyncTimeIntervalInSeconds()) != null
                && (parsedInterval = StringsKt.toIntOrNull(intervalValue)) != null) {
            syncInterval = parsedInterval;
        } else {
            syncInterval = 20;
        }

        unsyncedEventsJob = new UnsyncedEventsJob(2, null);
    }

    /**
     * Sends unsynced story page statuses and viewed moments once their
     * combined count is positive and at least {@code minCount}.
     */
    public static Object syncUnsyncedEvents(int minCount, Continuation continuation) {
        // Stays null until the moment branch assigns it; a null here is replaced by an empty list
        // before the sync call.
        List moments = null;

        // ---------- Unsynced counts ----------

        StoryPageDao storyDao = UnsyncedEventsSyncer.storyPageDao;
        int unsyncedPageCount;
        if (storyDao != null) {
            // The DAO is cast to its Room implementation to reuse its database handle and run raw
            // SQL; any other StoryPageDao implementation would throw ClassCastException.
            StoryPageDaoImpl storyDaoImpl = (StoryPageDaoImpl) storyDao;
            // Zero bind arguments; the query object comes from Room's shared pool and must be
            // released after use.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(page_id) FROM stories_pages_status WHERE is_synced == 0",
                    0);
            RoomDatabase db = storyDaoImpl.__db;
            // Room check that throws when this is called from a context inherited from a
            // suspending Room transaction.
            db.assertNotSuspendingTransaction();
            // Runs synchronously on the calling thread; false asks for no in-memory copy of the
            // cursor and null gives no cancellation signal.
            Cursor cursor = DBUtil.query(db, query, false, null);
            try {
                // A COUNT without GROUP BY yields one row, so the else branch only guards an empty
                // cursor.
                if (cursor.moveToFirst()) {
                    unsyncedPageCount = cursor.getInt(0);
                } else {
                    unsyncedPageCount = 0;
                }
            } finally {
                // Closing the cursor and releasing the pooled query happen even when getInt
                // throws.
                cursor.close();
                query.release();
            }
        } else {
            unsyncedPageCount = 0;
        }

        MomentsViewedDao momentDao = UnsyncedEventsSyncer.momentsViewedDao;
        int unsyncedMomentCount;
        if (momentDao != null) {
            // Same pattern as the page count, cast to the Room implementation of MomentsViewedDao.
            MomentsViewedDao_Impl momentDaoImpl = (MomentsViewedDao_Impl) momentDao;
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(moment_id) FROM moments_viewed WHERE is_synced == 0",
                    0);
            RoomDatabase db = momentDaoImpl.__db;
            db.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(db, query, false, null);
            try {
                if (cursor.moveToFirst()) {
                    unsyncedMomentCount = cursor.getInt(0);
                } else {
                    unsyncedMomentCount = 0;
                }
            } finally {
                cursor.close();
                query.release();
            }
        } else {
            unsyncedMomentCount = 0;
        }

        // The two counts come from separate queries outside a shared transaction, so rows may be
        // added or synced between them.
        int totalUnsyncedCount = unsyncedPageCount + unsyncedMomentCount;
        // Both conditions are needed: with minCount 0 or below, a total of 0 still skips the sync.
        // Example: minCount 10 with 4 pages and 7 moments gives 11, so both lists are read; 4 and
        // 5 give 9 and the method returns Unit with no further queries.
        if (totalUnsyncedCount > 0 && totalUnsyncedCount >= minCount) {
            List emptyList = CollectionsKt.emptyList();

            // ---------- Unsynced story pages ----------

            List pages;
            // A table with no unsynced rows is not queried again; its list is the shared empty
            // list.
            if (unsyncedPageCount > 0) {
                if (storyDao != null) {
                    StoryPageDaoImpl storyDaoImpl = (StoryPageDaoImpl) storyDao;
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM stories_pages_status WHERE is_synced == 0",
                            0);
                    RoomDatabase db = storyDaoImpl.__db;
                    db.assertNotSuspendingTransaction();
                    Cursor cursor = DBUtil.query(db, query, false, null);
                    try {
                        // Column indices are looked up once by name, and getColumnIndexOrThrow
                        // fails at once if the table lacks one.
                        int pageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "page_id");
                        int storyIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "story_id");
                        int isSyncedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_synced");
                        // Presized with the cursor's row count, which can differ from
                        // unsyncedPageCount if rows changed since the count query.
                        ArrayList pageStatuses = new ArrayList<>(cursor.getCount());
                        pages = pageStatuses;
                        while (cursor.moveToNext()) {
                            // NULL columns map to null ids rather than to empty strings.
                            String pageId = cursor.isNull(pageIdIndex) ? null : cursor.getString(pageIdIndex);
                            String storyId = cursor.isNull(storyIdIndex) ? null
                                    : cursor.getString(storyIdIndex);
                            // Stored as an integer where nonzero means true, so rows matched by
                            // is_synced == 0 yield false.
                            boolean isSynced = cursor.getInt(isSyncedIndex) != 0;
                            pageStatuses.add(new StoryPageStatus(pageId, storyId, isSynced));
                        }
                    } finally {
                        // Releases the cursor and the pooled query even when a column lookup or
                        // row read throws.
                        cursor.close();
                        query.release();
                    }
                } else {
                    pages = null;
                }
            } else {
                pages = emptyList;
            }

            // ---------- Unsynced viewed moments ----------

            if (unsyncedMomentCount > 0) {
                if (momentDao != null) {
                    MomentsViewedDao_Impl momentDaoImpl = (MomentsViewedDao_Impl) momentDao;
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM moments_viewed WHERE is_synced == 0",
                            0);
                    RoomDatabase db = momentDaoImpl.__db;
                    db.assertNotSuspendingTransaction();
                    Cursor cursor = DBUtil.query(db, query, false, null);
                    ArrayList viewedMoments;
                    try {
                        // Moment rows carry only an id and a sync flag; the same mapping rules
                        // apply, with nonzero is_synced as true.
                        int momentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "moment_id");
                        int isSyncedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_synced");
                        viewedMoments = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            String momentId = cursor.isNull(momentIdIndex) ? null : cursor.getString(momentIdIndex);
                            boolean isSynced = cursor.getInt(isSyncedIndex) != 0;
                            viewedMoments.add(new MomentViewed(momentId, isSynced));
                        }
                    } finally {
                        cursor.close();
                        query.release();
                    }
                    // Assigned after the finally block, so moments is only set once the whole read
                    // has succeeded.
                    moments = viewedMoments;
                }
            } else {
                moments = emptyList;
            }

            // Neither list reaches syncStoryAndMomentState as null. A missing DAO sends an empty list.
            List pagesToSend = pages == null ? emptyList : pages;
            List momentsToSend = moments != null ? moments : emptyList;
            // The caller's continuation is handed straight through, so this method suspends
            // exactly when syncStoryAndMomentState does.
            Object result = UnsyncedEventsSyncer.dataCleaner.syncStoryAndMomentState(pagesToSend, momentsToSend, continuation);
            // When the sync suspends, the caller is later resumed with the sync's own result.
            // Otherwise Unit is returned.
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            }
            return Unit.INSTANCE;
        }
        // Below the threshold nothing is read beyond the two counts, and dataCleaner is not
        // called.
        return Unit.INSTANCE;
    }
}
