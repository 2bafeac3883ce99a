/*
 * Rebuilds an AccountPairMap from a Parcel by passing it to the package-private Parcel
 * constructor, and sizes typed arrays for the Parcelable contract.
 */
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

final class AccountPairMapCreator implements Parcelable.Creator {
    AccountPairMapCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new AccountPairMap(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AccountPairMap[i];
    }
}
