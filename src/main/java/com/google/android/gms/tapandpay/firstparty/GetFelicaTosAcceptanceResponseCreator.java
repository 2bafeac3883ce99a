/*
 * Rebuilds a GetFelicaTosAcceptanceResponse from safe-parcel data. The object header gives the end
 * position, each field header gives an id, and only id 1, the acceptance flag, is kept.
 */
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a GetFelicaTosAcceptanceResponse written by its writeToParcel; unknown fields are skipped.
 */
public final class GetFelicaTosAcceptanceResponseCreator implements Parcelable.Creator<GetFelicaTosAcceptanceResponse> {
    @Override
    public final GetFelicaTosAcceptanceResponse createFromParcel(Parcel parcel) {
        // end is the absolute parcel position where this object stops; reading past it would
        // consume the next object's bytes.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays false when the sender omitted field 1.
        boolean isAccepted = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    isAccepted = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by their encoded size, so the loop stays aligned on
                    // the next header.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails unless the position is exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new GetFelicaTosAcceptanceResponse(isAccepted);
    }

    @Override
    public final GetFelicaTosAcceptanceResponse[] newArray(int size) {
        return new GetFelicaTosAcceptanceResponse[size];
    }
}
