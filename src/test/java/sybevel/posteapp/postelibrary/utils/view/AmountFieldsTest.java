/*
 * Tests the amount entry fields, PosteToolbar and MoneyFormatter. An activity is started only to
 * supply a themed context and a toolbar. Keys are typed by appending to each field's editable text
 * one character at a time, so every key passes through the field's own text handling. The
 * formatter test needs no views.
 */
package sybevel.posteapp.postelibrary.utils.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sybevel.posteapp.postelibrary.utils.MoneyFormatter;
import sybevel.posteapp.postelibrary.utils.R;
import sybevel.posteapp.postelibrary.utils.activity.CodeErrorActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AmountFieldsTest {

    /**
     * Appending one char at a time mimics typing, unlike a single setText, so input rules are
     * applied key by key.
     */
    private static void type(TextView field, String keys) {
        for (char key : keys.toCharArray()) field.getEditableText().append(key);
    }

    @Test
    public void typedDigitsBecomeTheAmountAndTheToolbarShowsItsActions() {
        Activity activity = Robolectric.buildActivity(CodeErrorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CodeErrorActivity.class).putExtra("title", "")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty attribute set lets the fields be built with their defaults, outside any layout.
        AttributeSet attrs = Robolectric.buildAttributeSet().build();

        CurrencyEditText amount = new CurrencyEditText(activity, attrs);
        type(amount, "1234.5");
        // The typed dot is expected to show as a comma, and getRaw counts cents, so 1234.5 gives
        // 123450.
        assertEquals("1234,5", amount.getText().toString());
        assertEquals(123450, amount.getRaw());
        // getValueString adds the thousands dot and pads the amount to two decimals.
        assertEquals("1.234,50", amount.getValueString());
        type(amount, "67");
        // two decimals at most
        assertEquals("1234,56", amount.getText().toString());

        CurrencyNoDecimalEditText whole = new CurrencyNoDecimalEditText(activity, attrs);
        type(whole, "0");
        type(whole, "5");
        // A leading 0 stays the only digit, so the 5 that follows is not accepted.
        assertEquals("0", whole.getText().toString());
        whole.setText("");
        type(whole, "250");
        // This field's getRaw is in cents as well, so 250 gives 25000.
        assertEquals(25000, whole.getRaw());

        PosteToolbar toolbar = ((CodeErrorActivity) activity).getPosteToolbar();
        toolbar.setTitleText("Ricarica");
        toolbar.setLeftAction("Annulla", v -> { });
        assertEquals("Ricarica", ((TextView) toolbar.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, toolbar.findViewById(R.id.tv_left).getVisibility());
        toolbar.setLeftIconAction(R.drawable.crono, v -> { });
        // An icon action replaces the text action, so tv_left is hidden and ib_left is shown.
        assertEquals(View.GONE, toolbar.findViewById(R.id.tv_left).getVisibility());
        assertEquals(View.VISIBLE, toolbar.findViewById(R.id.ib_left).getVisibility());
    }

    @Test
    public void moneyFormatterFormatsAndParsesEuros() {
        // 1234567.891 is rounded to two decimals, with dots between thousands and a comma before
        // the decimals.
        assertEquals("1.234.567,89", MoneyFormatter.formatEuro(1234567.891));
        assertEquals(1055, MoneyFormatter.parseCents("10,55"));
        // Text that cannot be parsed gives 0 instead of throwing.
        assertEquals(0, MoneyFormatter.parseCents("dieci"));
        // The sign is placed after the euro symbol and before the amount; 1250 cents shows as
        // 12,50.
        assertEquals("€-12,50", MoneyFormatter.formatEuroWithSign(RuntimeEnvironment.getApplication(), 1250, "-"));
        assertEquals("Totale 12,50 €", MoneyFormatter.formatLabelledAmount(RuntimeEnvironment.getApplication(), "Totale", 1250));
    }
}
