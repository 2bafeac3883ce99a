/*
 * Rebuilds a SafeMotionEvent by scanning safe-parcel field headers up to the object's end and
 * storing each recognized id from 1 to 6 in its own local. Missing fields stay zero, and unknown
 * ids are skipped.
 */
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SafeMotionEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        float f = 0.0f;
        int i = 0;
        long j = 0;
        long j2 = 0;
        int i2 = 0;
        float f2 = 0.0f;
        // Ids may come in any order. The locals are declared in a different order from the
        // constructor parameters, so the final call must pass them by id: j, j2, i, f, f2, i2.
        while (parcel.dataPosition() < end) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    j = SafeParcelReader.readLong(parcel, readHeader);
                    break;
                case 2:
                    j2 = SafeParcelReader.readLong(parcel, readHeader);
                    break;
                case 3:
                    i = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 4:
                    f = SafeParcelReader.readFloat(parcel, readHeader);
                    break;
                case 5:
                    f2 = SafeParcelReader.readFloat(parcel, readHeader);
                    break;
                case 6:
                    i2 = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Throws when the read position is not exactly at end, which rejects a field that ran past
        // the object's bounds.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SafeMotionEvent(j, j2, i, f, f2, i2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SafeMotionEvent[i];
    }
}
