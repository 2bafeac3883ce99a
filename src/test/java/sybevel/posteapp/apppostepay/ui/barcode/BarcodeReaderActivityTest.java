/*
 * Checks how the barcode reader handles a scanned bill code, which depends on how it was opened.
 * When a bill form started it for a result, a code that parses as a bill finishes the reader with
 * RESULT_OK and the parsed Product under "barcode". Text that does not parse leaves the reader
 * open. When nothing is waiting for a result, the reader starts the bill form itself and passes
 * the alias and the parsed Product under "bollettinoScan".
 */
package sybevel.posteapp.apppostepay.ui.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.google.android.gms.vision.barcode.Barcode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import sybevel.posteapp.apppostepay.ui.activity.bollettino.CompilaBollettinoActivity;
import sybevel.posteapp.paymentsengine.model.Product;

@RunWith(RobolectricTestRunner.class)
public class BarcodeReaderActivityTest {

    /** 50-character bill code: client code, account, amount in cents and type 896. */
    static final String CODE = "18" + "123456789012345678" + "12" + "000012345678" + "10" + "0000012550" + "3" + "896";

    /**
     * Both rawValue and displayValue get the same text, so the test gives the same answer
     * whichever field the reader parses.
     */
    static Barcode read(String value) {
        Barcode barcode = new Barcode();
        barcode.rawValue = value;
        barcode.displayValue = value;
        return barcode;
    }

    @Test
    public void readBillGoesBackToTheFormThatAskedForIt() {
        ActivityController<BarcodeReaderActivity> controller = Robolectric.buildActivity(BarcodeReaderActivity.class);
        // The calling activity is set on the shadow before setup, so it is already known when the
        // lifecycle runs and the reader takes the return-a-result path.
        shadowOf(controller.get()).setCallingActivity(new ComponentName("sybevel.posteapp.apppostepay", CompilaBollettinoActivity.class.getName()));
        BarcodeReaderActivity activity = controller.setup().get();

        activity.onBarcodeDetected(read("not a bill"));
        // A string that does not parse as a bill must not close the reader, so the next frame can
        // still be scanned.
        assertFalse(activity.isFinishing());

        activity.onBarcodeDetected(read(CODE));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Product bill = (Product) shadowOf(activity).getResultIntent().getSerializableExtra("barcode");
        // The amount field "0000012550" is read as 12550 cents, which is 125,50.
        assertEquals(12550L, bill.getAmount());
        assertEquals("000012345678", bill.getPayeeAccount());
        assertEquals("896", bill.getDocType());
    }

    @Test
    public void readBillOpensTheBillForm() {
        Intent start = new Intent().putExtra("alias", "A1");
        BarcodeReaderActivity activity = Robolectric.buildActivity(BarcodeReaderActivity.class, start).setup().get();

        activity.onBarcodeDetected(read(CODE));

        // No calling activity was set here, so the reader starts the next screen instead of
        // setting a result.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompilaBollettinoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A1", next.getStringExtra("alias"));
        assertEquals("123456789012345678", ((Product) next.getSerializableExtra("bollettinoScan")).getClientCode());
    }
}
