/*
 * Subclass of AutofitTextView that adds nothing: each constructor only passes its arguments to the
 * matching superclass constructor, so all sizing behaviour comes from the library.
 */
package sybevel.posteapp.postelibrary.utils.view;

import android.content.Context;
import android.util.AttributeSet;

import me.grantland.widget.AutofitTextView;

/**
 * Text view that shrinks its text to fit its width.
 */
public class CustomFitTextView extends AutofitTextView {

    public CustomFitTextView(Context context) {
        super(context);
    }

    public CustomFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
