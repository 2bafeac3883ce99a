/*
 * Types text one character at a time into an editable guarded by a DecimalInputFilter(5, 2) and
 * reads back what the filter kept. The cases show at most five integer digits and two decimals,
 * either a comma or a dot as separator, and no digits after a leading zero.
 */
package sybevel.posteapp.apppostepay.utils.postepay;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DecimalInputFilterTest {

    private static String type(String text) {
        SpannableStringBuilder field = new SpannableStringBuilder();
        field.setFilters(new InputFilter[]{new DecimalInputFilter(5, 2)});
        for (char c : text.toCharArray()) {
            // Appending one character at a time runs the filter once per keystroke, so a refused
            // character is dropped while later ones are still tried.
            field.append(String.valueOf(c));
        }
        return field.toString();
    }

    @Test
    public void keepsAmountsWithinTheDigitLimits() {
        assertEquals("12,5", type("12,5"));
        assertEquals("0.25", type("0.25"));
        // The sixth integer digit is refused, as is the third decimal in the next case.
        assertEquals("99999", type("999999"));
        assertEquals("1.23", type("1.234"));
    }

    @Test
    public void refusesALeadingZeroBeforeDigits() {
        // After a leading 0, both following digits are refused, so 012 keeps only 0.
        assertEquals("0", type("012"));
    }
}
