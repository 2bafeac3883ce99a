/*
 * Gives zzn concrete bodies in which every callback throws UnsupportedOperationException, so a
 * subclass handles a transaction only by overriding its method. Thirty of the 37 methods are final
 * and cannot be overridden. The seven left open are onDataChanged, zza with a Bundle, zza with a
 * TokenStatus, zzb and zzc with a String, and zzd with a Status alone or with a String. Any
 * transaction that zzn routes to a final method ends in that exception, thrown from inside
 * dispatchTransaction.
 */
package com.google.android.gms.internal.tapandpay;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.firstparty.TokenStatus;

// Base callbacks that reject every call; subclasses override the ones they expect.
public class zzp extends zzn {
    /**
     * Overridable. A subclass that wants code 10 must replace this, since zzn reads nothing for
     * that code and calls straight through.
     */
    @Override
    public void onDataChanged() throws RemoteException {
        throw new UnsupportedOperationException();
    }

    /**
     * Final, so no subclass of zzp can handle code 2; making a subclass accept it means removing
     * final here.
     */
    @Override
    public final void zza(Status status) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    /**
     * Open to override, for code 3, which delivers a Status and then a Bundle.
     */
    @Override
    public void zza(Status status, Bundle bundle) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void zza(Status status, com.google.android.gms.tapandpay.firstparty.zzal response) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    /**
     * Declares no RemoteException, which an override may do because it narrows the checked
     * exceptions. It still throws the same unchecked exception as its neighbours.
     */
    @Override
    public final void zza(Status status, com.google.android.gms.tapandpay.firstparty.zzan response) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void zza(Status status, com.google.android.gms.tapandpay.firstparty.zzf response) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void zza(Status status, com.google.android.gms.tapandpay.firstparty.zzh response) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void zza(Status status, com.google.android.gms.tapandpay.firstparty.zzj response) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void zza(Status status, com.google.android.gms.tapandpay.firstparty.zzl response) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void zza(Status status, com.google.android.gms.tapandpay.firstparty.zzn response) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void zza(Status status, com.google.android.gms.tapandpay.firstparty.zzp response) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void zza(Status status, com.google.android.gms.tapandpay.firstparty.zzr response) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void zza(Status status, com.google.android.gms.tapandpay.firstparty.zzt response) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void zza(Status status, com.google.android.gms.tapandpay.firstparty.zzv response) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void zza(Status status, com.google.android.gms.tapandpay.firstparty.zzx response) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    /**
     * Open to override, for the TokenStatus payload of code 20.
     */
    @Override
    public void zza(Status status, TokenStatus tokenStatus) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    /**
     * Final, unlike the String overloads of zzb, zzc and zzd, so code 18 always throws.
     */
    @Override
    public final void zza(Status status, String result) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void zza(Status status, boolean flag) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void zza(com.google.android.gms.tapandpay.firstparty.zzaj response) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void zzb(Status status) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    /**
     * Open to override, for code 19. The String comes from Parcel.readString and may be null.
     */
    @Override
    public void zzb(Status status, String result) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void zzb(Status status, boolean flag) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void zzc(Status status) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    /**
     * Open to override, for code 23. The String is read with Parcel.readString and may be null.
     */
    @Override
    public void zzc(Status status, String result) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void zzc(Status status, boolean flag) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    /**
     * The only Status-only method left open, for code 9. The Status-only forms of zza, zzb and
     * zzc, and zze through zzm, are all final.
     */
    @Override
    public void zzd(Status status) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    /**
     * Open to override, for code 24, with a String that may be null.
     */
    @Override
    public void zzd(Status status, String result) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    /**
     * Final, so code 26 always throws, while the other two zzd overloads can be replaced.
     */
    @Override
    public final void zzd(Status status, boolean flag) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    /**
     * Like zza with zzan, declares no checked exception. Callers going through the zzm interface
     * still see RemoteException in the signature.
     */
    @Override
    public final void zze(Status status) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void zzf(Status status) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void zzg(Status status) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void zzh(Status status) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void zzi(Status status) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void zzj(Status status) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void zzk(Status status) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void zzl(Status status) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void zzm(Status status) throws RemoteException {
        throw new UnsupportedOperationException();
    }
}
