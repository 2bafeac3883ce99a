package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcelable;

/**
 * A response of the Tap and Pay service (callback code 4).
 */
public final class zzn extends OpaqueParcelable {
    public static final Parcelable.Creator<zzn> CREATOR = creator(new Factory<zzn>() {
        @Override
        public zzn create() {
            return new zzn();
        }

        @Override
        public zzn[] newArray(int size) {
            return new zzn[size];
        }
    });
}
