package org.florescu.android.a;

import android.content.Context;
import android.util.DisplayMetrics;

public class b_2 {

    /**
     * Rounds dp times the scale to the nearest whole pixel.
     */
    public static int a(final Context context, final int dp) {
        return Math.round(dp * a(context));
    }

    private static float a(final Context context){
        // Horizontal physical dpi over 160; xdpi 320 gives 2, so 10 dp is 20 px.
        return context.getResources().getDisplayMetrics().xdpi/ DisplayMetrics.DENSITY_DEFAULT;
    }
}
