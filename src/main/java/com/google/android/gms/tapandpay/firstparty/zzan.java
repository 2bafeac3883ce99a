package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcelable;

/**
 * A response of the Tap and Pay service (callback code 17).
 */
public final class zzan extends OpaqueParcelable {
    public static final Parcelable.Creator<zzan> CREATOR = creator(new Factory<zzan>() {
        @Override
        public zzan create() {
            return new zzan();
        }

        @Override
        public zzan[] newArray(int size) {
            return new zzan[size];
        }
    });
}
