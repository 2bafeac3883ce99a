package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcelable;

/**
 * A response of the Tap and Pay service (callback code 15).
 */
public final class zzh extends OpaqueParcelable {
    public static final Parcelable.Creator<zzh> CREATOR = creator(new Factory<zzh>() {
        @Override
        public zzh create() {
            return new zzh();
        }

        @Override
        public zzh[] newArray(int size) {
            return new zzh[size];
        }
    });
}
