/*
 * Client-side proxy for the zzk service interface. Each method opens a parcel that already carries
 * the interface token, writes its arguments in a fixed order and sends one transaction, whose code
 * selects the call. The five calls that take only a callback share one helper, while the tokenize
 * call writes its own four arguments first. The reply parcel is read only for an exception, so
 * results have to come back through the callback binder written last.
 */
package com.google.android.gms.internal.tapandpay;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sending end of zzk: each call is one transaction with the callback's binder last.
 */
final class zzl extends RemoteServiceProxy implements zzk {
    /**
     * The token written at the head of every call's parcel; zzo also uses it to look up an
     * in-process implementation.
     */
    static final String DESCRIPTOR = "com.google.android.gms.tapandpay.internal.ITapAndPayService";

    zzl(IBinder binder) {
        super(binder, DESCRIPTOR);
    }

    /**
     * Shared body of the five callback-only calls: token, then the callback's binder (a null
     * binder when callback is null), then a void transaction that rethrows any exception the
     * remote side wrote.
     */
    private void call(int code, zzm callback) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        zzc.zza(data, callback);
        transactAndReadExceptionReturnVoid(code, data);
    }

    @Override
    public void zza(zzm callback) throws RemoteException {
        // Codes 1 to 5 follow the order in which zzk declares its callback-only methods; tokenize
        // uses 6.
        call(1, callback);
    }

    @Override
    public void zzb(zzm callback) throws RemoteException {
        call(2, callback);
    }

    @Override
    public void zzc(zzm callback) throws RemoteException {
        call(3, callback);
    }

    @Override
    public void zzd(zzm callback) throws RemoteException {
        call(4, callback);
    }

    @Override
    public void zze(zzm callback) throws RemoteException {
        call(5, callback);
    }

    @Override
    public void zza(int tokenServiceProvider, String displayName, String tokenReferenceId, int network, zzm callback) throws RemoteException {
        // The write order is the wire format: provider, display name, reference id, network, then
        // callback; the reading side must take them back in exactly this order.
        Parcel data = obtainAndWriteInterfaceToken();
        data.writeInt(tokenServiceProvider);
        data.writeString(displayName);
        data.writeString(tokenReferenceId);
        data.writeInt(network);
        zzc.zza(data, callback);
        transactAndReadExceptionReturnVoid(6, data);
    }
}
