/*
 * Rebuilds an OnlineAccountCardLinkInfo from safe-parcel data: id 1 is the account type, id 2 the
 * status, and other ids are skipped by size until the object's end.
 */
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a OnlineAccountCardLinkInfo written by its writeToParcel; unknown fields are skipped.
 */
public final class OnlineAccountCardLinkInfoCreator implements Parcelable.Creator<OnlineAccountCardLinkInfo> {
    @Override
    public final OnlineAccountCardLinkInfo createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Both ints default to 0 when their id is absent, so a missing field is indistinguishable
        // from a sent 0.
        int accountType = 0;
        int status = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    accountType = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    status = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Skipping by the header's size keeps the reader aligned when a newer writer
                    // adds ids.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails unless reading stopped exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new OnlineAccountCardLinkInfo(accountType, status);
    }

    @Override
    public final OnlineAccountCardLinkInfo[] newArray(int size) {
        return new OnlineAccountCardLinkInfo[size];
    }
}
