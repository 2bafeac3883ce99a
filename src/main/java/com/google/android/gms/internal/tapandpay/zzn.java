/*
 * Turns raw binder transactions into calls on the zzm callback methods. The constructor hands the
 * callback interface descriptor to zzb. dispatchTransaction switches on the transaction code,
 * reads that code's arguments from the data parcel and calls the one matching overload, whose body
 * a concrete subclass such as zzp supplies. Each of the 37 zzm methods has exactly one code, from
 * 2 to 40. Codes 1, 7 and 16, and any code outside that range, are left unhandled.
 */
package com.google.android.gms.internal.tapandpay;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.firstparty.TokenStatus;

public abstract class zzn extends zzb implements zzm {
    /**
     * zzn declares no fields, and dispatchTransaction is final, so subclasses change behaviour
     * only through the zzm methods.
     */
    public zzn() {
        super("com.google.android.gms.tapandpay.internal.ITapAndPayServiceCallbacks");
    }

    // Unmarshals each incoming callback transaction and forwards it to the matching method.
    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Arguments must be read in the order the sender wrote them, Status first and then the
        // payload, because a Parcel is read sequentially; reading the payload first would misparse
        // both values. Each case reads exactly what its target method takes.
        switch (code) {
            case 2:
                // Example: code 2 reads one Status and calls zza(Status); code 3 reads a Status,
                // then a Bundle, and calls zza(Status, Bundle).
                zza(zzc.zza(data, Status.CREATOR));
                break;
            case 3:
                zza(zzc.zza(data, Status.CREATOR), zzc.zza(data, Bundle.CREATOR));
                break;
            case 4:
                zza(zzc.zza(data, Status.CREATOR), zzc.zza(data, com.google.android.gms.tapandpay.firstparty.zzn.CREATOR));
                break;
            case 5:
                zzb(zzc.zza(data, Status.CREATOR));
                break;
            case 6:
                zzc(zzc.zza(data, Status.CREATOR));
                break;
            // Code 7 has no case, so such a transaction falls to default and is reported as
            // unhandled; the same goes for code 16.
            case 8:
                zza(zzc.zza(data, Status.CREATOR), zzc.zza(data, com.google.android.gms.tapandpay.firstparty.zzf.CREATOR));
                break;
            case 9:
                zzd(zzc.zza(data, Status.CREATOR));
                break;
            case 10:
                // Code 10 reads nothing from data before calling onDataChanged.
                onDataChanged();
                break;
            case 11:
                // The one-argument zzc.zza(data) read feeds codes 11, 13, 21 and 26. The return
                // type of that read, not the code, fixes which overload each one lands on.
                zza(zzc.zza(data, Status.CREATOR), zzc.zza(data));
                break;
            case 12:
                zze(zzc.zza(data, Status.CREATOR));
                break;
            case 13:
                zzb(zzc.zza(data, Status.CREATOR), zzc.zza(data));
                break;
            case 14:
                zzf(zzc.zza(data, Status.CREATOR));
                break;
            case 15:
                zza(zzc.zza(data, Status.CREATOR), zzc.zza(data, com.google.android.gms.tapandpay.firstparty.zzh.CREATOR));
                break;
            case 17:
                zza(zzc.zza(data, Status.CREATOR), zzc.zza(data, com.google.android.gms.tapandpay.firstparty.zzan.CREATOR));
                break;
            case 18:
                // Codes 18, 19, 23 and 24 read the payload with Parcel.readString, which can yield
                // null, so the String overloads receive whatever the sender wrote, including null.
                zza(zzc.zza(data, Status.CREATOR), data.readString());
                break;
            case 19:
                zzb(zzc.zza(data, Status.CREATOR), data.readString());
                break;
            case 20:
                zza(zzc.zza(data, Status.CREATOR), zzc.zza(data, TokenStatus.CREATOR));
                break;
            case 21:
                zzc(zzc.zza(data, Status.CREATOR), zzc.zza(data));
                break;
            case 22:
                zzg(zzc.zza(data, Status.CREATOR));
                break;
            case 23:
                zzc(zzc.zza(data, Status.CREATOR), data.readString());
                break;
            case 24:
                zzd(zzc.zza(data, Status.CREATOR), data.readString());
                break;
            case 25:
                zzh(zzc.zza(data, Status.CREATOR));
                break;
            case 26:
                zzd(zzc.zza(data, Status.CREATOR), zzc.zza(data));
                break;
            case 27:
                zza(zzc.zza(data, Status.CREATOR), zzc.zza(data, com.google.android.gms.tapandpay.firstparty.zzx.CREATOR));
                break;
            case 28:
                zza(zzc.zza(data, Status.CREATOR), zzc.zza(data, com.google.android.gms.tapandpay.firstparty.zzt.CREATOR));
                break;
            case 29:
                zzi(zzc.zza(data, Status.CREATOR));
                break;
            case 30:
                zza(zzc.zza(data, Status.CREATOR), zzc.zza(data, com.google.android.gms.tapandpay.firstparty.zzp.CREATOR));
                break;
            case 31:
                zza(zzc.zza(data, Status.CREATOR), zzc.zza(data, com.google.android.gms.tapandpay.firstparty.zzj.CREATOR));
                break;
            case 32:
                zza(zzc.zza(data, Status.CREATOR), zzc.zza(data, com.google.android.gms.tapandpay.firstparty.zzl.CREATOR));
                break;
            case 33:
                zzj(zzc.zza(data, Status.CREATOR));
                break;
            case 34:
                // Code 34 is the only case with no Status in the parcel; the zzaj value is the
                // first and only read.
                zza(zzc.zza(data, com.google.android.gms.tapandpay.firstparty.zzaj.CREATOR));
                break;
            case 35:
                zza(zzc.zza(data, Status.CREATOR), zzc.zza(data, com.google.android.gms.tapandpay.firstparty.zzv.CREATOR));
                break;
            case 36:
                zza(zzc.zza(data, Status.CREATOR), zzc.zza(data, com.google.android.gms.tapandpay.firstparty.zzal.CREATOR));
                break;
            case 37:
                zzk(zzc.zza(data, Status.CREATOR));
                break;
            case 38:
                zzl(zzc.zza(data, Status.CREATOR));
                break;
            case 39:
                zza(zzc.zza(data, Status.CREATOR), zzc.zza(data, com.google.android.gms.tapandpay.firstparty.zzr.CREATOR));
                break;
            case 40:
                zzm(zzc.zza(data, Status.CREATOR));
                break;
            default:
                // Returning false tells the caller this code was not handled here; every listed
                // case breaks out to return true.
                return false;
        }
        return true;
    }
}
