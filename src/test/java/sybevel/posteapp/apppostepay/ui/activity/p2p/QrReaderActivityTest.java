/*
 * Checks with Robolectric that handing a barcode to the QR reader finishes the screen with
 * RESULT_OK and returns the barcode's display value in the "qrcode" extra of the result intent.
 */
package sybevel.posteapp.apppostepay.ui.activity.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.vision.barcode.Barcode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QrReaderActivityTest {

    @Test
    public void readCodeIsPassedOnToTheCaller() {
        // setup() takes the activity through its full start-up lifecycle, so the detection
        // callback runs on a live, resumed screen.
        QrReaderActivity activity = Robolectric.buildActivity(QrReaderActivity.class).setup().get();
        Barcode barcode = new Barcode();
        barcode.displayValue = "mario.rossi";

        activity.onBarcodeDetected(barcode);

        // The shadow exposes the result code and intent stored before finishing, which the
        // activity itself does not expose for reading.
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("mario.rossi", shadow.getResultIntent().getStringExtra("qrcode"));
    }
}
