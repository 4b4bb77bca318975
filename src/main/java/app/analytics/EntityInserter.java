/*
 * Binds entity fields to Room insert statements for three tables, chosen by entityType. Type 0
 * writes an AnalyticsDoNotTrackLocal to analytics_do_not_track, 1 writes a StoryPageStatus to
 * stories_pages_status, and any other value writes a MomentViewed to moments_viewed. createQuery
 * and bind switch on the same value, so each query's column order matches the bind indexes used
 * for its entity.
 */
package app.analytics;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixsafen.blazesdk.core.analytics.AnalyticsDoNotTrackLocal;
import com.ixsafen.blazesdk.features.moments.models.local.MomentViewed;
import com.ixsafen.blazesdk.features.stories.models.local.StoryPageStatus;

public final class EntityInserter extends EntityInsertionAdapter {
    /**
     * Fixed per instance, so one adapter serves exactly one table; it picks both the SQL and the
     * binding.
     */
    public final int entityType;

    public EntityInserter(RoomDatabase database, int entityType) {
        super(database);
        this.entityType = entityType;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        switch(this.entityType) {
        case 0:
            AnalyticsDoNotTrackLocal analyticsDoNotTrack = (AnalyticsDoNotTrackLocal)obj;

            statement.bindLong(1, analyticsDoNotTrack.getId());
            if(analyticsDoNotTrack.getRequest() == null) {
                statement.bindNull(2);
            }
            else {
                statement.bindString(2, analyticsDoNotTrack.getRequest());
            }

            if(analyticsDoNotTrack.getResponse() == null) {
                statement.bindNull(3);
            }
            else {
                statement.bindString(3, analyticsDoNotTrack.getResponse());
            }

            // Type is the last column, so both branches return here instead of falling through to
            // the MomentViewed binding below.
            if(analyticsDoNotTrack.getEventType() == null) {
                statement.bindNull(4);
                return;
            }

            statement.bindString(4, analyticsDoNotTrack.getEventType());
            return;
        case 1:
            StoryPageStatus storyPageStatus = (StoryPageStatus)obj;
            if(storyPageStatus.getPageId() == null) {
                statement.bindNull(1);
            }
            else {
                statement.bindString(1, storyPageStatus.getPageId());
            }

            if(storyPageStatus.getStoryId() == null) {
                statement.bindNull(2);
            }
            else {
                statement.bindString(2, storyPageStatus.getStoryId());
            }

            // The synced flag is stored as 1 or 0, since SQLite has no boolean type.
            long pageSynced = 1;
            if(!storyPageStatus.isSynced()) {
                pageSynced = 0;
            }

            statement.bindLong(3, pageSynced);
            return;
        }

        // Reached for every entityType other than 0 and 1.
        MomentViewed momentViewed = (MomentViewed)obj;
        if(momentViewed.getMomentId() == null) {
            statement.bindNull(1);
        }
        else {
            statement.bindString(1, momentViewed.getMomentId());
        }

        int momentSynced = 1;
        if(!momentViewed.isSynced()) {
            momentSynced = 0;
        }

        statement.bindLong(2, ((long)momentSynced));
    }

    @Override
    public final String createQuery() {
        String query;
        switch(this.entityType) {
        case 0:
            // nullif(?, 0) inserts an id of 0 as NULL, while a nonzero id goes in as given; OR
            // REPLACE overwrites any existing row that conflicts with it.
            query = "INSERT OR REPLACE INTO `analytics_do_not_track` (`id`,`request`,`response`,`type`) VALUES (nullif(?, 0),?,?,?)";
            break;
        case 1:
            query = "INSERT INTO `stories_pages_status` (`page_id`,`story_id`,`is_synced`) VALUES (?,?,?)";
            break;
        default:
            query = "INSERT INTO `moments_viewed` (`moment_id`,`is_synced`) VALUES (?,?)";
        }

        return query;
    }
}
