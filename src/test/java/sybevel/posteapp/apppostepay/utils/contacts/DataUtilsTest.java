/*
 * Checks DataUtils: formatAmount drops the sign, groups thousands with dots and appends the unit,
 * while parseGiga and parseCredit return zero for text they cannot read, null included.
 */
package sybevel.posteapp.apppostepay.utils.contacts;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataUtilsTest {

    @Test
    public void formatAmountDropsTheSignAndGroupsThousandsWithDots() {
        assertEquals("1.234.567€", DataUtils.formatAmount(-1234567f, "€"));
        assertEquals("15GB", DataUtils.formatAmount(15f, "GB"));
    }

    @Test
    public void parseFallsBackToZeroOnBadInput() {
        assertEquals(2.5f, DataUtils.parseGiga("2.5"), 0f);
        assertEquals(0f, DataUtils.parseGiga("due"), 0f);
        assertEquals(0f, DataUtils.parseGiga(null), 0f);
        assertEquals(12, DataUtils.parseCredit("12"));
        // 12.5 is not a whole number, so parseCredit gives 0 rather than truncating it to 12.
        assertEquals(0, DataUtils.parseCredit("12.5"));
    }
}
