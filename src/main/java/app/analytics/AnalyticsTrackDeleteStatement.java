/*
 * Deletes a single analytics_track row by id. Room's SharedSQLiteStatement compiles this query and
 * lets callers bind the id to its one placeholder.
 */
package app.analytics;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AnalyticsTrackDeleteStatement extends SharedSQLiteStatement {
    @Override  // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM analytics_track WHERE id = ?";
    }

    public AnalyticsTrackDeleteStatement(RoomDatabase database) {
        super(database);
    }
}
