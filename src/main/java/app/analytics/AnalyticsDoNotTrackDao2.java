/*
 * A Room DAO for the analytics_do_not_track table. The constructor creates a kind-0 EntityInserter
 * as its insert adapter and builds two shared statements. deleteByIds removes a batch of rows with
 * one compiled statement, run inside a transaction so the delete is committed as a unit.
 */
package app.analytics;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

public final class AnalyticsDoNotTrackDao2 extends AnalyticsDoNotTrackDao {

    public final RoomDatabase database;
    public final EntityInserter insertAdapter;

    public AnalyticsDoNotTrackDao2(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInserter(database, 0);
        new AnalyticsDoNotTrackDeleteStatement(database);
        new AnalyticsDoNotTrackClearStatement(database);
    }

    @Override
    public final void deleteByIds(List ids) {
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM analytics_do_not_track WHERE id IN (");
        // Adds one placeholder per id, so for ids [4, 9] the SQL becomes DELETE FROM
        // analytics_do_not_track WHERE id IN (?,?).
        StringUtil.appendPlaceholders(builder, ids.size());
        builder.append(")");
        SupportSQLiteStatement statement = db.compileStatement(builder.toString());
        int index = 1;
        for(Object id: ids) {
            // Bind positions start at 1, and each list element is cast to Long, so a non-Long
            // element throws before anything is deleted.
            statement.bindLong(index, ((long)((Long)id)));

            ++index;
        }

        // The transaction is marked successful only after the delete returns, so if it throws,
        // endTransaction rolls it back.
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
    }
}
