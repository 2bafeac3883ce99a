/*
 * Checks DateUtils.formatDate: a compact year-month-day string and a day/month/year string give
 * the same short Italian date, and text that is neither gives a fixed message instead of throwing.
 */
package sybevel.posteapp.apppostepay.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void formatDateReadsBothServiceFormats() {
        assertEquals("05 mar 2024", DateUtils.formatDate("20240305"));
        assertEquals("05 mar 2024", DateUtils.formatDate("05/03/2024"));
    }

    @Test
    public void anUnreadableDateGivesTheMessage() {
        assertEquals("Impossibile leggere data", DateUtils.formatDate("ieri"));
    }
}
