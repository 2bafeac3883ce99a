/*
 * Exercises PostePayUtils helpers one group per test: Italian date parsing and formatting, the
 * balance timestamp text, rounding and sign handling, hashes and ROT13 encodings, phone number
 * normalisation and masking, and QR bitmap rendering. Unparsable dates give null, and a null phone
 * number gives an empty string. Native graphics mode is needed so that pixels read back from the
 * QR bitmap reflect what was drawn.
 */
package sybevel.posteapp.apppostepay.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostePayUtilsTest {

    @Test
    public void datesAreReadAndWrittenInItalian() {
        Date christmas = PostePayUtils.parseItalianDate("25/12/2024");
        Calendar day = Calendar.getInstance();
        day.setTime(christmas);
        assertEquals(2024, day.get(Calendar.YEAR));
        assertEquals(Calendar.DECEMBER, day.get(Calendar.MONTH));
        assertEquals(25, day.get(Calendar.DAY_OF_MONTH));
        assertNull(PostePayUtils.parseItalianDate("Natale"));

        assertEquals("05 mar 2024", PostePayUtils.formatItalianDate("05/03/2024"));
        day.set(2024, Calendar.MARCH, 5, 9, 41);
        // balanceUpdateText takes epoch milliseconds; 09:41 on 5 March 2024 comes out with a
        // zero-padded hour and an upper-case month, unlike the lower-case month of
        // formatItalianDate.
        assertEquals("Saldo aggiornato alle 09:41 del 05 MAR 2024", PostePayUtils.balanceUpdateText(day.getTimeInMillis()));
    }

    @Test
    public void amountsRoundHalfUpAndTakeTheSign() {
        // 1.25 rounds to 1.3 but -1.25 rounds to -1.2, so halves go toward positive infinity
        // rather than away from zero.
        assertEquals(1.3, PostePayUtils.roundTo(1.25, 1), 0);
        assertEquals(-1.2, PostePayUtils.roundTo(-1.25, 1), 0);
        // A "-" sign turns 500 into -500, while "+" leaves it as it is.
        assertEquals(-500, PostePayUtils.negateIfMinus(500, "-"));
        assertEquals(500, PostePayUtils.negateIfMinus(500, "+"));
    }

    @Test
    public void hashesAndEncodings() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", PostePayUtils.md5("abc"));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", PostePayUtils.sha1Hex("abc"));
        assertEquals("Uryyb-1", PostePayUtils.rot13("Hello-1"));
        // The trailing newline is part of the expected encoded output.
        assertEquals("Tm9w\n", PostePayUtils.rot13Base64Encode("Abc"));
    }

    @Test
    public void phoneNumbersLoseSpacesAndTheItalianPrefix() {
        // Spaces, brackets and dashes are removed, then a leading +39 or 0039 is dropped; a +44
        // number keeps its prefix, plus sign included.
        assertEquals("3331234567", PostePayUtils.normalizePhoneNumber("+39 (333) 123-4567"));
        assertEquals("3331234567", PostePayUtils.normalizePhoneNumber("0039 333 1234567"));
        assertEquals("+443331234567", PostePayUtils.normalizePhoneNumber("+44 333 1234567"));
        assertEquals("", PostePayUtils.normalizePhoneNumber(null));
        // Only the last four digits are given, and three masked groups are put before them.
        assertEquals("XXXX XXXX XXXX 1234", PostePayUtils.formatMaskedNumber("1234"));
    }

    @Test
    public void qrBitmapIsAsWideAsTheScreenLessAMargin() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The bitmap is expected to be square, with a side 100 pixels narrower than the display
        // width.
        int side = activity.getResources().getDisplayMetrics().widthPixels - 100;

        Bitmap qr = PostePayUtils.createQrBitmap(activity, "PPAY-0001-4815");

        assertEquals(side, qr.getWidth());
        assertEquals(side, qr.getHeight());
        assertEquals(Color.WHITE, qr.getPixel(0, 0));
        boolean finderPattern = false;
        // Scans the diagonal across the first quarter of the side for a black pixel, where a QR
        // corner finder pattern lies just past the white margin checked at (0,0).
        for (int i = 0; i < side / 4 && !finderPattern; i++) {
            finderPattern = qr.getPixel(i, i) == Color.BLACK;
        }
        assertTrue(finderPattern);
    }
}
