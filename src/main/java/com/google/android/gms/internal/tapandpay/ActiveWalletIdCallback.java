/*
 * Receives the active wallet id answer through the zzb override of zzp and completes the pending
 * request by setting an ActiveWalletIdResult on the result holder given at construction.
 */
package com.google.android.gms.internal.tapandpay;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.tapandpay.TapAndPay;

final class ActiveWalletIdCallback extends zzp {
    private final BaseImplementation.ResultHolder<TapAndPay.GetActiveWalletIdResult> resultHolder;

    public ActiveWalletIdCallback(BaseImplementation.ResultHolder<TapAndPay.GetActiveWalletIdResult> resultHolder2) {
        this.resultHolder = resultHolder2;
    }

    /**
     * Builds a fresh result from both arguments, keeping status first as the result constructor
     * expects.
     */
    @Override
    public final void zzb(Status status, String str) throws RemoteException {
        this.resultHolder.setResult(new ActiveWalletIdResult(status, str));
    }
}
