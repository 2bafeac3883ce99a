/*
 * Asks the service, through the client cast to zzo, to run zzc with a zzq built from the stored
 * activity and request code, then marks the operation successful.
 */
package com.google.android.gms.internal.tapandpay;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.TapAndPay;

final class zzt extends TapAndPay.zzb {
    private final Activity activity;
    private final int requestCode;

    zzt(zzr tapAndPayApi, GoogleApiClient googleApiClient, Activity activity, int requestCode) {
        super(googleApiClient);
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    protected final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        ((zzo) anyClient).getService().zzc(new zzq(this.activity, this.requestCode));
        // Success is set as soon as zzc returns; if zzc throws RemoteException, no result is set
        // here.
        setResult(Status.RESULT_SUCCESS);
    }
}
