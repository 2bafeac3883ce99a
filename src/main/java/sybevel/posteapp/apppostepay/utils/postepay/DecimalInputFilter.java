/*
 * Rejects any edit to a text field that would leave text that is not a decimal amount within the
 * configured digit limits.
 */
package sybevel.posteapp.apppostepay.utils.postepay;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {

    private Pattern mPattern;

    public DecimalInputFilter(int digitsBeforeZero, int digitsAfterZero) {
        // With (5, 2), "12", "12." and "12,50" pass. "012" fails the lookahead that blocks a
        // leading zero followed by a digit, and "1.234" has too many decimals.
        mPattern = Pattern.compile("^(?!0[0-9])([0-9]{1," + (digitsBeforeZero) + "})((\\.|,)|([\\.|,][0-9]{1," +
                (digitsAfterZero) + "}))?$");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        String added = source.subSequence(start, end).toString();
        String destinationString = dest.subSequence(0, dstart).toString() + added +
                dest.subSequence(dend, dest.length()).toString();
        destinationString = destinationString.replace(",", ".");

        Matcher matcher = mPattern.matcher(destinationString);
        if (matcher.matches()) {
            // Returning null keeps the edit as typed. Returning "" replaces the inserted text with
            // nothing, which discards it.
            return null;
        } else {
            return "";
        }
    }
}
