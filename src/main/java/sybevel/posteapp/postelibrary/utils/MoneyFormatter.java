/*
 * Turns integer cent amounts into Italian-style euro text, with '.' grouping thousands and ','
 * before two decimals, and parses such text back into cents. Most formatters divide their cents by
 * 100 and pass the result to formatEuro. They then wrap the text in a string resource, a prefix or
 * suffix, a sign, or size spans. formatSignedAmount takes euros and builds its own formatter, and
 * formatBalanceWhole drops decimals through formatEuroWhole. Caught failures are logged with TAG
 * and become an empty string, zero or a fixed fallback.
 */
package sybevel.posteapp.postelibrary.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MoneyFormatter {


    public static final String TAG = "sybevel.posteapp.postelibrary.utils.p";

    /**
     * Formats a numeric value into a Euro string to two decimal numbers
     *
     * @param value Input value
     * @return Formatted string
     */
    public static String formatEuro(double value) {
        try {
            // The pattern groups the integer part in threes and always prints two decimals. The
            // symbols below override the default locale, so 1234567.5 becomes "1.234.567,50" and 0
            // becomes "0,00".
            DecimalFormat df = new DecimalFormat("##,##0.00");
            /** Localize to Italian */
            DecimalFormatSymbols dfs = df.getDecimalFormatSymbols();
            dfs.setDecimalSeparator(',');
            dfs.setGroupingSeparator('.');
            df.setDecimalFormatSymbols(dfs);
            return df.format(value);
        } catch (IllegalArgumentException iae) {
            Logger.logException(TAG, iae.getLocalizedMessage(), iae);
            // buildEuroSpannable treats this empty string as a failure and falls back to its
            // defaults.
            return "";
        }
    }

    private static String formatEuroWhole(double value) {
        try {
            // Without fraction digits the value is rounded half-even to a whole number: 1234.6
            // gives "1.235".
            DecimalFormat df = new DecimalFormat("##,##0");
            /** Localize to Italian */
            DecimalFormatSymbols dfs = df.getDecimalFormatSymbols();
            dfs.setDecimalSeparator(',');
            dfs.setGroupingSeparator('.');
            df.setDecimalFormatSymbols(dfs);
            return df.format(value);
        } catch (IllegalArgumentException iae) {
            Logger.logException(TAG, iae.getLocalizedMessage(), iae);
            return "";
        }
    }

    /**
     * Converts a text amount into an integer value rounded to two decimals
     * Example:
     * rawValue = "10,55" -> result = 1055
     *
     * @param rawValue Input value
     * @return integer in cents
     */
    public static int parseCents(String rawValue) {
        try {
            // Commas become dots so Italian input parses: "10,55" gives 10.55. Text with a
            // thousands dot, like "1.234,5", becomes "1.234.5", fails to parse and returns 0 from
            // the catch.
            double d = Double.parseDouble(rawValue.replace(",", "."));
            DecimalFormat df = new DecimalFormat("####0.00");
            DecimalFormatSymbols dfs = df.getDecimalFormatSymbols();
            dfs.setDecimalSeparator('.');
            dfs.setGroupingSeparator(',');
            df.setDecimalFormatSymbols(dfs);
            // The number is printed with exactly two decimals, then every comma and dot is
            // stripped so the digits left are cents: 10.55 gives "1055" and 3 gives "300".
            String formatted = new DecimalFormat("####0.00").format(d).replace(",", "").replace(".", "");
            return Integer.parseInt(formatted);
        } catch (Exception e) {
            Logger.logException(TAG, e.getLocalizedMessage(), e);
            return 0;
        }
    }

    /**
     * value is in cents: 1055 becomes 10.55, formatted as "10,55", split into "10" and ",55", and
     * built as "€ 10,55".
     */
    public static SpannableStringBuilder buildEuroSpannable(Context context, int value) {
        double doubleValue = value / 100d;
        String formattedValue = formatEuro(doubleValue);

        final String EURO_SIGN = "\u20ac";

        // Used when formatEuro returned an empty string.
        String valueIntegers = "0";
        String valueCents = ",00";
        if (!TextUtils.isEmpty(formattedValue)) {
            String[] valueParts = formattedValue.split(",");
            valueIntegers = String.format(Locale.ITALY, "%s", valueParts[0]);
            valueCents = (valueParts.length > 1) ? String.format(Locale.ITALY, ",%s", valueParts[1]) : "00";
        }

        // euro sign first, then the integer part and the cents
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(EURO_SIGN + " " + valueIntegers + valueCents);

        try {
            // There are three ranges: the euro sign with its space, the integer digits up to the
            // last three characters, and the comma with two cent digits. From 10000 euros (1000000
            // cents) upward a smaller trio of sizes is used. getDimension yields pixels, as
            // AbsoluteSizeSpan expects.
            if (doubleValue < 10000) {
                spannable.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.font_18_sp)), 0, EURO_SIGN.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.font_50_sp)), EURO_SIGN.length() + 1, spannable.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.font_28_sp)), spannable.length() - 3, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannable.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.font_12_sp)), 0, EURO_SIGN.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.font_34_sp)), EURO_SIGN.length() + 1, spannable.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.font_18_sp)), spannable.length() - 3, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (IndexOutOfBoundsException e) {
            // On a bad range the text is still returned, with only the spans set before the error.
            Logger.logMessage(TAG, "Exception" + e);
        }
        return spannable;
    }

    public static String formatLabelledAmount(Context context, String label, int value) {
        double rawValue = value / 100d;
        String amount = String.valueOf(formatEuro(rawValue));
        // format_value receives label as its first argument and the formatted amount as its
        // second.
        return context.getString(R.string.format_value, label, amount);
    }

    /**
     * value is already in euros, not cents. A null sign becomes "+" for zero or positive values
     * and "-" for negative ones. The absolute value is formatted so the sign is not repeated:
     * -12.5f gives "-" and "12,50". Any exception returns "0,00".
     */
    public static String formatSignedAmount(Context context, float value, @Nullable String sign) {
        try {
            DecimalFormat df = new DecimalFormat("##,##0.00");
            /** Localize to Italian */
            DecimalFormatSymbols dfs = df.getDecimalFormatSymbols();
            dfs.setDecimalSeparator(',');
            dfs.setGroupingSeparator('.');
            df.setDecimalFormatSymbols(dfs);
            if (sign == null)
                sign = value >= 0 ? "+" : "-";
            float absValue = Math.abs(value);
            String formattedAmount = df.format(absValue);
            return context.getString(R.string.format_value, sign, formattedAmount);
        } catch (Exception e) {
            Logger.logException(TAG, "formatMenigaAmountTransaction", e);
            return "0,00";
        }
    }

    public static String formatEuroMoney(Context context, long value) {
        if (context == null)
            return "";
        double rawValue = value / 100d;
        String amount = String.valueOf(formatEuro(rawValue));
        if (amount == null)
            amount = "0";

        return context.getString(R.string.euro_money_formatter, amount);
    }

    public static String formatPrefixedAmount(Context context, String prefix, long value) {
        if (context == null)
            return "";
        double rawValue = value / 100d;
        String amount = String.valueOf(formatEuro(rawValue));
        if (amount == null)
            amount = "0";

        return prefix + " " + amount;
    }

    public static String formatBalanceWhole(Context context, int value) {
        double rawValue = 0;
        try {
            // Integer division drops the cents before formatting and truncates toward zero: 12399
            // gives 123, and -150 gives -1.
            rawValue = value / 100;
        } catch (Exception e) {
            Logger.logMessage(TAG, "Exception formatBalanceWithoutDecimals = " + e);
        }
        String amount = String.valueOf(formatEuroWhole(rawValue));
        return context != null ? context.getString(R.string.euro_money_formatter, amount) : "";
    }

    public static String formatResourceAmount(Context context, int resourceId, int value) {
        double rawValue = value / 100d;
        String amount = String.valueOf(formatEuro(rawValue));
        // resourceId must name a format string that takes the amount as its only argument.
        return context.getString(resourceId, amount);
    }

    public static String formatAmountPlain(Context context, long value) {
        double rawValue = value / 100d;
        String amount = String.valueOf(formatEuro(rawValue));
        return amount;
    }

    public static String formatEuroWithSign(Context context, long amount, String sign) {
        double rawValue = amount / 100d;
        String rawAmount = String.valueOf(formatEuro(rawValue));

        final String euroSign = "\u20ac";
        String signPart = "";
        // The sign sits between the euro sign and the digits unless it is empty, null or "+": 1055
        // with "-" gives "€-10,55", and with "+" gives "€10,55".
        if (!TextUtils.isEmpty(sign) && !sign.equals("+"))
            signPart += sign;

        return euroSign + signPart + rawAmount;
    }

    public static String formatAmountWithSuffix(Context context, long value, String prefix) {
        double rawValue = value / 100d;
        String amount = String.valueOf(formatEuro(rawValue));
        return prefix + " " + amount + " \u20ac";
    }
}
