/*
 * The query takes no bind arguments, and Room's SharedSQLiteStatement lets callers reuse one
 * compiled statement between calls.
 */
package app.analytics;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Shared statement that empties analytics_do_not_track.
 */
public final class AnalyticsDoNotTrackClearStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM analytics_do_not_track";
    }

    public AnalyticsDoNotTrackClearStatement(RoomDatabase database) {
        super(database);
    }
}
