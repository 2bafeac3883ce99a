package com.google.android.gms.internal.tapandpay;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The Tap and Pay service; each call answers on the zzm callback it is given.
 */
public interface zzk extends IInterface {
    /** Registers for data changes. */
    void zza(zzm callback) throws RemoteException;

    /** Active wallet id. */
    void zzb(zzm callback) throws RemoteException;

    /** Create wallet. */
    void zzc(zzm callback) throws RemoteException;

    /** Stable hardware id. */
    void zzd(zzm callback) throws RemoteException;

    /** Environment. */
    void zze(zzm callback) throws RemoteException;

    /** Tokenize a card of the given service provider and network. */
    void zza(int tokenServiceProvider, String displayName, String tokenReferenceId, int network, zzm callback) throws RemoteException;
}
