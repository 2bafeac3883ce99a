package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcelable;

/**
 * A response of the Tap and Pay service (callback code 32).
 */
public final class zzl extends OpaqueParcelable {
    public static final Parcelable.Creator<zzl> CREATOR = creator(new Factory<zzl>() {
        @Override
        public zzl create() {
            return new zzl();
        }

        @Override
        public zzl[] newArray(int size) {
            return new zzl[size];
        }
    });
}
