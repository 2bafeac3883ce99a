package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcelable;

/**
 * A response of the Tap and Pay service (callback code 31).
 */
public final class zzj extends OpaqueParcelable {
    public static final Parcelable.Creator<zzj> CREATOR = creator(new Factory<zzj>() {
        @Override
        public zzj create() {
            return new zzj();
        }

        @Override
        public zzj[] newArray(int size) {
            return new zzj[size];
        }
    });
}
