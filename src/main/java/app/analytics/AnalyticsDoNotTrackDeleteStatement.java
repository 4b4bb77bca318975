package app.analytics;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Shared statement that deletes one analytics_do_not_track row. The id is bound at index 1.
 */
public final class AnalyticsDoNotTrackDeleteStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM analytics_do_not_track WHERE id = ?";
    }

    public AnalyticsDoNotTrackDeleteStatement(RoomDatabase database) {
        super(database);
    }
}
