/*
 * Rebuilds a NotificationSettings from safe-parcel data by walking field headers up to the
 * object's end. Ids 1 to 3 fill the three constructor arguments in order, and any other id is
 * skipped by size.
 */
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a NotificationSettings written by its writeToParcel; unknown fields are skipped.
 */
public final class NotificationSettingsCreator implements Parcelable.Creator<NotificationSettings> {
    @Override
    public final NotificationSettings createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Each flag defaults to false when its id is absent, so a writer that sends fewer fields
        // still parses.
        boolean receivesTransactionNotifications = false;
        boolean receivesPlasticTransactionNotifications = false;
        // Id 3, passed as the third constructor argument.
        boolean zzcw = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // If an id appears twice, the later value overwrites the earlier one.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    receivesTransactionNotifications = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    receivesPlasticTransactionNotifications = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    zzcw = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails if the fields ran past the end recorded in the object header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new NotificationSettings(receivesTransactionNotifications, receivesPlasticTransactionNotifications, zzcw);
    }

    @Override
    public final NotificationSettings[] newArray(int size) {
        return new NotificationSettings[size];
    }
}
