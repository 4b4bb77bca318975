/*
 * Supplies default get, query and range for date-time accessors. get reads the long value and
 * checks it against the field's range. range checks support for standard fields and defers to the
 * field itself otherwise.
 */
package app.time;

import temporal.DateTimeAccessor;
import temporal.DateTimeField;
import temporal.DateTimeQueries;
import temporal.DateTimeQuery;
import temporal.StandardField;
import temporal.UnsupportedFieldException;
import temporal.ValueRange;

public abstract class AbstractTemporalAccessor implements DateTimeAccessor {
    @Override
    public int get(DateTimeField field) {
        // Throws when getLong's value is outside the field's valid range or does not fit an int,
        // rather than truncating it.
        return range(field).checkValidIntValue(getLong(field), field);
    }

    @Override
    public <R> R query(DateTimeQuery<R> query) {
        // Zone, chronology and precision queries answer null here. Every other query is run
        // against this object.
        if (query == DateTimeQueries.ZONE_ID || query == DateTimeQueries.CHRONOLOGY || query == DateTimeQueries.PRECISION) {
            return null;
        }
        return query.queryFrom(this);
    }

    @Override
    public ValueRange range(DateTimeField field) {
        if (field instanceof StandardField) {
            if (!isSupported(field)) {
                throw new UnsupportedFieldException(androidx.collection.h_2.a("Unsupported field: ", field));
            }
            return field.range();
        } else {
            return field.rangeFor(this);
        }
    }
}
