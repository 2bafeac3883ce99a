/*
 * Receives the token status answer through the zza override of zzp and completes the pending
 * request by setting a TokenStatusResult, built from the status and the TokenStatus object, on the
 * result holder given at construction.
 */
package com.google.android.gms.internal.tapandpay;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.tapandpay.TapAndPay;
import com.google.android.gms.tapandpay.firstparty.TokenStatus;

final class TokenStatusCallback extends zzp {
    private final BaseImplementation.ResultHolder<TapAndPay.GetTokenStatusResult> resultHolder;

    public TokenStatusCallback(BaseImplementation.ResultHolder<TapAndPay.GetTokenStatusResult> resultHolder2) {
        this.resultHolder = resultHolder2;
    }

    /**
     * Builds a fresh result from both arguments, status first as the result constructor expects.
     */
    @Override
    public final void zza(Status status, TokenStatus tokenStatus) throws RemoteException {
        this.resultHolder.setResult(new TokenStatusResult(status, tokenStatus));
    }
}
