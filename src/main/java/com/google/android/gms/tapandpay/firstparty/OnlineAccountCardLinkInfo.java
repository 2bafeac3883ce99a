/*
 * Carries an account type and a status code as two ints in SafeParcel form, with value equality
 * over both. writeToParcel writes them under ids 1 and 2, and the creator named in the class
 * annotation reads them back into the package-private constructor.
 */
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "OnlineAccountCardLinkInfoCreator")
public final class OnlineAccountCardLinkInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<OnlineAccountCardLinkInfo> CREATOR = new OnlineAccountCardLinkInfoCreator();
    @SafeParcelable.Field(id = 1)
    private int accountType;
    @SafeParcelable.Field(id = 2)
    private int status;

    /**
     * Package-private, so code outside this package gets instances through the creator rather than
     * building them directly.
     */
    @SafeParcelable.Constructor
    OnlineAccountCardLinkInfo(@SafeParcelable.Param(id = 1) int accountType, @SafeParcelable.Param(id = 2) int status) {
        this.accountType = accountType;
        this.status = status;
    }

    /**
     * Boxing the ints and passing them to Objects.equal gives the same result as comparing them
     * with ==. hashCode combines the same two values, which keeps equal objects in the same hash
     * bucket.
     */
    @Override
    public final boolean equals(@Nullable Object other) {
        if (!(other instanceof OnlineAccountCardLinkInfo)) {
            return false;
        }
        OnlineAccountCardLinkInfo that = (OnlineAccountCardLinkInfo) other;
        return Objects.equal(Integer.valueOf(this.accountType), Integer.valueOf(that.accountType)) && Objects.equal(Integer.valueOf(this.status), Integer.valueOf(that.status));
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(Integer.valueOf(this.accountType), Integer.valueOf(this.status));
    }

    @Override
    public final String toString() {
        return Objects.toStringHelper(this).add("accountType", Integer.valueOf(this.accountType)).add("status", Integer.valueOf(this.status)).toString();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Writes the header placeholder first, then the fields by id, then finishObjectHeader
        // records the total length so a reader can bound and skip this object.
        int header = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, this.accountType);
        SafeParcelWriter.writeInt(out, 2, this.status);
        SafeParcelWriter.finishObjectHeader(out, header);
    }
}
