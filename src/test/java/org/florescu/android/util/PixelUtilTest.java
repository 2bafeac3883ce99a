/*
 * Checks PixelUtil.dpToPx against the display's xdpi: 10 dp at xdpi 320 must give 20 px, and 1 dp
 * at xdpi 240 must give 2 px, so a result below 2 fails.
 */
package org.florescu.android.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PixelUtilTest {

    @Test
    public void dpBecomesPixelsAtTheScreenDensity() {
        Context context = RuntimeEnvironment.getApplication();
        context.getResources().getDisplayMetrics().xdpi = 320f;
        assertEquals(20, PixelUtil.dpToPx(context, 10));
        context.getResources().getDisplayMetrics().xdpi = 240f;
        assertEquals(2, PixelUtil.dpToPx(context, 1));
    }
}
