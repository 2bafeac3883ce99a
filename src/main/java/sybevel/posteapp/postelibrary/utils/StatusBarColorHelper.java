package sybevel.posteapp.postelibrary.utils;

import android.app.Activity;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

/**
 * Paints the status bar with a colour resource.
 */
public class StatusBarColorHelper {

    private StatusBarColorHelper() {
    }

    /**
     * Does nothing when no activity is given.
     */
    public static void setStatusBarColor(Activity activity, @ColorRes int resource) {
        if (activity == null) return;
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, resource));
    }
}
