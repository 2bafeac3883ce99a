// Stand-in for DrawMe's DrawMeButton (com.rafakob.drawme): a plain AppCompat button.
package com.rafakob.drawme;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class DrawMeButton extends AppCompatButton {

    public DrawMeButton(Context context) {
        super(context);
    }

    /**
     * DrawMe's own shape and colour attributes in attrs are ignored here.
     */
    public DrawMeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawMeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
