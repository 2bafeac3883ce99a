/*
 * Notifier that ListenerHolder uses to call onDataChanged on its listener; failed deliveries are
 * ignored because onNotifyListenerFailed does nothing.
 */
package com.google.android.gms.internal.tapandpay;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.tapandpay.TapAndPay;

final class DataChangedNotifier implements ListenerHolder.Notifier {
    @Override
    public final void notifyListener(Object obj) {
        ((TapAndPay.DataChangedListener) obj).onDataChanged();
    }

    @Override
    public final void onNotifyListenerFailed() {
    }
}
