/*
 * Turns a safe-parcel back into a SeTransactionInfo by reading field headers up to the object's
 * end and storing each of ids 1 to 5 in a local. Unread fields stay null or zero, and unknown ids
 * are skipped.
 */
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.math.BigDecimal;

public final class SeTransactionInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        long j = 0;
        long j2 = 0;
        BigDecimal bigDecimal = null;
        int i = 0;
        while (parcel.dataPosition() < end) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    j = SafeParcelReader.readLong(parcel, readHeader);
                    break;
                case 2:
                    // Decoded as a BigDecimal, so the amount keeps the scale it was written with,
                    // which matters to SeTransactionInfo.equals.
                    bigDecimal = SafeParcelReader.createBigDecimal(parcel, readHeader);
                    break;
                case 3:
                    str = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 4:
                    j2 = SafeParcelReader.readLong(parcel, readHeader);
                    break;
                case 5:
                    i = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Throws unless the position is exactly at end, so a field that claimed more bytes than
        // the object holds is rejected.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order must follow the constructor's ids: j is id 1, bigDecimal id 2, str id 3,
        // j2 id 4 and i id 5.
        return new SeTransactionInfo(j, bigDecimal, str, j2, i);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SeTransactionInfo[i];
    }
}
