/*
 * Input view built on CurrencyNoDecimalEditText that overrides getHint to read TextView's private
 * mHint field by reflection. When that read throws, it returns the inherited hint instead. The
 * constructors only forward to the parent.
 */
package sybevel.posteapp.apppostepay.utils.meizu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.reflect.Field;

import sybevel.posteapp.postelibrary.utils.view.CurrencyNoDecimalEditText;

/**
 * Currency input field that reads its hint through reflection, as a workaround for Meizu devices.
 */

public class MeizuCurrencyNoDecimalEditText extends CurrencyNoDecimalEditText {

    public MeizuCurrencyNoDecimalEditText(Context context)
    {
        super(context);
    }

    public MeizuCurrencyNoDecimalEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MeizuCurrencyNoDecimalEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs);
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

        // The lookup targets TextView.class rather than getClass(), because getDeclaredField only
        // sees fields declared by that exact class and not inherited ones.
        Field field_mHint = TextView.class.getDeclaredField("mHint");
        field_mHint.setAccessible(true);
        return (CharSequence) field_mHint.get(this);

    }



}
