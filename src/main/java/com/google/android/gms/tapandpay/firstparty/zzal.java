/*
 * An opaque service response: reading skips every field the sender wrote and returns an empty
 * zzal.
 */
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcelable;

/**
 * A response of the Tap and Pay service.
 */
public final class zzal extends OpaqueParcelable {
    public static final Parcelable.Creator<zzal> CREATOR = creator(new Factory<zzal>() {
        @Override
        public zzal create() {
            return new zzal();
        }

        @Override
        public zzal[] newArray(int size) {
            return new zzal[size];
        }
    });
}
