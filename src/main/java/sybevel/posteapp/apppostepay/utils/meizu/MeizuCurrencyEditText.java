/*
 * Currency input view that overrides getHint to read the hint straight from TextView's private
 * mHint field. It falls back to the inherited getHint when that read fails. The constructors only
 * pass their arguments on to CurrencyEditText.
 */
package sybevel.posteapp.apppostepay.utils.meizu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.reflect.Field;

import sybevel.posteapp.postelibrary.utils.view.CurrencyEditText;

/**
 * Currency input field that reads its hint through reflection, as a workaround for Meizu devices.
 */

public class MeizuCurrencyEditText extends CurrencyEditText {

    public MeizuCurrencyEditText(Context context)
    {
        super(context);
    }

    public MeizuCurrencyEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MeizuCurrencyEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs);
    }

    @Override
    public CharSequence getHint() {

        // Any exception, such as the field being absent or inaccessible on a given framework
        // build, makes the method return super.getHint().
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
