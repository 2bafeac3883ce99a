/*
 * Carries one optional signature object across a parcel in the SafeParcelable format, written
 * under field id 1; GetActiveUserSignatureResponseCreator reads it back by the same id and passes
 * it to the constructor.
 */
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcel;
import android.support.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "GetActiveUserSignatureResponseCreator")
public final class GetActiveUserSignatureResponse extends AbstractSafeParcelable {
    public static final Creator<GetActiveUserSignatureResponse> CREATOR = new GetActiveUserSignatureResponseCreator();
    @Nullable
    @Field(id = 1)
    private zzba userSignature;

    @Constructor
    public GetActiveUserSignatureResponse(@Param(id = 1) zzba userSignature) {
        this.userSignature = userSignature;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // With false as the last argument, a null userSignature writes no field at all, so the
        // reader keeps its null default.
        SafeParcelWriter.writeParcelable(parcel, 1, this.userSignature, i, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
