/*
 * Pairs a token reference with an integer state and a selection flag, serialized in SafeParcel
 * form. Field ids start at 2 because the class annotation reserves id 1, so a new field must not
 * reuse 1. writeToParcel writes ids 2 to 4, and the creator named in the annotation rebuilds the
 * object from them. All three fields take part in equals, hashCode and toString.
 */
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.ReflectedParcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "TokenStatusCreator")
@SafeParcelable.Reserved(1)
public final class TokenStatus extends AbstractSafeParcelable implements ReflectedParcelable {
    public static final Parcelable.Creator<TokenStatus> CREATOR = new TokenStatusCreator();
    @SafeParcelable.Field(id = 2)
    private zzav tokenReference;
    @SafeParcelable.Field(id = 3)
    private int tokenState;
    @SafeParcelable.Field(id = 4)
    private boolean isSelected;

    /**
     * Package-private and unchecked, so tokenReference may be null when this constructor is given
     * null.
     */
    @SafeParcelable.Constructor
    TokenStatus(@SafeParcelable.Param(id = 2) zzav tokenReference, @SafeParcelable.Param(id = 3) int tokenState, @SafeParcelable.Param(id = 4) boolean isSelected) {
        this.tokenReference = tokenReference;
        this.tokenState = tokenState;
        this.isSelected = isSelected;
    }

    /**
     * Objects.equal accepts a null tokenReference on either side, where calling equals on the
     * field directly would throw.
     */
    @Override
    public final boolean equals(@Nullable Object other) {
        if (!(other instanceof TokenStatus)) {
            return false;
        }
        TokenStatus that = (TokenStatus) other;
        return Objects.equal(this.tokenReference, that.tokenReference) && this.tokenState == that.tokenState && this.isSelected == that.isSelected;
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.tokenReference, Integer.valueOf(this.tokenState), Boolean.valueOf(this.isSelected));
    }

    @Override
    public final String toString() {
        return Objects.toStringHelper(this).add("tokenReference", this.tokenReference).add("tokenState", Integer.valueOf(this.tokenState)).add("isSelected", Boolean.valueOf(this.isSelected)).toString();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(out);
        // With the last argument false, a null tokenReference writes no entry for id 2, so a
        // reader sees the field as absent rather than as an explicit null.
        SafeParcelWriter.writeParcelable(out, 2, this.tokenReference, flags, false);
        SafeParcelWriter.writeInt(out, 3, this.tokenState);
        SafeParcelWriter.writeBoolean(out, 4, this.isSelected);
        SafeParcelWriter.finishObjectHeader(out, header);
    }
}
