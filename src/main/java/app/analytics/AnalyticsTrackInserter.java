/*
 * Binds an AnalyticsTrackLocal's fields into the insert, one parameter per column in the column
 * list's order.
 */
package app.analytics;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixsafen.blazesdk.core.analytics.AnalyticsTrackLocal;

/**
 * Room insert adapter for analytics_track rows. An id of 0 becomes NULL, so SQLite assigns the
 * next id.
 */
public final class AnalyticsTrackInserter extends EntityInsertionAdapter<AnalyticsTrackLocal> {

    public AnalyticsTrackInserter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE overwrites a row whose id already exists instead of failing the insert.
        return "INSERT OR REPLACE INTO `analytics_track` (`id`,`request`,`response`,`type`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, AnalyticsTrackLocal entity) {
        // Together with nullif, an id of 0 inserts a new row, while id 7 replaces row 7.
        statement.bindLong(1, entity.getId());
        // Null strings must go through bindNull. The type column is filled from getEventType.
        if (entity.getRequest() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getRequest());
        }
        if (entity.getResponse() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getResponse());
        }
        if (entity.getEventType() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.getEventType());
        }
    }
}
