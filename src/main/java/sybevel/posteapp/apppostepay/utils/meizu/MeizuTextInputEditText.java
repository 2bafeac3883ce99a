/*
 * Text field built on CustomEditText that overrides getHint to read TextView's private mHint field
 * by reflection. When that read throws, it falls back to super.getHint().
 */
package sybevel.posteapp.apppostepay.utils.meizu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.reflect.Field;

import sybevel.posteapp.postelibrary.utils.view.CustomEditText;

public class MeizuTextInputEditText extends CustomEditText {

    public MeizuTextInputEditText(Context context)
    {
        super(context);
    }

    public MeizuTextInputEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MeizuTextInputEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs,defStyle);
    }

    @Override
    public CharSequence getHint() {

        try {
            return getMeizuHintHack();
        } catch (Exception ex) {
            return super.getHint();
        }
    }

    private CharSequence getMeizuHintHack() throws NoSuchFieldException, IllegalAccessException {

        Field field_mHint = TextView.class.getDeclaredField("mHint");
        // setAccessible(true) lifts the private access check; if the runtime refuses, the
        // exception reaches getHint and the inherited hint is returned.
        field_mHint.setAccessible(true);
        return (CharSequence) field_mHint.get(this);
    }
}
