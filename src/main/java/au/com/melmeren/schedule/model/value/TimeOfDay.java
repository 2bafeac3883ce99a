/*
 * Plain hour/minute/second value whose constructor checks nothing, so 25:61:00 is stored as given;
 * hours are meant to run from 0 to 23.
 */
package au.com.melmeren.schedule.model.value;

/**
 * A local time of day, hours 0 to 23.
 */
public class TimeOfDay {
    private final int hour;
    private final int minute;
    private final int second;

    public TimeOfDay(int hour, int minute, int second) {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }
}
