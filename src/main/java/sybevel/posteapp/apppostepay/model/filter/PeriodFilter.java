/*
 * Turns a period choice held in value into a from/to pair of yyyyMMdd strings. The getters
 * recompute dates from the current clock on each call, except for CUSTOM, which returns whatever
 * setFromDate and setToDate stored. The stored fields also drive isFromEmpty and isToEmpty. The
 * Date getters parse the same strings.
 */
package sybevel.posteapp.apppostepay.model.filter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;

import sybevel.posteapp.apppostepay.utils.PostePayUtils;

public class PeriodFilter extends IntegerFilter {

    public static final int LAST_7_DAYS = 0;
    public static final int LAST_MONTH = 1;
    public static final int LAST_3_MONTHS = 2;
    public static final int CUSTOM = 3;
    public static final int CURRENT_MONTH = 4;
    public static final int LAST_YEAR = 5;
    public static final int NEXT_YEAR = 6;
    public static final int AFTER_3_YEARS = 7;
    public static final int BETWEEN_NEXT_1_3_YEARS = 8;
    /**
     * Sentinel bounds that isFromEmpty and isToEmpty treat the same as an empty date.
     */
    public static String DefaultFrom = "19000101";
    public static String DefaultTo = "21000101";
    private String fromDate;
    private String toDate;

    public PeriodFilter(int value) {
        super(value);
        active = true;
        // Stores the computed bounds so the empty checks can see them; for CUSTOM the getters
        // return the still-null fields, so both stay null until set.
        setFromDate(getFromDate());
        setToDate(getToDate());
    }

    public String getFromDate() {
        long millis = System.currentTimeMillis();
        DateTime d = new DateTime(millis);
        switch (value) {
            case LAST_7_DAYS:
                return d.minusDays(7).toString("yyyyMMdd", Locale.ITALIAN);
            case LAST_MONTH:
                return d.minusMonths(1).toString("yyyyMMdd", Locale.ITALIAN);
            case LAST_3_MONTHS:
                return d.minusMonths(3).toString("yyyyMMdd", Locale.ITALIAN);
            case CUSTOM:
                return fromDate;
            case CURRENT_MONTH:
                return d.withDayOfMonth(1).toString("yyyyMMdd", Locale.ITALIAN);
            case LAST_YEAR:
                return d.minusYears(1).toString("yyyyMMdd", Locale.ITALIAN);
            case NEXT_YEAR:
                return d.toString("yyyyMMdd", Locale.ITALIAN);
            // Future window that starts three years ahead; getToDate returns an empty end for it.
            case AFTER_3_YEARS:
                return d.plusYears(3).toString("yyyyMMdd", Locale.ITALIAN);
            case BETWEEN_NEXT_1_3_YEARS:
                return d.plusYears(1).toString("yyyyMMdd", Locale.ITALIAN);
            // Unknown values give an empty from date.
            default:
                return "";
        }
    }

    public String getToDate() {
        long millis = System.currentTimeMillis();
        DateTime d = new DateTime(millis);
        switch (value) {
            case CUSTOM:
                return toDate;
            case NEXT_YEAR:
                return d.plusYears(1).toString("yyyyMMdd", Locale.ITALIAN);
            case AFTER_3_YEARS:
                return "";
            case BETWEEN_NEXT_1_3_YEARS:
                return d.plusYears(3).toString("yyyyMMdd", Locale.ITALIAN);
            // Every past window ends today, so LAST_7_DAYS spans from seven days ago up to today.
            default:
                return d.toString("yyyyMMdd", Locale.ITALIAN);
        }
    }

    public void setFromDate(String date) {
        fromDate = date;
    }

    public void setToDate(String date) {
        toDate = date;
    }

    /**
     * Reads the stored field, not getFromDate, so for CUSTOM it tracks what setFromDate last
     * stored.
     */
    public boolean isFromEmpty() {
        if (fromDate == null)
            return true;
        return fromDate == null || fromDate.isEmpty() || fromDate.contentEquals(DefaultFrom);
    }
    public boolean isToEmpty() {
        if (toDate == null)
            return true;

        return toDate == null || toDate.isEmpty() || toDate.contentEquals(DefaultTo);
    }

    public Date getToDateDate(){
        // Parses the recomputed string: the stored value for CUSTOM, and the current clock for
        // every other value.
        return PostePayUtils.parseDate(getToDate(), new SimpleDateFormat("yyyyMMdd",Locale.ITALIAN));
    }

    public Date getFromDateDate(){
        return PostePayUtils.parseDate(getFromDate(), new SimpleDateFormat("yyyyMMdd",Locale.ITALIAN));
    }


}
