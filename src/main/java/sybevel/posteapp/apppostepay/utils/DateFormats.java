/*
 * Shared date and time formatters, one per pattern, built with the device's default locale;
 * LONG_DATE_FORMAT writes the day, the standalone month abbreviation (LLL) and the full year.
 */
package sybevel.posteapp.apppostepay.utils;

import java.text.SimpleDateFormat;

public class DateFormats {

   public static final SimpleDateFormat DATE_TIME_SECONDS_FORMAT = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
   public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
   public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");
   public static final SimpleDateFormat LONG_DATE_FORMAT = new SimpleDateFormat("dd LLL yyy");
   public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy");

}
