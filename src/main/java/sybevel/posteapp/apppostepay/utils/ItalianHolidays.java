/*
 * Decides whether a moment falls inside opening hours by rejecting Sundays, a fixed list of
 * national holidays, and hours outside 8 to 19. The constructor fills the holiday list for the
 * year of the stored calendar, including Easter and the Monday after it from easterDate. isOpenNow
 * compares that same calendar against the list using CalendarDay's date-only equality.
 */
package sybevel.posteapp.apppostepay.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class ItalianHolidays {

    List<CalendarDay> holidays;
    /**
     * Captures the instant this object is created; isOpenNow reads this stored instant, not a
     * fresh clock.
     */
    CalendarDay calendar = new CalendarDay();

    public ItalianHolidays() {
        buildHolidays();

    }

    private void buildHolidays() {

        // Calendar months are zero-based, so 0 is January and 11 is December; only dates in the
        // current year are listed.
        holidays = new ArrayList<>();
        int currentYear = calendar.get(Calendar.YEAR);

        //Capodanno
        holidays.add(new CalendarDay(currentYear, 0, 1));
        //Epifania'
        holidays.add(new CalendarDay(currentYear, 0, 6));
        //Pasqua
        holidays.add(easterDate(currentYear));
        //Pasquetta
        CalendarDay pasquetta = easterDate(currentYear);
        // A separate Easter object is created here, so adding a day does not move the Easter entry
        // already in the list.
        pasquetta.add(Calendar.DATE, 1);
        holidays.add(pasquetta);
        //Liberazione
        holidays.add(new CalendarDay(currentYear, 3, 25));
        //Lavoro
        holidays.add(new CalendarDay(currentYear, 4, 1));
        //Repubblica
        holidays.add(new CalendarDay(currentYear, 5, 2));
        //Assunzione
        holidays.add(new CalendarDay(currentYear, 7, 15 ));
        //Ognissanti
        holidays.add(new CalendarDay(currentYear, 10, 1 ));
        //Immacolata
        holidays.add(new CalendarDay(currentYear, 11, 8 ));
        //Natale
        holidays.add(new CalendarDay(currentYear, 11, 25 ));
        //S Stefano
        holidays.add(new CalendarDay(currentYear, 11, 26 ));

    }


    public boolean isOpenNow(){


        // 1 is Calendar.SUNDAY.
        if (calendar.get(Calendar.DAY_OF_WEEK) == 1){
            return false;
        }
        // contains calls calendar.equals on each entry, which compares only year, month and day,
        // so the time of day is ignored.
        if (holidays.contains(calendar)){
            return false;
        }
        else {
            int hours = calendar.get(Calendar.HOUR_OF_DAY);
            // Hours 8 through 19 count as open, so 19:59 is open and 20:00 is closed.
            if (hours > 19 || hours < 8){
                 return false;
             }else {
                 return true;
             }

        }




    }

    /**
     * Computes Gregorian Easter Sunday with integer arithmetic, producing a one-based month. For
     * example, n=32 gives month (32+90)/25=4 and day (32+4+19)%32=23, and month-1 converts to
     * Calendar's zero-based value.
     */
    public CalendarDay easterDate (int year) {

        int a = year % 19;
        int b = year / 100;
        int c = year % 100;
        int d = b / 4;
        int e = b % 4;
        int h = (19 * a + b - d - (8 * b + 13) / 25 + 15) % 30;
        int i = c / 4;
        int k = c % 4;
        int m = (a + 11 * h) / 319;
        int n = h - m + (2 * e + 2 * i - k - h + m + 32) % 7;
        int month  = (n + 90) / 25;
        int day =  (n + month + 19) % 32;


        return new CalendarDay(year,month - 1 ,day);
    }

    class CalendarDay extends GregorianCalendar {
        public CalendarDay(int year, int month, int day) {
            super(year, month, day);
        }

        public CalendarDay() {
            super();
        }

        /**
         * Counts as equal to any GregorianCalendar with the same year, month and day, whatever its
         * time, time zone or subclass.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null){
                return false;
            }
            else if (obj instanceof GregorianCalendar){
                GregorianCalendar comparisonCalendar = (GregorianCalendar) obj;
                if (comparisonCalendar.get(Calendar.YEAR) != this.get(Calendar.YEAR)){
                    return false;
                }
                if (comparisonCalendar.get(Calendar.MONTH) != this.get(Calendar.MONTH)){
                    return false;
                }
                if (comparisonCalendar.get(Calendar.DAY_OF_MONTH) != this.get(Calendar.DAY_OF_MONTH)){
                    return false;
                }
                return true;
            }
            else {
                return false;
            }
        }
    }
}
