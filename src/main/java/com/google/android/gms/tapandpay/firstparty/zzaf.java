/*
 * The opaque content of a zzt response: reading skips whatever fields were sent and yields an
 * empty zzaf.
 */
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcelable;

/**
 * The content of a zzt response.
 */
public final class zzaf extends OpaqueParcelable {
    public static final Parcelable.Creator<zzaf> CREATOR = creator(new Factory<zzaf>() {
        @Override
        public zzaf create() {
            return new zzaf();
        }

        @Override
        public zzaf[] newArray(int size) {
            return new zzaf[size];
        }
    });
}
