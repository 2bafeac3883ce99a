package sybevel.posteapp.postelibrary.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TextInputEditText;
import android.util.AttributeSet;

import sybevel.posteapp.postelibrary.utils.R;

/**
 * EditText that takes its typeface from the font asset named by the customFont attribute.
 */
public class CustomEditText extends TextInputEditText {

    /** The background the field was created with, to give it back once it's editable again. */
    private final Drawable defaultBackground = getBackground();

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyleTypeface(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyleTypeface(context, attrs);
    }

    private void applyStyleTypeface(Context context, AttributeSet attrs) {
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        String fontName = styledAttrs.getString(0);
        styledAttrs.recycle();
        if (fontName != null) setCustomFont(context, fontName);
    }

    public Drawable getDefaultBackGround() {
        return defaultBackground;
    }

    /**
     * Returns false, leaving the typeface as it was, when the asset can't be loaded.
     */
    public boolean setCustomFont(Context context, String fontName) {
        try {
            setTypeface(Typeface.createFromAsset(context.getAssets(), fontName));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
