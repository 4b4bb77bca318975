/*
 * The query takes no bind arguments, and Room's SharedSQLiteStatement lets callers reuse one
 * compiled statement between calls.
 */
package app.analytics;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Shared statement that empties analytics_track.
 */
public final class AnalyticsTrackClearStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM analytics_track";
    }

    public AnalyticsTrackClearStatement(RoomDatabase database) {
        super(database);
    }
}
