/*
 * Holds an environment string and its Status in final fields, returned as
 * TapAndPay.GetEnvironmentResult; GetEnvironmentOperation builds one with a null environment when
 * the call fails.
 */
package com.google.android.gms.internal.tapandpay;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.TapAndPay;

final class EnvironmentResult implements TapAndPay.GetEnvironmentResult {
    private final String environment;
    private final Status status;

    public EnvironmentResult(String str, Status status2) {
        this.environment = str;
        this.status = status2;
    }

    @Override
    public final String getEnvironment() {
        return this.environment;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
