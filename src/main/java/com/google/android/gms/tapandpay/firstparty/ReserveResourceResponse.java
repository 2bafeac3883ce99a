/*
 * Carries a single reservation identifier as a safe-parcel object under field id 1. Equality and
 * hash code depend only on that identifier. Two responses with the same id, including two with a
 * null id, are equal and hash alike.
 */
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "ReserveResourceResponseCreator")
public final class ReserveResourceResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ReserveResourceResponse> CREATOR = new ReserveResourceResponseCreator();
    @SafeParcelable.Field(getter = "getReservationId", id = 1)
    private String reservationId;

    public final boolean equals(Object obj) {
        // Identity shortcut: a response always equals itself without comparing the field.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReserveResourceResponse)) {
            return false;
        }
        return Objects.equal(this.reservationId, ((ReserveResourceResponse) obj).reservationId);
    }

    public final int hashCode() {
        return Objects.hashCode(this.reservationId);
    }

    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // Because the last argument is false, a null identifier is left out of the parcel rather
        // than written as an explicit null, so a reader finds no field 1.
        SafeParcelWriter.writeString(parcel, 1, this.reservationId, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }

    private ReserveResourceResponse() {
    }

    @SafeParcelable.Constructor
    ReserveResourceResponse(@SafeParcelable.Param(id = 1) String str) {
        this.reservationId = str;
    }
}
