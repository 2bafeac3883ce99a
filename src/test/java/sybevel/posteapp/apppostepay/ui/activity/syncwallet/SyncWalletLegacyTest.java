/*
 * Robolectric tests for the older, container-based versions of the wallet sync screens. open()
 * sets a fragment's arguments, places it in R.id.container through FragmentNavigator and returns
 * what is shown once the main looper has drained, so each step of the request and authorisation
 * flows can be tested alone. Private activity fields are read with ReflectionHelpers to check what
 * a step stored, and qrText decodes a shown QR image with ZXing so its payload can be compared.
 * ButterKnifeClicks.enable() runs before each test, and SyncWalletActivitiesTest calls the same
 * setup.
 */
package sybevel.posteapp.apppostepay.ui.activity.syncwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sybevel.posteapp.apppostepay.RowTaps.tap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

import sybevel.posteapp.apppostepay.ButterKnifeClicks;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.posteid.NumeroCertificato;
import sybevel.posteapp.apppostepay.model.ws.sync_wallet.SyncWalletResponseBody;
import sybevel.posteapp.apppostepay.ui.activity.InsertPosteIdActivityTest;
import sybevel.posteapp.apppostepay.ui.fragment.syncwallet.AutorizzaSyncIntroFragment;
import sybevel.posteapp.apppostepay.ui.fragment.syncwallet.AutorizzaSyncVisualizzaCodeFragment;
import sybevel.posteapp.apppostepay.ui.fragment.syncwallet.RichiestaSyncCreaPosteIdFragment;
import sybevel.posteapp.apppostepay.ui.fragment.syncwallet.RichiestaSyncInsertOTPFragment;
import sybevel.posteapp.apppostepay.ui.fragment.syncwallet.RichiestaSyncSelectPhoneNumberFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;

@RunWith(RobolectricTestRunner.class)
public class SyncWalletLegacyTest {

    @Before
    public void enableClicks() throws Exception {
        ButterKnifeClicks.enable();
    }

    /**
     * Arguments are set before the replace so the fragment has them when created; after the looper
     * drains, the fragment in the container is the one just opened.
     */
    private static Fragment open(FragmentActivity activity, Fragment fragment, Bundle args) {
        fragment.setArguments(args);
        FragmentNavigator.replaceFragment(activity, R.id.container, fragment.getClass().getName(), fragment, true, true);
        return shown(activity);
    }

    /**
     * Idle first so committed transactions have run before the container is read.
     */
    private static Fragment shown(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Idle after the click so that handlers posting to the main looper finish before any
     * assertion.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Copies the drawable's bitmap as ARGB pixels, turns them into luminance, binarises them and
     * decodes one QR code; it throws if the drawable is not a BitmapDrawable or no QR code is
     * found.
     */
    static String qrText(ImageView view) throws Exception {
        Bitmap qr = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
    }

    @Test
    public void theIntroShowsItsTitleAndTextsAndNoNotNowUnlessAsked() {
        // as WalletManager starts it, without the intro flag
        RichiestaSyncActivity activity = Robolectric.buildActivity(RichiestaSyncActivity.class).setup().get();
        // Drain the looper so that the first step is in the container before its texts are read.
        shown(activity);

        assertEquals(activity.getString(R.string.sync_wallet_richiesta_toolbar_title),
                activity.getPosteToolbar().getCenterTextView().getText().toString());
        assertEquals(activity.getString(R.string.sync_wallet_intro_header),
                ((TextView) activity.findViewById(R.id.tv_header)).getText().toString());
        assertEquals(activity.getString(R.string.sync_wallet_intro_desc),
                ((TextView) activity.findViewById(R.id.tv_desc)).getText().toString());
        // Without the intro extra, neither the not-now button nor the link is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.bt_non_ora).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_link).getVisibility());
    }

    @Test
    public void theChosenPhoneNumberIsPassedOnForItsCode() {
        RichiestaSyncActivity activity = Robolectric.buildActivity(RichiestaSyncActivity.class).setup().get();
        NumeroCertificato number = new NumeroCertificato();
        // A masked number with id 7, set through reflection, wrapped in the body that the
        // phone-number step reads under "numeri_certificati".
        number.setTelefono("+39******567");
        ReflectionHelpers.setField(number, "id", 7);
        SyncWalletResponseBody body = new SyncWalletResponseBody();
        body.setNumeriCertificati(Collections.singletonList(number));
        Bundle args = new Bundle();
        args.putSerializable("numeri_certificati", body);
        open(activity, new RichiestaSyncSelectPhoneNumberFragment(), args);

        RecyclerView list = activity.findViewById(R.id.rv_phone_numbers);
        // The list has a single row, for the only number passed.
        View row = list.getChildAt(0);
        assertEquals("+39******567", ((TextView) row.findViewById(R.id.tv_phone_number)).getText().toString());

        // The backend address is a hidden string that decodes to "": the OTP request stops there.
        IllegalArgumentException stop = assertThrows(IllegalArgumentException.class, () -> tap(row));
        // Tapping the row calls DataProvider.sendOtpPosteIDSyncWallet, which throws; the
        // activity's certificate field already holds the very same number instance that was
        // tapped.
        assertTrue(Arrays.toString(stop.getStackTrace()).contains("DataProvider.sendOtpPosteIDSyncWallet"));
        assertSame(number, ReflectionHelpers.getField(activity, "certificate"));
    }

    @Test
    public void theOtpMustHaveItsLengthBeforeItGoesOnToThePosteIdStep() {
        RichiestaSyncActivity activity = Robolectric.buildActivity(RichiestaSyncActivity.class).setup().get();
        Bundle args = new Bundle();
        // The "OTPSMS" argument is "12"; the code the user types is entered in the field
        // separately below.
        args.putString("OTPSMS", "12");
        open(activity, new RichiestaSyncInsertOTPFragment(), args);
        // only the SMS code field: no alias is asked for here
        assertEquals(1, InsertPosteIdActivityTest.shownCount(activity.findViewById(R.id.container), EditText.class));

        // With the field still empty, confirming shows a dialog carrying the validation_otp_durata
        // message.
        click(activity, R.id.bt_confirm_poste_id);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.validation_otp_durata),
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());

        ((EditText) activity.findViewById(R.id.et_confirm_number)).setText("123456");
        // Six digits pass the check, the RichiestaSyncCreaPosteIdFragment step opens, and the
        // activity keeps the typed code in smsOtp.
        click(activity, R.id.bt_confirm_poste_id);
        assertTrue(shown(activity) instanceof RichiestaSyncCreaPosteIdFragment);
        assertEquals("123456", ReflectionHelpers.getField(activity, "smsOtp"));
    }

    @Test
    public void theAuthorisationOpensOnItsRequestAndShowsTheCodeAsItsQrCode() throws Exception {
        SyncWalletResponseBody notification = new SyncWalletResponseBody();
        notification.setDeviceName("Pixel 7");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutorizzaSyncActivity.class)
                .putExtra("notification_autorizza_sync", notification);
        AutorizzaSyncActivity activity = Robolectric.buildActivity(AutorizzaSyncActivity.class, intent).setup().get();
        // The notification extra opens the activity on the intro step, with the device name in its
        // title.
        Fragment intro = shown(activity);
        assertTrue(intro instanceof AutorizzaSyncIntroFragment);
        assertEquals(activity.getString(R.string.sync_wallet_autorizza_dispositivo),
                activity.getPosteToolbar().getCenterTextView().getText().toString());
        assertTrue(((TextView) intro.getView().findViewById(R.id.tv_title)).getText().toString().contains("Pixel 7"));
        Bundle args = new Bundle();
        args.putString("autorizza_sync_codice", "A1B2C3");
        args.putString("autorizza_sync_device", "Pixel 7");
        // Open the QR step directly with the code and device name that the code step would hand
        // on.
        View screen = open(activity, new AutorizzaSyncVisualizzaCodeFragment(), args).getView();

        assertTrue(((TextView) screen.findViewById(R.id.tv_title)).getText().toString().contains("Pixel 7"));
        assertEquals("A1B2C3", qrText(screen.findViewById(R.id.iv_qrcode)));

        // bt_close finishes the activity.
        screen.findViewById(R.id.bt_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theQrReaderReturnsTheCodeItReads() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RichiestaSyncQrReaderActivity.class)
                .putExtra("richiedi_sync_device", "Pixel 7");
        RichiestaSyncQrReaderActivity activity = Robolectric.buildActivity(RichiestaSyncQrReaderActivity.class, intent).setup().get();
        // The "richiedi_sync_device" extra names the device in the reader's title.
        assertTrue(((TextView) activity.findViewById(R.id.tv_qrtitle)).getText().toString().contains("Pixel 7"));
        activity.findViewById(R.id.tv_help).performClick();
        // The help link starts RichiestaSyncHelpActivity.
        assertEquals(RichiestaSyncHelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A camera frame's detections reach the detector's processor (no detection engine here).
        Barcode barcode = new Barcode();
        // Only displayValue is set, and the result below shows that it is the value handed back.
        barcode.displayValue = "QR-42";
        SparseArray<Barcode> found = new SparseArray<>();
        found.put(1, barcode);
        // The processor is reached through private fields, from the activity's cameraSource to its
        // detector and then its processor, so detections can be delivered without a camera.
        Object camera = ReflectionHelpers.getField(activity, "cameraSource");
        Detector<Barcode> detector = ReflectionHelpers.getField(camera, "detector");
        Detector.Processor<Barcode> processor = ReflectionHelpers.getField(detector, "processor");
        // One detection under key 1; the looper is drained next so that any work the processor
        // posted has run.
        processor.receiveDetections(new Detector.Detections<>(found));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The read value comes back under "EXTRA_SYNC_QRCODE" with RESULT_OK, and the reader
        // closes.
        assertEquals("QR-42", shadowOf(activity).getResultIntent().getStringExtra("EXTRA_SYNC_QRCODE"));
    }
}
