/*
 * Receives the stable hardware id answer through the zzc override of zzp and completes the pending
 * request by setting a StableHardwareIdResult on the result holder given at construction.
 */
package com.google.android.gms.internal.tapandpay;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.tapandpay.TapAndPay;

final class StableHardwareIdCallback extends zzp {
    private final BaseImplementation.ResultHolder<TapAndPay.GetStableHardwareIdResult> resultHolder;

    public StableHardwareIdCallback(BaseImplementation.ResultHolder<TapAndPay.GetStableHardwareIdResult> resultHolder2) {
        this.resultHolder = resultHolder2;
    }

    @Override
    public final void zzc(Status status, String str) throws RemoteException {
        this.resultHolder.setResult(new StableHardwareIdResult(str, status));
    }
}
