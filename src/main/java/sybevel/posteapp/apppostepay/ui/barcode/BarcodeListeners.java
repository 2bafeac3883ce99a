package sybevel.posteapp.apppostepay.ui.barcode;

import com.google.android.gms.vision.barcode.Barcode;

/**
 * Listeners of the barcode readers.
 */
public class BarcodeListeners {

    /**
     * Told of each barcode that the detector finds, on the main thread.
     */
    public interface BarcodeListener {
        void onBarcodeDetected(Barcode barcode);
    }
}
