/*
 * Converts date strings between formats and builds date picker dialogs. formatDate tries the
 * compact year-first form, falls back to the slash form and turns either into day, abbreviated
 * month and year. DatePickerBuilder starts from the current time and can move to a given DateTime.
 * At build time it goes back to now when the chosen date is one of the period filter's default
 * bounds.
 */
package sybevel.posteapp.apppostepay.utils;

import android.app.DatePickerDialog;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.joda.time.DateTime;

import sybevel.posteapp.apppostepay.model.filter.PeriodFilter;

public class DateUtils {
   private static final String TAG = "sybevel.posteapp.apppostepay.utils.f";
   public final static SimpleDateFormat compactDateFormat = new SimpleDateFormat("ddMMyyyy");
   public final static SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyyMMdd");
   public final static SimpleDateFormat slashDateFormat = new SimpleDateFormat("dd/MM/yyyy");
   public final static SimpleDateFormat monthNameDateFormat = new SimpleDateFormat("dd MMM yyyy");

   /**
    * Never throws on bad input: a ParseException yields a fixed Italian message instead of a date,
    * so callers get display text either way.
    */
   public static String parseOrFallback(String toParse, DateFormat input, DateFormat output) {
      String res;
      try {
         res = output.format(input.parse(toParse));
      } catch (ParseException e) {
         Log.e(TAG, "impossibile leggere la data");
         res = "Impossibile leggere data";
      }
      return res;
   }

   public static String parseAndFormat(String toParse, DateFormat input, DateFormat output) throws ParseException {
      return output.format(input.parse(toParse));
   }

   /**
    * Example: "20190315" parses as yyyyMMdd and comes out as "15", the month abbreviation in the
    * default locale, then "2019". Input that the first pattern rejects is retried as dd/MM/yyyy,
    * and if that fails too the fallback message is returned.
    */
   public static String formatDate(String intDate) {
      try {
         return parseAndFormat(intDate, isoDateFormat, monthNameDateFormat);
      } catch (ParseException e) {
         return parseOrFallback(intDate, slashDateFormat, monthNameDateFormat);
      }
   }

   public static class  DatePickerBuilder {
      private DatePickerDialog.OnDateSetListener listener;
      private FragmentActivity activity;
      private Calendar calendar;

      public DatePickerBuilder(FragmentActivity activity) {
         this.activity = activity;
         calendar = Calendar.getInstance();
      }

      public DatePickerBuilder setListener(DatePickerDialog.OnDateSetListener listener) {
         this.listener = listener;
         return this;
      }

      public DatePickerBuilder setDate(DateTime date) {
         if (date != null) {
            calendar.setTimeInMillis(date.getMillis());
         }
         return this;
      }
      public DatePickerDialog build() {
         resetIfDefault();
         // Calendar.MONTH is zero-based, which is what DatePickerDialog expects.
         return new DatePickerDialog(activity, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
      }

      /**
       * Only an exact millisecond match with a default bound parsed as yyyyMMdd triggers the
       * reset, so the picker then opens on today's date rather than on that bound.
       */
      private void resetIfDefault() {
         if (calendar != null &&
               (calendar.getTimeInMillis() == PostePayUtils.parseDate(PeriodFilter.DefaultTo, new SimpleDateFormat("yyyyMMdd", Locale.ITALIAN)).getTime() ||
                  calendar.getTimeInMillis() == PostePayUtils.parseDate(PeriodFilter.DefaultFrom, new SimpleDateFormat("yyyyMMdd", Locale.ITALIAN)).getTime())) {
            calendar = Calendar.getInstance();
         }
      }
   }

}
