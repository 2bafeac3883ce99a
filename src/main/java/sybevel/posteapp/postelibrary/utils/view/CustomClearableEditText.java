package sybevel.posteapp.postelibrary.utils.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Edit field of the library's forms that its Meizu variant extends.
 */
public class CustomClearableEditText extends CustomEditText {

    public CustomClearableEditText(Context context) {
        super(context);
    }

    public CustomClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
