/*
 * Declares the callbacks a remote service calls back into, as a binder IInterface: 37 methods,
 * each declaring RemoteException. All but two take a Status first, either alone or followed by one
 * payload: a Bundle, a firstparty parcelable, a TokenStatus, a String or a boolean. Overloads
 * share names and differ only by payload type. zzn picks the target by reading the arguments for
 * each transaction code, so adding or changing a method here needs a matching case there. zzp
 * gives every method a throwing body.
 */
package com.google.android.gms.internal.tapandpay;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.firstparty.TokenStatus;

public interface zzm extends IInterface {
    /**
     * Takes no arguments; zzn calls it for code 10 without reading anything from the parcel.
     */
    void onDataChanged() throws RemoteException;

    void zza(Status status) throws RemoteException;

    void zza(Status status, Bundle bundle) throws RemoteException;

    void zza(Status status, com.google.android.gms.tapandpay.firstparty.zzal response) throws RemoteException;

    void zza(Status status, com.google.android.gms.tapandpay.firstparty.zzan response) throws RemoteException;

    void zza(Status status, com.google.android.gms.tapandpay.firstparty.zzf response) throws RemoteException;

    void zza(Status status, com.google.android.gms.tapandpay.firstparty.zzh response) throws RemoteException;

    void zza(Status status, com.google.android.gms.tapandpay.firstparty.zzj response) throws RemoteException;

    void zza(Status status, com.google.android.gms.tapandpay.firstparty.zzl response) throws RemoteException;

    void zza(Status status, com.google.android.gms.tapandpay.firstparty.zzn response) throws RemoteException;

    void zza(Status status, com.google.android.gms.tapandpay.firstparty.zzp response) throws RemoteException;

    void zza(Status status, com.google.android.gms.tapandpay.firstparty.zzr response) throws RemoteException;

    void zza(Status status, com.google.android.gms.tapandpay.firstparty.zzt response) throws RemoteException;

    void zza(Status status, com.google.android.gms.tapandpay.firstparty.zzv response) throws RemoteException;

    void zza(Status status, com.google.android.gms.tapandpay.firstparty.zzx response) throws RemoteException;

    void zza(Status status, TokenStatus tokenStatus) throws RemoteException;

    void zza(Status status, String result) throws RemoteException;

    /**
     * Codes 11, 13, 21 and 26 in zzn pass the one-argument zzc.zza(data) read as the second
     * argument. The return type of that read decides, at compile time, whether they reach the
     * String or the boolean overloads.
     */
    void zza(Status status, boolean flag) throws RemoteException;

    /**
     * The only callback with no Status; zzn reads just this parcelable for code 34.
     */
    void zza(com.google.android.gms.tapandpay.firstparty.zzaj response) throws RemoteException;

    void zzb(Status status) throws RemoteException;

    void zzb(Status status, String result) throws RemoteException;

    void zzb(Status status, boolean flag) throws RemoteException;

    void zzc(Status status) throws RemoteException;

    void zzc(Status status, String result) throws RemoteException;

    void zzc(Status status, boolean flag) throws RemoteException;

    void zzd(Status status) throws RemoteException;

    void zzd(Status status, String result) throws RemoteException;

    void zzd(Status status, boolean flag) throws RemoteException;

    void zze(Status status) throws RemoteException;

    void zzf(Status status) throws RemoteException;

    void zzg(Status status) throws RemoteException;

    void zzh(Status status) throws RemoteException;

    void zzi(Status status) throws RemoteException;

    void zzj(Status status) throws RemoteException;

    void zzk(Status status) throws RemoteException;

    void zzl(Status status) throws RemoteException;

    void zzm(Status status) throws RemoteException;
}
