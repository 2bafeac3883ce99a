/*
 * Scans a QR code with the camera and returns its text to the caller. onCreate builds a detector
 * limited to QR codes. It is wired through a MultiProcessor to a BarcodeProcessor given this
 * activity as listener, and a CameraSource sized to the screen. onResume starts the preview,
 * onPause stops it and onDestroy releases it. A detected code goes into the result under "qrcode"
 * with RESULT_OK, and the activity then finishes.
 */
package sybevel.posteapp.apppostepay.ui.activity.p2p;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.barcode.BarcodeListeners;
import sybevel.posteapp.apppostepay.ui.barcode.BarcodeProcessor;
import sybevel.posteapp.apppostepay.ui.camera.CameraSource;
import sybevel.posteapp.apppostepay.ui.camera.CameraSourcePreview;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;
import sybevel.posteapp.postelibrary.utils.view.PosteToolbar;

public class QrReaderActivity extends BaseActivity implements BarcodeListeners.BarcodeListener {

    private static final String TAG = QrReaderActivity.class.getName();
    private CameraSource cameraSource;
    private CameraSourcePreview cameraPreview;

    private PosteToolbar toolbar2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The toolbar is looked up directly into toolbar2, and getPosteToolbarId below returns 0.
        toolbar2 = (PosteToolbar) findViewById(R.id.toolbar);
        cameraPreview = (CameraSourcePreview) findViewById(R.id.preview);
        // Continuous autofocus is on and the torch is off. The camera source is built once here
        // and reused on every resume.
        createCameraSource(true, false);
    }

    public void setToolbarTitle(String string) {
        toolbar2.setTitleText(string);
    }

    @Override
    public void onBarcodeDetected(Barcode barcode) {
        Intent intent = new Intent();
        // Only displayValue is returned, and the activity ends right after the result is set.
        intent.putExtra("qrcode", barcode.displayValue);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @SuppressLint("InlinedApi")
    private void createCameraSource(boolean autoFocus, boolean useFlash) {
        Context context = getApplicationContext();

        BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(context)
                .setBarcodeFormats(Barcode.QR_CODE)
                .build();
        BarcodeProcessor tracker = new BarcodeProcessor(this);
        barcodeDetector.setProcessor(
                new MultiProcessor.Builder<>(tracker).build());

        // When the detector is not yet operational, the code only logs it and checks the
        // storage-low broadcast to log that too. The camera source is still built.
        if (!barcodeDetector.isOperational()) {
            Log.w(TAG, "Detector dependencies are not yet available.");
            {
                IntentFilter lowstorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
                // registerReceiver with a null receiver registers nothing and returns the current
                // sticky intent, so a non-null result means storage is low right now.
                boolean hasLowStorage = registerReceiver(null, lowstorageFilter) != null;
                if (hasLowStorage) {
                    Log.w(TAG, "lowStorage");
                }
            }
        }

        // The requested preview size is the full screen size in pixels, at 24 frames per second.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        CameraSource.Builder builder = new CameraSource.Builder(getApplicationContext(), barcodeDetector)
                .setFacing(0)
                .setRequestedPreviewSize(metrics.widthPixels, metrics.heightPixels)
                .setRequestedFps(24.0f);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // A null focus mode is passed when autoFocus is false, and the same happens for flash
            // below when useFlash is false.
            builder = builder.setFocusMode(autoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : null);
        }

        cameraSource = builder.setFlashMode(useFlash ? Camera.Parameters.FLASH_MODE_TORCH : null).build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.read_mio_qr_code));
        startCameraSource();
        toolbar2.setRightAction(R.string.chiudi, view -> closeActivity(view));
    }

    private void closeActivity(View view) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cameraPreview != null) {
            cameraPreview.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cameraPreview != null) {
            cameraPreview.release();
        }
    }

    private void startCameraSource() throws SecurityException {
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext());
        // Missing or unusable Play Services only shows the error dialog. The method still goes on
        // to try starting the camera.
        if (code != ConnectionResult.SUCCESS) {
            Dialog dlg = GoogleApiAvailability.getInstance().getErrorDialog(this, code, 9001);
            dlg.show();
        }

        if (cameraSource != null) {
            try {
                // Runs on every resume; onPause stops the preview so it can be started again here.
                cameraPreview.start(cameraSource);
            } catch (IOException e) {
                Log.e(TAG, "Unable to start camera source.", e);
                // After a failed start, the source is released and set to null, so later resumes
                // skip starting until onCreate builds a new one.
                cameraSource.release();
                cameraSource = null;
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_qr_code_reader;
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }

    @Override
    protected int getToolbarShadowId() {
        return 0;
    }

    @Override
    protected int getPosteToolbarId() {
        return 0;
    }
}
