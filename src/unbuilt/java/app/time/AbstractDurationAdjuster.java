/*
 * Implements subtraction for adjustable date-times by adding the negated amount, so subclasses
 * only need to supply plus.
 */
package app.time;

import temporal.AdjustableDateTime;
import temporal.DateTimeUnit;

public abstract class AbstractDurationAdjuster extends AbstractTemporalAccessor implements AdjustableDateTime {
    @Override
    public AdjustableDateTime minus(long amountToSubtract, DateTimeUnit unit) {
        if (amountToSubtract == Long.MIN_VALUE) {
            // Long.MIN_VALUE cannot be negated, so add in two steps
            return plus(Long.MAX_VALUE, unit).plus(1L, unit);
        }
        // For example, minus(5, DAYS) becomes plus(-5, DAYS).
        return plus(-amountToSubtract, unit);
    }
}
