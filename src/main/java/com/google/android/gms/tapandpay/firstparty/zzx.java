package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcelable;

/**
 * A response of the Tap and Pay service (callback code 27).
 */
public final class zzx extends OpaqueParcelable {
    public static final Parcelable.Creator<zzx> CREATOR = creator(new Factory<zzx>() {
        @Override
        public zzx create() {
            return new zzx();
        }

        @Override
        public zzx[] newArray(int size) {
            return new zzx[size];
        }
    });
}
