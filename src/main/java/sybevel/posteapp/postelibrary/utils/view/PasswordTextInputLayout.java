/*
 * TextInputLayout that, when inflated from XML, loads the asset typeface named at index 0 of the
 * CustomTextView attributes. If loading fails, it logs a warning and keeps the current typeface.
 * Code-built instances skip the font step.
 */
package sybevel.posteapp.postelibrary.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.utils.LogKt;

public class PasswordTextInputLayout extends TextInputLayout {

    private static final String TAG = PasswordTextInputLayout.class.getCanonicalName();

    public PasswordTextInputLayout(Context context) {
        super(context);
    }

    public PasswordTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyStyleTypeface(context, attrs);
    }

    public PasswordTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyStyleTypeface(context, attrs);
    }

    private void applyStyleTypeface(Context context, AttributeSet attrs) {
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        String fontName = styledAttrs.getString(0);
        setCustomFont(context, fontName);
        styledAttrs.recycle();
    }

    /**
     * Returns true only after a successful load. TextInputLayout.setTypeface changes the typeface
     * of the hint and label views, not of the edited text.
     */
    public boolean setCustomFont(Context context, String fontName) {
        Typeface tf;
        try {
            tf = Typeface.createFromAsset(context.getAssets(), fontName);
        }
        catch (Exception e) {
            // Only the exception message is logged, and false tells the caller the typeface was
            // not applied.
            LogKt.warning(TAG, "Unable to load typeface: "+e.getMessage());
            return false;
        }

        setTypeface(tf);
        return true;
    }
}
