package au.com.melmeren.schedule.model.range;

import au.com.melmeren.schedule.model.value.CalendarDate;

import java.util.Calendar;
import java.util.Date;

/**
 * The local days from start to end, both included.
 */
public class DateRange {
    private final CalendarDate start;
    private final CalendarDate end;

    public DateRange(CalendarDate start, CalendarDate end) {
        this.start = start;
        this.end = end;
    }

    public CalendarDate getStart() {
        return start;
    }

    public CalendarDate getEnd() {
        return end;
    }

    /**
     * True when the date falls on a day from start to end.
     */
    public boolean includes(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
        return day >= key(start) && day <= key(end);
    }

    private static int key(CalendarDate date) {
        return date.getYear() * 10000 + date.getMonth() * 100 + date.getDay();
    }
}
