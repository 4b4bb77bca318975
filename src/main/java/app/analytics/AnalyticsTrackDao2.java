/*
 * A Room DAO for the analytics_track table. It sets up an AnalyticsTrackInserter for inserts and
 * constructs clear and single-delete statements. deleteByIds deletes many rows at once by
 * expanding an IN list to match the list size and binding each id before running it in a
 * transaction.
 */
package app.analytics;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

public final class AnalyticsTrackDao2 extends AnalyticsTrackDao {

    public final RoomDatabase database;
    public final AnalyticsTrackInserter insertAdapter;

    public AnalyticsTrackDao2(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new AnalyticsTrackInserter(database);
        new AnalyticsTrackClearStatement(database);
        new AnalyticsTrackDeleteStatement(database);
    }

    @Override
    public final void deleteByIds(List ids) {
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM analytics_track WHERE id IN (");
        // The placeholder count follows ids.size(): three ids give IN (?,?,?), matching the three
        // bindLong calls below.
        StringUtil.appendPlaceholders(builder, ids.size());
        builder.append(")");
        SupportSQLiteStatement statement = db.compileStatement(builder.toString());
        int index = 1;
        for(Object id: ids) {
            // Unboxes each id as a Long; the running index keeps bind positions aligned with the
            // placeholders, starting at 1.
            statement.bindLong(index, ((long)((Long)id)));

            ++index;
        }

        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // Without this call, endTransaction would discard the delete.
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
    }
}
