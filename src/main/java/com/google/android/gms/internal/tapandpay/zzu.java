/*
 * Follows the same flow as zzt but calls the service's five-argument zza. It passes the stored
 * token, mode, reference and flags in constructor order, followed by a zzq wrapping the activity
 * and request code.
 */
package com.google.android.gms.internal.tapandpay;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.TapAndPay;

final class zzu extends TapAndPay.zzb {
    private final Activity activity;
    private final int requestCode;
    private final int token;
    private final String mode;
    private final String reference;
    private final int flags;

    zzu(zzr tapAndPayApi, GoogleApiClient googleApiClient, Activity activity, int requestCode, int token, String mode, String reference, int flags) {
        super(googleApiClient);
        this.activity = activity;
        this.requestCode = requestCode;
        this.token = token;
        this.mode = mode;
        this.reference = reference;
        this.flags = flags;
    }

    @Override
    protected final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        ((zzo) anyClient).getService().zza(this.token, this.mode, this.reference, this.flags, new zzq(this.activity, this.requestCode));
        // Set once zza returns, without waiting for anything zzq may later receive; skipped if zza
        // throws RemoteException.
        setResult(Status.RESULT_SUCCESS);
    }
}
