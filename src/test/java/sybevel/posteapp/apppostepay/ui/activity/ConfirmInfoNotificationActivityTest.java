/*
 * Checks that ConfirmInfoNotificationActivity, given a notification parsed from JSON, shows the
 * code label and a QR image that decodes back to the same code. NATIVE graphics mode makes
 * Robolectric draw real bitmap pixels, which the ZXing reader needs in order to decode.
 */
package sybevel.posteapp.apppostepay.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.notification.EseguiInformativaBodyResponse;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConfirmInfoNotificationActivityTest {

    @Test
    public void showsTheCodeAndItsQrCode() throws Exception {
        // showCodice is true, so the code label and its QR image are expected on screen.
        EseguiInformativaBodyResponse notification = new Gson().fromJson(
                "{\"codice\":\"PX-2024-77\",\"showCodice\":true,\"titolo\":\"Ritiro\"}", EseguiInformativaBodyResponse.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmInfoNotificationActivity.class)
                .putExtra("notification", notification);
        ConfirmInfoNotificationActivity activity = Robolectric.buildActivity(ConfirmInfoNotificationActivity.class, intent).setup().get();

        // The label is the prefix "Codice:" followed by the code, with no space between.
        assertEquals("Codice:PX-2024-77", ((TextView) activity.findViewById(R.id.tv_code)).getText().toString());
        // The image view must hold a BitmapDrawable, or the cast fails.
        Bitmap qr = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // getPixels fills one int per pixel, row by row, with a stride equal to the width;
        // RGBLuminanceSource reads that array, HybridBinarizer reduces it to black and white, and
        // QRCodeReader decodes the result.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals("PX-2024-77", decoded);
    }
}
