/*
 * Holds a Status and a TokenStatus in final fields and returns them as
 * TapAndPay.GetTokenStatusResult; TokenStatusCallback creates it from the service answer and
 * stores both values as passed.
 */
package com.google.android.gms.internal.tapandpay;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.TapAndPay;
import com.google.android.gms.tapandpay.firstparty.TokenStatus;

final class TokenStatusResult implements TapAndPay.GetTokenStatusResult {
    private final Status status;
    private final TokenStatus tokenStatus;

    public TokenStatusResult(Status status2, TokenStatus tokenStatus2) {
        this.status = status2;
        this.tokenStatus = tokenStatus2;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final TokenStatus getTokenStatus() {
        return this.tokenStatus;
    }
}
