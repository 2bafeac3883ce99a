/*
 * One opaque element of a zzv list: its fields are skipped on reading and nothing is written back.
 */
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcelable;

/**
 * An element of a zzv response.
 */
public final class zzar extends OpaqueParcelable {
    public static final Parcelable.Creator<zzar> CREATOR = creator(new Factory<zzar>() {
        @Override
        public zzar create() {
            return new zzar();
        }

        @Override
        public zzar[] newArray(int size) {
            return new zzar[size];
        }
    });
}
