/*
 * AppCompatImageButton subclass with no behaviour of its own. Its three constructors match the
 * standard view constructors, so the layout inflater can build it from XML with or without a style
 * attribute.
 */
package sybevel.posteapp.postelibrary.utils.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

/**
 * Image button of the library's toolbar and screens.
 */
public class CustomImageButton extends AppCompatImageButton {

    public CustomImageButton(Context context) {
        super(context);
    }

    public CustomImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
