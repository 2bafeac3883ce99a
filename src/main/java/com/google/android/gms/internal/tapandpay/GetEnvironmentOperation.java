/*
 * Runs one environment request: doExecute casts the connected client to zzo, calls zze on its
 * service and passes itself, wrapped in an EnvironmentCallback, as the result holder the answer
 * completes. On failure createFailedResult gives an EnvironmentResult with the failure status and
 * a null environment.
 */
package com.google.android.gms.internal.tapandpay;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.TapAndPay;

final class GetEnvironmentOperation extends TapAndPay.zza {
    GetEnvironmentOperation(zzr tapAndPayApi, GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override
    protected final Result createFailedResult(Status status) {
        return new EnvironmentResult(null, status);
    }

    @Override
    protected final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        ((zzo) anyClient).getService().zze(new EnvironmentCallback(this));
    }
}
