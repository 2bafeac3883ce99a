/*
 * Holds the content of one tutorial page in package-private fields that TutorialDialog reads
 * directly. The constructor fixes every field except the background colour resource. That one
 * stays 0, and the dialog then applies no background, unless setMyBackgroundColor is called.
 */
package sybevel.posteapp.postelibrary.utils.view.tutorial;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

/**
 * One page of a TutorialDialog: an image, three texts, up to two buttons and, if asked, a "don't
 * show again" box.
 */
public class TutorialItem {

    public interface OnButtonClickListener {
        void onButtonClick();
    }

    public interface OnCheckClickListener {
        /**
         * Called with the box's new checked state each time the user toggles it.
         */
        void onCheckClick(boolean dontShowAgain);
    }

    final int image;
    final String header;
    final String title;
    final String subtitle;
    final String buttonText;
    final String secondButtonText;
    final boolean showCheck;
    /**
     * A null listener makes the dialog treat the button as "next", and after the last page the
     * button closes the dialog.
     */
    final OnButtonClickListener buttonListener;
    final OnButtonClickListener secondButtonListener;
    final OnCheckClickListener checkListener;
    /**
     * This is the only non-final field, so it can be set after construction. It holds a colour
     * resource id, which the dialog passes to setBackgroundResource.
     */
    @ColorRes
    int backgroundColor;

    public TutorialItem(@DrawableRes int image, String header, String title, String subtitle, String buttonText,
                        String secondButtonText, boolean showCheck, OnButtonClickListener buttonListener,
                        OnButtonClickListener secondButtonListener, OnCheckClickListener checkListener) {
        this.image = image;
        this.header = header;
        this.title = title;
        this.subtitle = subtitle;
        this.buttonText = buttonText;
        this.secondButtonText = secondButtonText;
        this.showCheck = showCheck;
        this.buttonListener = buttonListener;
        this.secondButtonListener = secondButtonListener;
        this.checkListener = checkListener;
    }

    public void setMyBackgroundColor(@ColorRes int color) {
        this.backgroundColor = color;
    }
}
