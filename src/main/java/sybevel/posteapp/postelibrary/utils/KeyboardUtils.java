package sybevel.posteapp.postelibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import sybevel.posteapp.postelibrary.utils.view.tutorial.TutorialItem;

/**
 * Shows and hides the soft keyboard, and builds tutorial pages.
 */
public class KeyboardUtils {

    private static final String TAG = "KeyboardUtils";

    private KeyboardUtils() {
    }

    /**
     * Hides the keyboard opened for the window of the given view; a null view does nothing.
     */
    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hides the keyboard of the activity's focused view, or of its window when nothing has focus.
     */
    public static void hideKeyboard(Context context) {
        if (!(context instanceof Activity)) return;
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        hideKeyboard(activity, view != null ? view : activity.getWindow().getDecorView());
    }

    public static void showKeyboard(Context context, View view) {
        if (context == null || view == null) return;
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Makes the view focusable, focuses it and opens the keyboard for it.
     */
    public static void focusAndShowKeyboard(Context context, View view) {
        view.setFocusableInTouchMode(true);
        view.setFocusable(true);
        view.setEnabled(true);
        showKeyboard(context, view);
    }

    /**
     * A tutorial page (the callers build them here).
     */
    public static TutorialItem createTutorialItem(Context context, @DrawableRes int image, String header, String title,
                                                  String subtitle, String buttonText, String secondButtonText,
                                                  boolean showCheck, TutorialItem.OnButtonClickListener buttonListener,
                                                  TutorialItem.OnButtonClickListener secondButtonListener,
                                                  TutorialItem.OnCheckClickListener checkListener) {
        return new TutorialItem(image, header, title, subtitle, buttonText, secondButtonText, showCheck,
                buttonListener, secondButtonListener, checkListener);
    }

    /**
     * Index of the first three digits in a row that repeat (111) or follow each other (123, 321),
     * which a PosteID code may not hold; -1 when there is none.
     */
    public static int indexOfSequence(String code) {
        for (int i = 0; i + 2 < code.length(); i++) {
            char a = code.charAt(i), b = code.charAt(i + 1), c = code.charAt(i + 2);
            if (Character.isDigit(a) && Character.isDigit(b) && Character.isDigit(c)
                    && b - a == c - b && Math.abs(b - a) <= 1) {
                return i;
            }
        }
        return -1;
    }
}
