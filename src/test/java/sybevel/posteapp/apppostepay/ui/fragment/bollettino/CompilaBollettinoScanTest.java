/*
 * Checks that a bill parsed by BollettinoParser, passed to the bill form under "bollettinoScan",
 * fills the code, account and amount fields when the form opens.
 */
package sybevel.posteapp.apppostepay.ui.fragment.bollettino;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.activity.bollettino.CompilaBollettinoActivity;
import sybevel.posteapp.paymentsengine.utils.BollettinoParser;
import sybevel.posteapp.postelibrary.utils.MoneyFormatter;

@RunWith(RobolectricTestRunner.class)
public class CompilaBollettinoScanTest {

    @Test
    public void scannedCodeFillsTheBillForm() {
        // This is the same 50-character layout as the code in the barcode reader test.
        String code = "18" + "123456789012345678" + "12" + "000012345678" + "10" + "0000012550" + "3" + "896";
        // The bill is parsed here directly, so the test covers only how the form fills itself and
        // not the scanner.
        Intent start = new Intent().putExtra("alias", "A1").putExtra("bollettinoScan", BollettinoParser.parse(code));
        CompilaBollettinoActivity activity = Robolectric.buildActivity(CompilaBollettinoActivity.class, start).setup().get();
        // The main looper is drained, so fields filled by posted work are already set before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("123456789012345678", ((EditText) activity.findViewById(R.id.et_codice)).getText().toString());
        assertEquals("000012345678", ((EditText) activity.findViewById(R.id.et_conto_corrente)).getText().toString());
        // The expected amount is built with the same MoneyFormatter from 12550 cents, so the test
        // follows the formatter's locale output rather than a fixed string.
        assertEquals(MoneyFormatter.formatAmountPlain(activity, 12550), ((EditText) activity.findViewById(R.id.et_importo)).getText().toString());
    }
}
