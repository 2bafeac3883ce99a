/*
 * Checks the Easter computation of ItalianHolidays against known dates, and its isOpenNow rule, by
 * overwriting the object's calendar field with chosen moments. Each moment is a copy of a
 * CalendarDay with its hour set by at, so the day under test is never changed. The hours probed
 * show the rule: 10 is open, while 7 and 20 are closed. Easter Monday, December 26 and a Sunday
 * are closed even at 10.
 */
package sybevel.posteapp.apppostepay.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItalianHolidaysTest {

    @Test
    public void easterDateFollowsTheGregorianComputus() {
        ItalianHolidays holidays = new ItalianHolidays();
        assertDay(holidays.easterDate(2024), Calendar.MARCH, 31);
        assertDay(holidays.easterDate(2025), Calendar.APRIL, 20);
        assertDay(holidays.easterDate(2038), Calendar.APRIL, 25);
    }

    @Test
    public void isOpenNowOnlyOnWorkingDaysFromEightToNineteen() {
        ItalianHolidays holidays = new ItalianHolidays();
        // The year comes from the object's own calendar, so the holidays checked are those of the
        // current year.
        int year = holidays.calendar.get(Calendar.YEAR);

        ItalianHolidays.CalendarDay workingDay = holidays.new CalendarDay(year, Calendar.JANUARY, 8);
        // Only Sunday is skipped, so a Saturday counts as a working day for isOpenNow.
        while (workingDay.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            workingDay.add(Calendar.DATE, 1);
        }
        holidays.calendar = at(workingDay, 10);
        assertTrue(holidays.isOpenNow());
        holidays.calendar = at(workingDay, 20);
        assertFalse(holidays.isOpenNow());
        holidays.calendar = at(workingDay, 7);
        assertFalse(holidays.isOpenNow());

        ItalianHolidays.CalendarDay easterMonday = holidays.easterDate(year);
        // Easter Monday is found by adding one day to the computed Easter Sunday.
        easterMonday.add(Calendar.DATE, 1);
        holidays.calendar = at(easterMonday, 10);
        assertFalse(holidays.isOpenNow());

        holidays.calendar = at(holidays.new CalendarDay(year, Calendar.DECEMBER, 26), 10);
        assertFalse(holidays.isOpenNow());

        ItalianHolidays.CalendarDay sunday = holidays.new CalendarDay(year, Calendar.FEBRUARY, 1);
        while (sunday.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            sunday.add(Calendar.DATE, 1);
        }
        holidays.calendar = at(sunday, 10);
        assertFalse(holidays.isOpenNow());
    }

    private static ItalianHolidays.CalendarDay at(ItalianHolidays.CalendarDay day, int hour) {
        // Cloning keeps the hour change off the caller's day, so one day can be probed at several
        // hours.
        ItalianHolidays.CalendarDay copy = (ItalianHolidays.CalendarDay) day.clone();
        copy.set(Calendar.HOUR_OF_DAY, hour);
        return copy;
    }

    private static void assertDay(Calendar day, int month, int dayOfMonth) {
        assertEquals(month, day.get(Calendar.MONTH));
        assertEquals(dayOfMonth, day.get(Calendar.DAY_OF_MONTH));
    }
}
