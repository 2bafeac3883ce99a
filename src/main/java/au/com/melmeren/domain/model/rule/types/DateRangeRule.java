/*
 * Rule that only carries a DateRange; testing a date against it is left to DateRange.includes,
 * since this class has no check of its own.
 */
package au.com.melmeren.domain.model.rule.types;

import au.com.melmeren.domain.model.rule.Rule;
import au.com.melmeren.schedule.model.range.DateRange;

/**
 * Holds on the days of its date range.
 */
public class DateRangeRule implements Rule {
    private final DateRange dateRange;

    public DateRangeRule(DateRange dateRange) {
        this.dateRange = dateRange;
    }

    public DateRange getDateRange() {
        return dateRange;
    }
}
