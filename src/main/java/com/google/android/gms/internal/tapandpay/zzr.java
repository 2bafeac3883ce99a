/*
 * Public entry points that wrap each request in an operation object and hand it to
 * GoogleApiClient.enqueue. The three read calls return the resulting PendingResult. Listener
 * registration first obtains a ListenerHolder from the client. createWallet and tokenize discard
 * the PendingResult, so these two methods report nothing back to their caller directly.
 */
package com.google.android.gms.internal.tapandpay;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.tapandpay.TapAndPay;

/**
 * The Tap and Pay calls that go through Google Play services: each one is queued on the client
 * as its operation.
 */
public final class zzr {

    public PendingResult<TapAndPay.GetActiveWalletIdResult> getActiveWalletId(GoogleApiClient client) {
        return client.enqueue(new zzv(this, client));
    }

    public PendingResult<TapAndPay.GetStableHardwareIdResult> getStableHardwareId(GoogleApiClient client) {
        return client.enqueue(new GetStableHardwareIdOperation(this, client));
    }

    public PendingResult<TapAndPay.GetEnvironmentResult> getEnvironment(GoogleApiClient client) {
        return client.enqueue(new GetEnvironmentOperation(this, client));
    }

    public PendingResult<Status> registerDataChangedListener(GoogleApiClient client, TapAndPay.DataChangedListener listener) {
        // The listener is registered with the client before the operation is queued, so the
        // operation carries the holder rather than the raw listener.
        ListenerHolder<TapAndPay.DataChangedListener> holder = client.registerListener(listener);
        return client.enqueue(new zzs(this, client, holder));
    }

    public void createWallet(GoogleApiClient client, Activity activity, int requestCode) {
        client.enqueue(new zzt(this, client, activity, requestCode));
    }

    public void tokenize(GoogleApiClient client, Activity activity, String tokenReferenceId, int tokenServiceProvider, String displayName, int network, int requestCode) {
        // The argument order changes here: the public method takes tokenReferenceId before
        // provider and display name, but the operation receives provider, displayName,
        // tokenReferenceId, network; swapping two Strings or ints would still compile.
        client.enqueue(new zzu(this, client, activity, requestCode, tokenServiceProvider, displayName, tokenReferenceId, network));
    }
}
