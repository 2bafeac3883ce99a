package com.google.android.gms.internal.tapandpay;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.tapandpay.TapAndPay;

final class zzs extends TapAndPay.zza {
    private final ListenerHolder listenerHolder;

    zzs(zzr tapAndPayApi, GoogleApiClient googleApiClient, ListenerHolder listenerHolder) {
        super(googleApiClient);
        this.listenerHolder = listenerHolder;
    }

    @Override
    public final Result createFailedResult(Status status) {
        // Status implements Result, so the failure value is the Status itself, unchanged.
        return status;
    }

    /**
     * Assumes the client is a zzo whose service is a zzk. Any other type fails with
     * ClassCastException. The listener holder is passed on inside the DataChangedCallback.
     */
    @Override
    protected final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        ((zzo) anyClient).getService().zza(new DataChangedCallback(this, this.listenerHolder));
    }
}
