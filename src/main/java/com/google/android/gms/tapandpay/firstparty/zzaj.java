package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcelable;

/**
 * A response of the Tap and Pay service delivered without a Status (callback code 34).
 */
public final class zzaj extends OpaqueParcelable {
    public static final Parcelable.Creator<zzaj> CREATOR = creator(new Factory<zzaj>() {
        @Override
        public zzaj create() {
            return new zzaj();
        }

        @Override
        public zzaj[] newArray(int size) {
            return new zzaj[size];
        }
    });
}
