/*
 * Decodes a RetrieveInAppPaymentCredentialResponse from a safe-parcel by walking field headers up
 * to the object's end position and dispatching on each field id. Fields missing from the parcel
 * keep their defaults of null or zero. Unknown ids, including the reserved id 1, are skipped.
 */
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class RetrieveInAppPaymentCredentialResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Gets the position where this object's data ends; the loop below reads headers only until
        // it reaches that point.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        byte[] bArr = null;
        String str2 = null;
        String str3 = null;
        int i = 0;
        int i2 = 0;
        // Fields may arrive in any order. A repeated id overwrites the earlier value, since each
        // case simply reassigns its local.
        while (parcel.dataPosition() < end) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 2:
                    str = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 3:
                    bArr = SafeParcelReader.createByteArray(parcel, readHeader);
                    break;
                case 4:
                    i = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 5:
                    i2 = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 6:
                    str2 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 7:
                    str3 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Throws if reading did not stop exactly at end, which catches a field whose declared size
        // ran past the object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new RetrieveInAppPaymentCredentialResponse(str, bArr, i, i2, str2, str3);
    }

    @Override
    public final Object[] newArray(int i) {
        return new RetrieveInAppPaymentCredentialResponse[i];
    }
}
