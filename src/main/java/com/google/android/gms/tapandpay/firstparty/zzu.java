/*
 * Parcel creator for zzt. It reads field 1 as a nested object through zzaf.CREATOR, skips other
 * ids, and verifies the end position before constructing zzt, passing null if field 1 never
 * appears.
 */
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzu implements Parcelable.Creator<zzt> {
    @Override
    public final zzt createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        zzaf content = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(readHeader) != 1) {
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                // The nested object has its own header, so zzaf.CREATOR parses only that span.
                content = SafeParcelReader.createParcelable(parcel, readHeader, zzaf.CREATOR);
            }
        }
        // Throws a parse exception if reading overran or stopped short of the end position.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new zzt(content);
    }

    @Override
    public final zzt[] newArray(int i) {
        return new zzt[i];
    }
}
