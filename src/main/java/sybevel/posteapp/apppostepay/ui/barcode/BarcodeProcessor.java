/*
 * Factory the vision MultiProcessor calls to build a tracker for each barcode it starts following.
 * Each tracker reacts only to the first sighting and posts it through a main-looper Handler. The
 * listener therefore runs on the UI thread, whatever thread delivered the frame.
 */
package sybevel.posteapp.apppostepay.ui.barcode;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Gives the MultiProcessor one tracker per barcode; each new barcode is handed to the listener on
 * the main thread.
 */
public class BarcodeProcessor implements MultiProcessor.Factory<Barcode> {

    private final BarcodeListeners.BarcodeListener listener;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread builds
     * this processor.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BarcodeProcessor(BarcodeListeners.BarcodeListener listener) {
        this.listener = listener;
    }

    @Override
    public Tracker<Barcode> create(Barcode barcode) {
        return new Tracker<Barcode>() {
            // Only onNewItem is overridden, and later updates of the same tracked barcode fall to
            // Tracker's no-op defaults. A barcode that stays in view is reported once, not on
            // every frame.
            @Override
            public void onNewItem(int id, final Barcode item) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onBarcodeDetected(item);
                    }
                });
            }
        };
    }
}
