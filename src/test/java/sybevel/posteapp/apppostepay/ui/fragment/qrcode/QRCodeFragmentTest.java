/*
 * Signs in through the PaymentSession rule, puts an alias and a phone number on the wallet, opens
 * MainActivity and reaches the personal QR screen through the drawer. The test checks both texts,
 * then decodes the displayed bitmap with ZXing, so the image itself must encode the alias. The
 * after method clears the recorded wallet load so it does not carry over into later tests.
 */
package sybevel.posteapp.apppostepay.ui.fragment.qrcode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sybevel.posteapp.apppostepay.AppPrefs;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.ui.activity.MainActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession;
import sybevel.posteapp.apppostepay.utils.postepay.ActionThrottle;

@RunWith(RobolectricTestRunner.class)
public class QRCodeFragmentTest {

    /** Signed in with an associated wallet. */
    @Rule
    public PaymentSession session = new PaymentSession();

    @After
    public void forgetTheWalletLoad() {
        // The test records the wallet screen as loaded; this undoes that whether the test passed
        // or failed.
        ActionThrottle.clearScreen(ActionThrottle.ScreenKey.REC_WALLET);
    }

    @Test
    public void myQrCodeShowsTheWalletAliasEncoded() throws Exception {
        WalletManager.getWallet().setAliasWallet("mario.rossi");
        WalletManager.getWallet().setTelefono("3331234567");
        AppPrefs.getInstance(PostePayApplication.getInstance()).setLoggedUsername("mario.rossi");
        // a wallet just loaded; the QR screen needs no card, and with none the home asks for no movements
        PostePayApplication.getInstance().setCards(new ArrayList<>());
        ActionThrottle.recordScreen(ActionThrottle.ScreenKey.REC_WALLET);
        // onResume asks the backend for the unread count (hidden, empty address): driven up to visible
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).visible().get();
        // idleFor advances the main looper by 60 ms and runs tasks due within that time, delayed
        // ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));

        activity.drawerFragment.openDrawer();
        activity.findViewById(R.id.my_qr).performClick();
        // Another 60 ms, so work posted by the tap has run before the views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));

        assertEquals("mario.rossi", ((TextView) activity.findViewById(R.id.tv_alias)).getText().toString());
        assertEquals("3331234567", ((TextView) activity.findViewById(R.id.tv_numero)).getText().toString());
        // The image is read back from the ImageView's drawable, which must be a BitmapDrawable or
        // the cast fails.
        Bitmap qr = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The pixels are copied row by row into an array of width times height; RGBLuminanceSource
        // turns them into luminance and HybridBinarizer into the black and white matrix the reader
        // scans.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        // decode throws when it finds no QR code, which fails the test; the phone number appears
        // only as text, while the full decoded content must equal the alias.
        assertEquals("mario.rossi", new QRCodeReader().decode(image).getText());
    }
}
