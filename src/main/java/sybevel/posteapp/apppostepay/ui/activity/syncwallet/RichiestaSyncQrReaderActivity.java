package sybevel.posteapp.apppostepay.ui.activity.syncwallet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;
import java.util.Locale;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.barcode.BarcodeListeners;
import sybevel.posteapp.apppostepay.ui.barcode.BarcodeProcessor;
import sybevel.posteapp.apppostepay.ui.camera.CameraSource;
import sybevel.posteapp.apppostepay.ui.camera.CameraSourcePreview;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;

/**
 * QR scanner for device sync. It returns the decoded text to the caller under "EXTRA_SYNC_QRCODE"
 * with RESULT_OK. Back and the toolbar cancel button both return RESULT_CANCELED with an empty
 * Intent.
 */
public class RichiestaSyncQrReaderActivity extends BaseActivity implements BarcodeListeners.BarcodeListener {

    //==============================================================================================
    // Attributes
    //==============================================================================================
    private static final String TAG = RichiestaSyncQrReaderActivity.class.getSimpleName();

    private CameraSourcePreview preview;
    /**
     * Built once in onCreate and started by preview on every onResume. It is set to null if a
     * start fails, and after that later resumes skip the camera entirely.
     */
    private CameraSource cameraSource;

    //==============================================================================================
    // Callbacks
    //==============================================================================================
    @Override
    public void onCreate(Bundle icicle) {
        LogKt.info(TAG, "onCreate");
        super.onCreate(icicle);

        setupToolbar();

        CustomTextView tvTitle = findViewById(R.id.tv_qrtitle);

        preview = findViewById(R.id.preview);

        findViewById(R.id.tv_help).setOnClickListener(view -> {
            startActivity(new Intent(RichiestaSyncQrReaderActivity.this, RichiestaSyncHelpActivity.class));
        });

        // The title format receives the "richiedi_sync_device" extra, and everything from that
        // value to the end of the string is made bold. For example, if the value begins at index
        // 12 of a 30-char title, the span covers 12..30.
        if (getIntent() != null) {
            String flavor = getIntent().getStringExtra("richiedi_sync_device");
            String rawString = String.format(Locale.ITALY, getString(R.string.sync_wallet_qrreader_title), flavor);

            // A missing extra makes indexOf(null) throw, and a value absent from the formatted
            // title gives -1 and a rejected span. Either way the catch shows the unstyled title.
            try {
                SpannableString spannableString = new SpannableString(rawString);
                int startIndex = rawString.indexOf(flavor);
                int endIndex = rawString.length();
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvTitle.setText(spannableString);
            } catch (Exception e) {
                LogKt.error(TAG, "Exception", e);
                tvTitle.setText(rawString);
            }
        } else {
            finish();
        }

        // Only builds the detector and camera source, with autofocus on and flash off. The camera
        // is started later, in onResume.
        startDetector(true, false);

        ReportController.sendReport("abilita_prodotto/abilita_dispositivo/inserisci_codice.app", "Abilita prodotto in app-abilita dispositivo-inserisci codice", ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.si_n", "abilita_dispositivo"),
                new KeyValuePair("WT.si_x", "3"),
                new KeyValuePair("WT.cg_n", "Onboarding prodotti"));
    }

    /**
     * Paired with onPause and onDestroy: stop on every pause, release once on destroy. Each resume
     * restarts the same camera source.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (preview != null)
            preview.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (preview != null) {
            preview.release();
        }
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super finishes the activity, or the caller would not
        // receive it.
        setResult(RESULT_CANCELED, new Intent());
        super.onBackPressed();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_qr_reader;
    }

    @Override
    protected int getPosteToolbarId() {
        return R.id.toolbar;
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }

    @Override
    protected int getToolbarShadowId() {
        return 0;
    }

    /**
     * Returns the code's display value as it was read and closes the screen. The caller decides
     * what the text means.
     */
    @Override
    public void onBarcodeDetected(Barcode barcode) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("EXTRA_SYNC_QRCODE", barcode.displayValue);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * The toolbar is optional here. Without it there is no cancel button, but the back key still
     * cancels.
     */
    private void setupToolbar() {
        if (getPosteToolbar() == null) {
            return;
        }

        getPosteToolbar().setTitleText(getString(R.string.sync_wallet_richiesta_toolbar_title));
        getPosteToolbar().setLeftActionWithColor(R.string.annulla, (v) -> {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        }, ContextCompat.getColor(this, R.color.TextGrey1));
        getPosteToolbar().setToolbarVisible(true);
    }

    @SuppressLint("InlinedApi")
    private void startDetector(boolean autoFocus, boolean useFlash) {
        Context context = getApplicationContext();

        // A barcode detector is created to find QR codes. An associated multi-processor instance
        // is set to receive the barcode detection results. The factory is used by the
        // multi-processor to create a separate tracker instance for each barcode.
        BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(context).setBarcodeFormats(Barcode.QR_CODE).build();
        // The processor creates a tracker per detected barcode, and detections reach
        // onBarcodeDetected through this listener.
        BarcodeProcessor barcodeFactory = new BarcodeProcessor(this);
        BarcodeDetector.Processor processor = new MultiProcessor.Builder<>(barcodeFactory).build();
        barcodeDetector.setProcessor(processor);

        // Check if the detector is ready to operate.
        if (!barcodeDetector.isOperational()) {
            // Note: The first time that an app using the barcode or face API is installed on a
            // device, GMS will download a native libraries to the device in order to do detection.
            // Usually this completes before the app is run for the first time.  But if that
            // download has not yet completed, then the above call will not detect any barcodes
            // and/or faces.
            //
            // isOperational() can be used to check if the required native libraries are currently
            // available.  The detectors will automatically become operational once the library
            // downloads complete on device.
            Log.w(TAG, "Detector dependencies are not yet available.");

            // Check for low storage.  If there is low storage, the native library will not be
            // downloaded, so detection will not become operational.
            IntentFilter lowStorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            // Registering a null receiver only returns the current sticky broadcast. A non-null
            // result therefore means the low-storage state is in effect. This is only logged, and
            // setup continues.
            boolean lowStorage = registerReceiver(null, lowStorageFilter) != null;

            if (lowStorage) {
                Log.w(TAG, "lowStorage");
            }
        }

        // Creates the camera source with a preview size matching the screen.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The preview size is requested from the screen size in pixels, e.g. 1080x1920 on such a
        // display.
        CameraSource.Builder builder = new CameraSource.Builder(getApplicationContext(), barcodeDetector)
                .setFacing(0)
                .setRequestedPreviewSize(metrics.widthPixels, metrics.heightPixels)
                .setRequestedFps(24.0f);

        // Make sure that auto focus is an available option.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Null is passed when autofocus is off, and likewise for flash when useFlash is false.
            builder = builder.setFocusMode(autoFocus ? "continuous-picture" : null);
        }

        cameraSource = builder.setFlashMode(useFlash ? "torch" : null).build();
    }

    /**
     * SecurityException is not caught here, so it propagates into onResume.
     */
    private void startPreview() throws SecurityException {

        // check that the device has play services available.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                getApplicationContext());

        // The Play Services error dialog is shown, but the camera start below is still attempted.
        if (code != ConnectionResult.SUCCESS) {
            Dialog dlg = GoogleApiAvailability.getInstance().getErrorDialog(this, code, 9001);
            dlg.show();
        }

        if (cameraSource != null) {
            try {
                // Stopping and dropping the source after an IOException means later resumes do not
                // retry the same broken start.
                preview.start(cameraSource);
            } catch (IOException e) {
                Log.e(TAG, "Unable to start camera source.", e);
                cameraSource.stop();
                cameraSource = null;
            }
        }
    }
}
