/*
 * Extends the support library's text input field with one Drawable that callers can store and read
 * back; nothing in the class applies or draws it.
 */
package sybevel.posteapp.apppostepay.ui.custom;

import android.graphics.drawable.Drawable;
import android.support.design.widget.TextInputEditText;

public class DefaultBackgroundInputEditText extends TextInputEditText {

    private static final String TAG = "sybevel.posteapp.apppostepay.ui.custom.c";
    private Drawable defaultBackground;

    public void setDefaulBackGround(Drawable drawable) {
        defaultBackground = drawable;
    }

    public Drawable getDefaultBackGround() {
        return defaultBackground;
    }

    protected DefaultBackgroundInputEditText() {
        super(null);
    }
}
