/*
 * Rule that only carries a TimeRange and hands it out through its getter; it holds no test of its
 * own against a time.
 */
package au.com.melmeren.domain.model.rule.types;

import au.com.melmeren.domain.model.rule.Rule;
import au.com.melmeren.schedule.model.range.TimeRange;

/**
 * Holds during its time range on every day.
 */
public class TimeRangeRule implements Rule {
    private final TimeRange timeRange;

    public TimeRangeRule(TimeRange timeRange) {
        this.timeRange = timeRange;
    }

    public TimeRange getTimeRange() {
        return timeRange;
    }
}
