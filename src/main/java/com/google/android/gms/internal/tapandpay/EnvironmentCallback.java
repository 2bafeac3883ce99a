/*
 * Receives the environment answer through the zzd(Status, String) override of zzp and completes
 * the pending request by setting an EnvironmentResult on the result holder given at construction.
 */
package com.google.android.gms.internal.tapandpay;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.tapandpay.TapAndPay;

final class EnvironmentCallback extends zzp {
    private final BaseImplementation.ResultHolder<TapAndPay.GetEnvironmentResult> resultHolder;

    public EnvironmentCallback(BaseImplementation.ResultHolder<TapAndPay.GetEnvironmentResult> resultHolder2) {
        this.resultHolder = resultHolder2;
    }

    @Override
    public final void zzd(Status status, String str) throws RemoteException {
        // Argument order flips here: the result constructor takes the string first, then the
        // status.
        this.resultHolder.setResult(new EnvironmentResult(str, status));
    }
}
