/*
 * Connects to the service through the GmsClient base, which is given the bind action, the
 * descriptor and a service id. On connection it turns the received binder into a zzk, preferring
 * an in-process implementation over the zzl proxy.
 */
package com.google.android.gms.internal.tapandpay;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * The connection to the Tap and Pay service of Google Play services.
 */
public final class zzo extends GmsClient<zzk> {
    private static final int SERVICE_ID = 79;

    public zzo(Context context, Looper looper, ClientSettings settings, GoogleApiClient.ConnectionCallbacks callbacks,
               GoogleApiClient.OnConnectionFailedListener listener) {
        super(context, looper, SERVICE_ID, settings, callbacks, listener);
    }

    @Override
    protected String getStartServiceAction() {
        return "com.google.android.gms.tapandpay.service.BIND";
    }

    @Override
    protected String getServiceDescriptor() {
        return zzl.DESCRIPTOR;
    }

    @Override
    protected zzk createServiceInterface(IBinder binder) {
        // A null binder yields a null interface instead of a proxy wrapped around nothing.
        if (binder == null) {
            return null;
        }
        // When the service lives in this process, queryLocalInterface returns that object and
        // calls skip parcelling; otherwise a zzl proxy is built over the binder.
        IInterface local = binder.queryLocalInterface(zzl.DESCRIPTOR);
        return local instanceof zzk ? (zzk) local : new zzl(binder);
    }
}
