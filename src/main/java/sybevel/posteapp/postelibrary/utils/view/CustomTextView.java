package sybevel.posteapp.postelibrary.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import sybevel.posteapp.postelibrary.utils.R;

/**
 * TextView that takes its typeface from the font asset named by the customFont attribute.
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyleTypeface(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyleTypeface(context, attrs);
    }

    private void applyStyleTypeface(Context context, AttributeSet attrs) {
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        String fontName = styledAttrs.getString(0);
        styledAttrs.recycle();
        if (fontName != null) setCustomFont(context, fontName);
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
