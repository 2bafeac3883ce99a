/*
 * Holds a start and an end TimeOfDay; nothing here compares them, so an end earlier than the start
 * is kept as given.
 */
package au.com.melmeren.schedule.model.range;

import au.com.melmeren.schedule.model.value.TimeOfDay;

/**
 * A daily window from start to end time.
 */
public class TimeRange {
    private final TimeOfDay start;
    private final TimeOfDay end;

    public TimeRange(TimeOfDay start, TimeOfDay end) {
        this.start = start;
        this.end = end;
    }

    public TimeOfDay getStart() {
        return start;
    }

    public TimeOfDay getEnd() {
        return end;
    }
}
