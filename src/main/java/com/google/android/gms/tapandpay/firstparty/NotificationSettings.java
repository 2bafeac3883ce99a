/*
 * Holds notification preferences as three booleans and moves them across process boundaries in the
 * SafeParcel format. writeToParcel stores each field under its numeric id, and the creator named
 * in the class annotation rebuilds an instance from those ids. The ids in the field annotations,
 * the constructor parameters and writeToParcel therefore have to stay in step. Equality, hashing
 * and the string form use only fields 1 and 2.
 */
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "NotificationSettingsCreator")
public final class NotificationSettings extends AbstractSafeParcelable {
    /**
     * Android reads this static field by name to recreate instances from a Parcel, and the
     * annotation's creator attribute names the class it holds.
     */
    public static final Parcelable.Creator<NotificationSettings> CREATOR = new NotificationSettingsCreator();
    @SafeParcelable.Field(id = 1)
    private boolean receivesTransactionNotifications;
    @SafeParcelable.Field(id = 2)
    private boolean receivesPlasticTransactionNotifications;
    @SafeParcelable.Field(id = 3)
    private boolean zzcw;

    /**
     * Stores the arguments without any checks, so every combination of the three booleans is
     * accepted.
     */
    @SafeParcelable.Constructor
    public NotificationSettings(@SafeParcelable.Param(id = 1) boolean receivesTransactionNotifications, @SafeParcelable.Param(id = 2) boolean receivesPlasticTransactionNotifications, @SafeParcelable.Param(id = 3) boolean zzcw) {
        this.receivesTransactionNotifications = receivesTransactionNotifications;
        this.receivesPlasticTransactionNotifications = receivesPlasticTransactionNotifications;
        this.zzcw = zzcw;
    }

    /**
     * Two instances that differ only in field 3 compare equal, and hashCode below uses the same
     * two fields so that equal objects hash alike.
     */
    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof NotificationSettings)) {
            return false;
        }
        NotificationSettings that = (NotificationSettings) other;
        return this.receivesTransactionNotifications == that.receivesTransactionNotifications && this.receivesPlasticTransactionNotifications == that.receivesPlasticTransactionNotifications;
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(Boolean.valueOf(this.receivesTransactionNotifications), Boolean.valueOf(this.receivesPlasticTransactionNotifications));
    }

    @Override
    public final String toString() {
        return Objects.toStringHelper(this).add("receivesTransactionNotifications", Boolean.valueOf(this.receivesTransactionNotifications)).add("receivesPlasticTransactionNotifications", Boolean.valueOf(this.receivesPlasticTransactionNotifications)).toString();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // beginObjectHeader returns the position of a length placeholder that finishObjectHeader
        // fills in once all fields are written, letting a reader find where this object ends and
        // skip ids it does not know.
        int header = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeBoolean(out, 1, this.receivesTransactionNotifications);
        SafeParcelWriter.writeBoolean(out, 2, this.receivesPlasticTransactionNotifications);
        SafeParcelWriter.writeBoolean(out, 3, this.zzcw);
        SafeParcelWriter.finishObjectHeader(out, header);
    }
}
