/*
 * Holds a stable hardware id string and its Status in final fields, returned as
 * TapAndPay.GetStableHardwareIdResult; GetStableHardwareIdOperation builds one with a null id when
 * the call fails.
 */
package com.google.android.gms.internal.tapandpay;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.TapAndPay;

final class StableHardwareIdResult implements TapAndPay.GetStableHardwareIdResult {
    private final String stableHardwareId;
    private final Status status;

    public StableHardwareIdResult(String str, Status status2) {
        this.stableHardwareId = str;
        this.status = status2;
    }

    @Override
    public final String getStableHardwareId() {
        return this.stableHardwareId;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
