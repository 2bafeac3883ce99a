// Stand-in for play-services-vision's BarcodeDetector (com.google.android.gms.vision.barcode): no detection engine on this machine, so it is never operational and finds nothing.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

public class BarcodeDetector extends Detector<Barcode> {
    @Override
    public boolean isOperational() {
        return false;
    }

    @Override
    public SparseArray<Barcode> detect(Frame frame) {
        return new SparseArray<>();
    }

    public static class Builder {
        public Builder(Context context) {
        }

        /** The formats to look for; with no engine here, none is found whatever they are. */
        public Builder setBarcodeFormats(int formats) {
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector();
        }
    }
}
