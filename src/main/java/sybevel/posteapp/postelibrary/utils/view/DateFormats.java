/*
 * Shared SimpleDateFormat constants for the date and time patterns used across the app. No Locale
 * is passed, so each one uses the default locale.
 */
package sybevel.posteapp.postelibrary.utils.view;

import java.text.SimpleDateFormat;

/**
 * Holds the most used date and time formats.
 */
public class DateFormats {

    public static final SimpleDateFormat DATE_TIME_SECONDS_FORMAT = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("dd-MM-yyyy HH:mm");
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");
    /**
     * LLL is the stand-alone abbreviated month name, so its text follows that locale.
     */
    public static final SimpleDateFormat DATE_MONTH_FORMAT = new SimpleDateFormat("dd LLL yyy");
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy");

}
