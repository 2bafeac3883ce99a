/*
 * Plain year/month/day value with no checks. DateRange compares it as year*10000+month*100+day, so
 * 2024-03-05 becomes 20240305, and the month must be 1-based for that comparison to work.
 */
package au.com.melmeren.schedule.model.value;

/**
 * A calendar day; the month runs from 1 to 12.
 */
public class CalendarDate {
    private final int year;
    private final int month;
    private final int day;

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
