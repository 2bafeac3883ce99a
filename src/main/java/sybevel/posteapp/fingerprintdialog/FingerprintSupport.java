/*
 * Two static checks of the fingerprint reader: whether the hardware is present and whether at
 * least one fingerprint is enrolled. A null context gives false for both instead of an exception.
 */
package sybevel.posteapp.fingerprintdialog;

import android.content.Context;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

/**
 * Whether the device can read fingerprints.
 */
public class FingerprintSupport {

    private FingerprintSupport() {
    }

    public static boolean isHardwareAvailable(Context context) {
        return context != null && FingerprintManagerCompat.from(context).isHardwareDetected();
    }

    public static boolean hasEnrolledFingerprints(Context context) {
        return context != null && FingerprintManagerCompat.from(context).hasEnrolledFingerprints();
    }
}
