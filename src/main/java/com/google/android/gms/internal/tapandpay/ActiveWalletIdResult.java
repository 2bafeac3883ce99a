/*
 * Holds a Status and an active wallet id string in final fields and returns them as
 * TapAndPay.GetActiveWalletIdResult; ActiveWalletIdCallback builds it from the service answer.
 */
package com.google.android.gms.internal.tapandpay;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.TapAndPay;

final class ActiveWalletIdResult implements TapAndPay.GetActiveWalletIdResult {
    private final String activeWalletId;
    private final Status status;

    public ActiveWalletIdResult(Status status2, String str) {
        this.status = status2;
        this.activeWalletId = str;
    }

    @Override
    public final String getActiveWalletId() {
        return this.activeWalletId;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
