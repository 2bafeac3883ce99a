/*
 * Rebuilds a ReserveResourceResponse from safe-parcel data. Only id 1, the reservation id string,
 * is read, and every other field is skipped up to the object's end.
 */
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a ReserveResourceResponse written by its writeToParcel; unknown fields are skipped.
 */
public final class ReserveResourceResponseCreator implements Parcelable.Creator<ReserveResourceResponse> {
    @Override
    public final ReserveResourceResponse createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays null when id 1 is absent, for example when the writer left out a null string.
        String reservationId = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    reservationId = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by size, so the loop keeps landing on field headers.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails unless the position is exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ReserveResourceResponse(reservationId);
    }

    @Override
    public final ReserveResourceResponse[] newArray(int size) {
        return new ReserveResourceResponse[size];
    }
}
