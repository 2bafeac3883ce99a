/*
 * Runs one stable hardware id request: doExecute casts the connected client to zzo, calls zzd on
 * its service and passes itself, wrapped in a StableHardwareIdCallback, as the result holder the
 * answer completes. On failure createFailedResult gives a StableHardwareIdResult with the failure
 * status and a null id.
 */
package com.google.android.gms.internal.tapandpay;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.TapAndPay;

final class GetStableHardwareIdOperation extends TapAndPay.zza {
    GetStableHardwareIdOperation(zzr tapAndPayApi, GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override
    protected final Result createFailedResult(Status status) {
        return new StableHardwareIdResult(null, status);
    }

    @Override
    protected final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        ((zzo) anyClient).getService().zzd(new StableHardwareIdCallback(this));
    }
}
