/*
 * Parcel creator for zzv. It reads field 1 as a typed list whose elements are each built by
 * zzar.CREATOR, skips other ids, and checks the end position before constructing zzv with the
 * list, or with null if field 1 is absent.
 */
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class zzw implements Parcelable.Creator<zzv> {
    @Override
    public final zzv createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList arrayList = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(readHeader) != 1) {
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                // Elements keep their parcel order; if field 1 repeats, the last list wins.
                arrayList = SafeParcelReader.createTypedList(parcel, readHeader, zzar.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new zzv(arrayList);
    }

    @Override
    public final zzv[] newArray(int i) {
        // Returns an array of nulls of the requested size.
        return new zzv[i];
    }
}
