/*
 * Clearable text field that overrides getHint to return TextView's private mHint through
 * reflection. When the reflective read throws, it uses the parent's getHint. All three
 * constructors forward to CustomClearableEditText.
 */
package sybevel.posteapp.apppostepay.utils.meizu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.reflect.Field;

import sybevel.posteapp.postelibrary.utils.view.CustomClearableEditText;

public class MeizuCustomClearableEditText extends CustomClearableEditText {

    public MeizuCustomClearableEditText(Context context)
    {
        super(context);
    }

    public MeizuCustomClearableEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MeizuCustomClearableEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs,defStyle);
    }

    @Override
    public CharSequence getHint() {

        // The reflective read is tried on every call; a failure costs one caught exception, and
        // the result is the inherited hint.
        try {
            return getMeizuHintHack();
        } catch (Exception ex) {
            return super.getHint();
        }
    }

    private CharSequence getMeizuHintHack() throws NoSuchFieldException, IllegalAccessException {

        Field field_mHint = TextView.class.getDeclaredField("mHint");
        field_mHint.setAccessible(true);
        return (CharSequence) field_mHint.get(this);
    }
}
