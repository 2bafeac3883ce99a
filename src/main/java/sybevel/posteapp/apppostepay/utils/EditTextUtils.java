/*
 * Switches custom edit fields between accepting and refusing input, and checks whether every such
 * field under a layout is empty. The two setters change the same view flags but handle focus
 * differently. areAllEmpty walks the view tree through collectEditTexts, which fills the caller's
 * list depth-first.
 */
package sybevel.posteapp.apppostepay.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;

public class EditTextUtils {

    private static final String TAG = "sybevel.posteapp.apppostepay.utils.v";

    /**
     * Changes background, focus, touch focus, click and enabled state together. Enabling restores
     * the field's own default background, and disabling swaps in a white drawable. The text colour
     * is dark grey in both branches, so a disabled field's text stays readable.
     */
    public static void setEditTextEnabled(Context context, CustomEditText customEditText, boolean isEnable) {
        if (isEnable) {
            customEditText.setBackground(customEditText.getDefaultBackGround());
            customEditText.setFocusable(true);
            customEditText.setFocusableInTouchMode(true);
            customEditText.setClickable(true);
            customEditText.setTextColor(context.getResources().getColor(R.color.darkGrey));
            customEditText.setEnabled(true);
        } else {
            customEditText.setBackground(ContextCompat.getDrawable(context, R.drawable.white));
            customEditText.setFocusable(false);
            customEditText.setFocusableInTouchMode(false);
            customEditText.setClickable(false);
            customEditText.setTextColor(context.getResources().getColor(R.color.darkGrey));
            customEditText.setEnabled(false);
        }
    }

    /**
     * Unlike setEditTextEnabled, the enabling branch leaves focusability as it is, so a field
     * disabled here earlier stays non-focusable and only responds to clicks.
     */
    public static void setEditTextClickable(Context context, CustomEditText customEditText, boolean isEnable) {
        if (isEnable) {
            customEditText.setBackground(customEditText.getDefaultBackGround());
            customEditText.setClickable(true);
            customEditText.setTextColor(context.getResources().getColor(R.color.darkGrey));
            customEditText.setEnabled(true);
        } else {
            customEditText.setBackground(ContextCompat.getDrawable(context, R.drawable.white));
            customEditText.setFocusable(false);
            customEditText.setClickable(false);
            customEditText.setTextColor(context.getResources().getColor(R.color.darkGrey));
            customEditText.setEnabled(false);
        }
    }

    /**
     * Returns true when the group holds no CustomEditText, so an empty layout counts as all empty;
     * the scan stops at the first field that has any text.
     */
    public static boolean areAllEmpty(Context context, ViewGroup v) {
        ArrayList<CustomEditText> editTextList = new ArrayList<>();
        editTextList = collectEditTexts(v, editTextList);

        for (int i = 0; i < editTextList.size(); i++) {
            if (editTextList.get(i) != null && editTextList.get(i).getText().length() > 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Recurses into every nested ViewGroup and appends matching leaf views, in child order, to the
     * same list it returns.
     */
    private static ArrayList collectEditTexts (ViewGroup group, ArrayList result) {
        final int childs = group.getChildCount();
        for (int i = 0; i < childs; i++) {
            final View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                collectEditTexts((ViewGroup) child, result);
            } else {
                if (child instanceof CustomEditText) {
                    result.add((CustomEditText) child);
                }
            }
        }

        return result;
    }


}
