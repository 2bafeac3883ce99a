/*
 * An opaque service response: its creator skips every field the sender wrote and returns an empty
 * zzr.
 */
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcelable;

/**
 * A response of the Tap and Pay service.
 */
public final class zzr extends OpaqueParcelable {
    public static final Parcelable.Creator<zzr> CREATOR = creator(new Factory<zzr>() {
        @Override
        public zzr create() {
            return new zzr();
        }

        @Override
        public zzr[] newArray(int size) {
            return new zzr[size];
        }
    });
}
