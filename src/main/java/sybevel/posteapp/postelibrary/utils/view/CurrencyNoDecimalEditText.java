/*
 * EditText for whole euro amounts. An input filter allows 1 to 12 digits with no leading zero, and
 * a text watcher converts each accepted text into cents in mRaw. getRaw returns mRaw, and
 * getValueString returns it as a decimal string. For example, typing "25" gives 2500 and "2500".
 */
package sybevel.posteapp.postelibrary.utils.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

import java.util.regex.Pattern;

public class CurrencyNoDecimalEditText extends CustomEditText {

    private Context mContext;
    private long mRaw;
    private String mString = "";

    public CurrencyNoDecimalEditText(Context context) {
        this(context, null);
    }

    public CurrencyNoDecimalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (context != null) {
            mContext = context;
            init();
        }
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The key listener would allow a decimal point, but the filter set next rejects any
        // non-digit character.
        setKeyListener(DigitsKeyListener.getInstance(false, true));
        setNoDecimalInput();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //nothing to do
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field resets the amount to 0 and the string to empty.
                if (s.length() == 0) {
                    // Empty text resets mRaw and mString.
                    mRaw = 0;
                    mString = "";
                } else if (s.length() > 0) {
                    try {
                        // Multiplying by 100 converts euros to cents. With at most 12 digits the
                        // largest value is 99,999,999,999,900, well within long range. If parsing
                        // fails, the previous values are kept.
                        mRaw = Long.parseLong(s.toString()) * 100;
                        mString = String.valueOf(mRaw);
                    } catch (Exception e) {
                        //nothing to do
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //nothing to do
            }
        });
    }

    /**
     * @return long mRaw without any recalculation
     * @description Return the amount without any recalculation
     */
    public long getRaw() {
        return mRaw;
    }

    /**
     * Set an {@link InputFilter} that only accepts whole numbers of up to 12 digits without leading zeros.
     */
    public void setNoDecimalInput() {
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String compleateresult = "";
                final String replacement = source.subSequence(start, end).toString();
                // Builds the text as it would look after the edit, so the check covers pasted text
                // and replacements, not just the typed characters.
                final String newVal = dest.subSequence(0, dstart).toString() + replacement + dest.subSequence(dend, dest.length()).toString();
                if (!TextUtils.isEmpty(newVal)) {
                    // The lookahead (?!0[0-9]) rejects a zero followed by another digit, so "0"
                    // alone passes but "05" does not; 13 or more digits fail the length limit.
                    Pattern ps = Pattern.compile("(?!0[0-9])([0-9]{1,12})");
                    if (ps.matcher(newVal).matches()) {
                        // Returning null accepts the edit unchanged; the empty string returned at
                        // the end discards the inserted characters instead.
                        return null;
                    }
                } else {
                    // An empty result, such as deleting everything, is always accepted.
                    return null;
                }
                return compleateresult;
            }
        }});
    }

    /**
     * Return the input value as string with no format
     */
    public String getValueString() {
        return mString;
    }
}
