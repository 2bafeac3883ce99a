package com.google.android.gms.internal.tapandpay;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.Status;

/**
 * Answer to a call that needs a screen of the service: a status with a resolution opens that
 * screen for the activity's result under the request code.
 */
final class zzq extends zzp {
    private final Activity activity;
    private final int requestCode;

    zzq(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void zza(Status status, Bundle bundle) {
        if (status.hasResolution()) {
            try {
                status.startResolutionForResult(activity, requestCode);
            } catch (IntentSender.SendIntentException e) {
                Log.w("TapAndPay", "Could not start the resolution", e);
            }
        } else {
            Log.w("TapAndPay", "No resolution to start: " + status);
        }
    }
}
