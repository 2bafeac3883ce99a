package sybevel.posteapp.postelibrary.utils.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

import sybevel.posteapp.apppostepay.utils.postepay.DecimalInputFilter;
import sybevel.posteapp.postelibrary.utils.MoneyFormatter;

/**
 * Amount field that accepts a comma decimal and keeps three readings of the text: cents, a double
 * and a formatted euro string.
 */
public class CurrencyEditText extends CustomEditText {

    private Context mContext;
    private int mRaw;
    private double mDouble;
    private String mString = "";

    public CurrencyEditText(Context context) {
        this(context, null);
    }

    public CurrencyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (context != null) {
            mContext = context;
            init();
        }
    }

    private void init() {
        setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);

        setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // No minus key; a decimal separator is allowed.
        setKeyListener(DigitsKeyListener.getInstance(false, true));

        // Default value
        setDecimalInput(4, 2);

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // nothing to do
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A typed "." is rewritten as ","; setText re-enters this watcher with the comma
                // text, which is then parsed below. The cursor goes to the end because setText
                // resets it.
                if (s.toString().contains(".")) {
                    CurrencyEditText.this.setText(s.toString().replace(".", ","));
                    CurrencyEditText.this.setSelection(CurrencyEditText.this.length());

                } else if (s.length() == 0) {
                    // Empty text clears the numbers and the formatted string.
                    mDouble = 0;
                    mRaw = 0;
                    mString = "";

                } else if (s.length() > 0) {
                    if (s.toString().startsWith(",")) {
                        // ",5" becomes "0,5" only for parsing; the displayed text is unchanged.
                        s = "0" + s;
                    }
                    try {
                        // Minus signs are stripped, so stored values are magnitudes; getSign reads
                        // the sign from the text.
                        String value = s.toString().replace("-", "");
                        mRaw = MoneyFormatter.parseCents(value);
                        // For example, "12,5" is parsed as "12.5", so mDouble becomes 12.5.
                        mString = MoneyFormatter.formatEuro(Double.parseDouble(value.replace(",", ".")));
                        mDouble = Double.parseDouble(value.replace(",", "."));
                    } catch (Exception ignore) {
                        // nothing to do
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // nothing to do
            }
        });
    }

    /**
     * @description Return the amount without any recalculation
     * @return int mRaw without any recalculation
     */
    public int getRaw() {
        return mRaw;
    }

    /**
     * @description Return the amount without any recalculation
     * @return double mDouble without any recalculation
     */
    @SuppressWarnings("unused")
    public double getRawDouble() {
        return mDouble;
    }

    /**
     * Set the correct amount into the edit text
     */
    public void setAmount(String version, int amount) {
        // version is prepended as given. Dots are stripped from the formatted amount, because the
        // watcher would turn any left into commas.
        String finalString = version +
                MoneyFormatter.formatAmountPlain(getContext(), amount).replace(".", "");
        setText(String.valueOf(finalString));
    }

    /**
     * Return the input signal information
     */
    public String getSign() {
        String signal = "+";
        // A "-" anywhere in the text counts as negative.
        if (getText().toString().contains("-")) {
            signal = "-";
        }
        return signal;
    }

    /**
     * Return the input value as string with no format
     */
    public String getValueString() {
        return mString;
    }

    /**
     * Replaces the input filters with a {@link DecimalInputFilter} built from the two arguments.
     */
    public void setDecimalInput(int X, int Y) {
        setFilters(new InputFilter[]{new DecimalInputFilter(X, Y)});
    }

}
