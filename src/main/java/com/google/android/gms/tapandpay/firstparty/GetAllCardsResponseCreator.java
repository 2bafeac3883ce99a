/*
 * Reads a GetAllCardsResponse out of a parcel. After validating the object header, it loops over
 * field headers until the end position, dispatches on the field id into one local per field, and
 * then hands them all to the constructor. Any field absent from the parcel stays null, and a field
 * that appears twice keeps its last value.
 */
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class GetAllCardsResponseCreator implements Parcelable.Creator<GetAllCardsResponse> {
    @Override
    public final GetAllCardsResponse createFromParcel(Parcel parcel) {
        // The returned end position stops the loop at this object's boundary, even when more data
        // follows in the parcel.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        CardInfo[] cards = null;
        AccountInfo accountInfo = null;
        String stringFieldFour = null;
        String stringFieldFive = null;
        SparseArray<String> labels = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            // Ids 2 to 6 match the writer; the reserved id 1 and any other id fall through to
            // default.
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 2:
                    // Each element is built by CardInfo.CREATOR in parcel order, so the array
                    // matches what was written.
                    cards = SafeParcelReader.createTypedArray(parcel, readHeader, CardInfo.CREATOR);
                    break;
                case 3:
                    accountInfo = SafeParcelReader.createParcelable(parcel, readHeader, AccountInfo.CREATOR);
                    break;
                case 4:
                    stringFieldFour = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 5:
                    stringFieldFive = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 6:
                    labels = SafeParcelReader.createStringSparseArray(parcel, readHeader);
                    break;
                default:
                    // Skipping unknown ids moves past their bytes, so the following headers still
                    // line up.
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Fails with a parse exception if reading did not stop exactly at the end position.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new GetAllCardsResponse(cards, accountInfo, stringFieldFour, stringFieldFive, labels);
    }

    @Override
    public final GetAllCardsResponse[] newArray(int i) {
        return new GetAllCardsResponse[i];
    }
}
