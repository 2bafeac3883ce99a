/*
 * Rebuilds a TokenStatus from safe-parcel data. Id 2 is a nested zzav, id 3 the state and id 4 the
 * selection flag. Id 1 and any other id are skipped by size until the object's end.
 */
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a TokenStatus written by its writeToParcel; unknown fields are skipped.
 */
public final class TokenStatusCreator implements Parcelable.Creator<TokenStatus> {
    @Override
    public final TokenStatus createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays null when id 2 is absent; the other two default to 0 and false.
        zzav tokenReference = null;
        int tokenState = 0;
        boolean isSelected = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    // zzav.CREATOR reads the nested object's own header and skips all its fields,
                    // so a present field 2 yields an empty zzav.
                    tokenReference = SafeParcelReader.createParcelable(parcel, header, zzav.CREATOR);
                    break;
                case 3:
                    tokenState = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    isSelected = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails unless reading stopped exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new TokenStatus(tokenReference, tokenState, isSelected);
    }

    @Override
    public final TokenStatus[] newArray(int size) {
        return new TokenStatus[size];
    }
}
