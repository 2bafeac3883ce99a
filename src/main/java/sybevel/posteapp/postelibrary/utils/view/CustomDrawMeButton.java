/*
 * Deprecated DrawMeButton that loads an asset typeface named by the CustomTextView attribute and
 * forces 14sp text. Any click listener passed in is stored in originalClickListener, and a
 * ThrottledClickListener is installed in its place to forward clicks. A tap reaches the stored
 * listener only if more than 500ms have passed since the previous tap.
 */
package sybevel.posteapp.postelibrary.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.rafakob.drawme.DrawMeButton;

import java.util.Map;
import java.util.WeakHashMap;

import sybevel.posteapp.apppostepay.R;

@Deprecated
public class CustomDrawMeButton extends DrawMeButton {

    private static final String TAG = CustomDrawMeButton.class.getCanonicalName();

    protected View.OnClickListener originalClickListener = null;

    /**
     * The code-only constructor skips the typeface, so the default font and XML-less text size
     * remain.
     */
    public CustomDrawMeButton(Context context) {
        super(context);
    }

    public CustomDrawMeButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyStyleTypeface(context, attrs);
    }

    public CustomDrawMeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyStyleTypeface(context, attrs);
    }

    private void applyStyleTypeface(Context context, AttributeSet attrs) {
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        // Index 0 is the font asset path; when loading fails, loadTypeface returns false and
        // leaves the font and text size unchanged.
        String fontName = styledAttrs.getString(0);
        loadTypeface(context, fontName);
        styledAttrs.recycle();
    }

    public boolean loadTypeface(Context context, String fontName) {
        Typeface tf;
        try {
            tf = Typeface.createFromAsset(context.getAssets(), fontName);
        }
        catch (Exception e) {
            return false;
        }

        // The 14sp size is applied only when the font loaded, and it overrides any XML textSize.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTypeface(tf);
        return true;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The instanceof check stops the throttler from being wrapped in itself. Each other call
        // creates a new throttler with an empty click history. Passing null still installs a
        // throttler, so the view becomes clickable but its clicks do nothing.
        if (l instanceof ThrottledClickListener) {
            super.setOnClickListener(l);
        }
        else {
            this.originalClickListener = l;
            super.setOnClickListener(new ThrottledClickListener());
        }
    }

    // Ignores clicks that follow the previous one on the same view within the interval
    class ThrottledClickListener implements OnClickListener {

        private final long throttleIntervalMs = 500;

        /**
         * Weak keys keep views in this map from being held alive.
         */
        private Map<View, Long> lastClickTimes = new WeakHashMap<>();

        @Override
        public void onClick(View v) {
            Long lastClickTime = lastClickTimes.get(v);
            long currentClickTime = SystemClock.uptimeMillis();
            // The time is recorded even for ignored taps. Taps at 0, 400 and 800ms therefore fire
            // only the first, because each gap is 400 ≤ 500; a gap of exactly 500ms is also
            // ignored.
            lastClickTimes.put(v, currentClickTime);

            if (lastClickTime == null || (currentClickTime - lastClickTime) > throttleIntervalMs) {

                if (originalClickListener != null) originalClickListener.onClick(v);

            }
        }

    }
}
