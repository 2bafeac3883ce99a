/*
 * Parcels a single accepted or not-accepted flag as SafeParcelable field 1 and gives the type
 * value equality. Two responses are equal, and hash alike, exactly when their flags match.
 */
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcel;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "GetFelicaTosAcceptanceResponseCreator")
public final class GetFelicaTosAcceptanceResponse extends AbstractSafeParcelable {
    public static final Creator<GetFelicaTosAcceptanceResponse> CREATOR = new GetFelicaTosAcceptanceResponseCreator();
    @Field(getter = "getIsAccepted", id = 1)
    private boolean isAccepted;

    /**
     * This no-argument constructor leaves isAccepted at its default of false.
     */
    private GetFelicaTosAcceptanceResponse() {
    }

    @Constructor
    GetFelicaTosAcceptanceResponse(@Param(id = 1) boolean isAccepted) {
        this.isAccepted = isAccepted;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Because the class is final, instanceof admits only this exact type, which keeps equals
        // symmetric.
        if (!(obj instanceof GetFelicaTosAcceptanceResponse)) {
            return false;
        }
        // Boxing both flags lets Objects.equal compare them, and hashCode boxes the flag the same
        // way, so equal objects get equal hashes.
        return Objects.equal(Boolean.valueOf(this.isAccepted), Boolean.valueOf(((GetFelicaTosAcceptanceResponse) obj).isAccepted));
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(Boolean.valueOf(this.isAccepted));
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // A boolean has no null case, so field 1 is present in every parcel this writes.
        SafeParcelWriter.writeBoolean(parcel, 1, this.isAccepted);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
