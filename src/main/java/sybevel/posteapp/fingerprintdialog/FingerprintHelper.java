/*
 * Hands out the support-library fingerprint manager for a given context; it is a one-line wrapper.
 */
package sybevel.posteapp.fingerprintdialog;

import android.content.Context;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

/**
 * Access to the device's fingerprint reader.
 */
public class FingerprintHelper {

    public FingerprintManagerCompat getFingerprintManager(Context context) {
        return FingerprintManagerCompat.from(context);
    }
}
