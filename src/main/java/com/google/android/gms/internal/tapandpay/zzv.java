package com.google.android.gms.internal.tapandpay;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.TapAndPay;

final class zzv extends TapAndPay.zza {
    @Override
    protected final Result createFailedResult(Status status) {
        // Failure wraps the Status in an ActiveWalletIdResult whose second value is null, so code reading that
        // value must handle null.
        return new ActiveWalletIdResult(status, null);
    }

    zzv(zzr tapAndPayApi, GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    /**
     * Unlike zzt and zzu, no result is set here. Completion is left to the ActiveWalletIdCallback built around this
     * call.
     */
    @Override
    protected final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        ((zzo) anyClient).getService().zzb(new ActiveWalletIdCallback(this));
    }
}
