package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcelable;

/**
 * A response of the Tap and Pay service (callback code 8).
 */
public final class zzf extends OpaqueParcelable {
    public static final Parcelable.Creator<zzf> CREATOR = creator(new Factory<zzf>() {
        @Override
        public zzf create() {
            return new zzf();
        }

        @Override
        public zzf[] newArray(int size) {
            return new zzf[size];
        }
    });
}
