/*
 * The opaque token reference inside TokenStatus: reading skips the sender's fields, so every
 * decoded zzav is empty.
 */
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcelable;

/**
 * The token reference of a TokenStatus.
 */
public final class zzav extends OpaqueParcelable {
    public static final Parcelable.Creator<zzav> CREATOR = creator(new Factory<zzav>() {
        @Override
        public zzav create() {
            return new zzav();
        }

        @Override
        public zzav[] newArray(int size) {
            return new zzav[size];
        }
    });
}
