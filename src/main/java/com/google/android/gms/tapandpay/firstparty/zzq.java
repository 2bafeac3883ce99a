/*
 * Parcel creator for zzp. It reads field 1 as an int array, skips any other field id, and checks
 * that the object ends where its header says before constructing zzp with the array, which is null
 * if field 1 is absent.
 */
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzq implements Parcelable.Creator<zzp> {
    @Override
    public final zzp createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        int[] values = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(readHeader) != 1) {
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                // If field 1 appears twice, the later array replaces the earlier one.
                values = SafeParcelReader.createIntArray(parcel, readHeader);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new zzp(values);
    }

    @Override
    public final zzp[] newArray(int i) {
        // Returns an array of nulls of the requested size.
        return new zzp[i];
    }
}
