/*
 * Converts dp to whole pixels by multiplying by horizontal dpi over the default density of 160 and
 * rounding, e.g. xdpi 320 makes 10dp into 20px.
 */
package org.florescu.android.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class PixelUtil {

    public static int dpToPx(final Context context, final int dp) {
        return Math.round(dp * scale(context));
    }

    private static float scale(final Context context){
        return context.getResources().getDisplayMetrics().xdpi/ DisplayMetrics.DENSITY_DEFAULT;
    }
}
