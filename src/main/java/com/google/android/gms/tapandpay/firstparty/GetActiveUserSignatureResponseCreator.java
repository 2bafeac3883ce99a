/*
 * Rebuilds a GetActiveUserSignatureResponse from a parcel by walking the field headers between the
 * object header and its end position, keeping field id 1 and skipping every other id; the result
 * holds null when field 1 is absent.
 */
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class GetActiveUserSignatureResponseCreator implements Parcelable.Creator<GetActiveUserSignatureResponse> {
    @Override
    public final GetActiveUserSignatureResponse createFromParcel(Parcel parcel) {
        // The returned value is the end position of this object, which bounds the loop below.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        zzba userSignature = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(readHeader) != 1) {
                // Skipping unknown ids lets parcels that carry extra fields still be read.
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                userSignature = SafeParcelReader.createParcelable(parcel, readHeader, zzba.CREATOR);
            }
        }
        // Throws a parse exception if the fields did not end exactly at the position given by the
        // header.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new GetActiveUserSignatureResponse(userSignature);
    }

    @Override
    public final GetActiveUserSignatureResponse[] newArray(int i) {
        return new GetActiveUserSignatureResponse[i];
    }
}
