/*
 * Bridges two service callbacks to client objects: onDataChanged fans a change signal out to the
 * registered DataChangedListener through its ListenerHolder, while zzd completes an optional
 * pending Status request. The notifier is static and holds no state, so one instance serves every
 * callback object.
 */
package com.google.android.gms.internal.tapandpay;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.tapandpay.TapAndPay;

import javax.annotation.Nullable;

public final class DataChangedCallback extends zzp {
    /**
     * Shared by all instances; it only casts and forwards, so it needs no per-callback state.
     */
    private static final ListenerHolder.Notifier<TapAndPay.DataChangedListener> dataChangedNotifier = new DataChangedNotifier();
    private final ListenerHolder<TapAndPay.DataChangedListener> listenerHolder;
    /**
     * Null when no caller waits for a status; zzd then drops the status instead of setting it.
     */
    @Nullable
    private final BaseImplementation.ResultHolder<Status> resultHolder;

    public DataChangedCallback(@Nullable BaseImplementation.ResultHolder<Status> resultHolder2, ListenerHolder<TapAndPay.DataChangedListener> listenerHolder2) {
        this.resultHolder = resultHolder2;
        this.listenerHolder = listenerHolder2;
    }

    @Override
    public final void onDataChanged() {
        this.listenerHolder.notifyListener(dataChangedNotifier);
    }

    @Override
    public final void zzd(Status status) {
        BaseImplementation.ResultHolder<Status> resultHolder2 = this.resultHolder;
        if (resultHolder2 != null) {
            resultHolder2.setResult(status);
        }
    }
}
