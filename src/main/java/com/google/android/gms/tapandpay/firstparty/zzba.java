/*
 * The opaque user signature of a GetActiveUserSignatureResponse: its fields are skipped and an
 * empty zzba is returned.
 */
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcelable;

/**
 * The user signature of a GetActiveUserSignatureResponse.
 */
public final class zzba extends OpaqueParcelable {
    public static final Parcelable.Creator<zzba> CREATOR = creator(new Factory<zzba>() {
        @Override
        public zzba create() {
            return new zzba();
        }

        @Override
        public zzba[] newArray(int size) {
            return new zzba[size];
        }
    });
}
