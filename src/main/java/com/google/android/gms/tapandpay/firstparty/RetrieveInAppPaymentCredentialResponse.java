/*
 * Immutable holder of a card number, a byte payload, two integer codes, an auth code and a
 * retrieval identifier, sent between processes as a safe-parcel object. Field id 1 is reserved, so
 * the ids run from 2 to 7. writeToParcel emits them in id order, and the matching creator reads
 * them back by id and passes them to the same constructor.
 */
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "RetrieveInAppPaymentCredentialResponseCreator")
@SafeParcelable.Reserved({1})
public final class RetrieveInAppPaymentCredentialResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RetrieveInAppPaymentCredentialResponse> CREATOR = new RetrieveInAppPaymentCredentialResponseCreator();
    @SafeParcelable.Field(id = 2)
    private final String cardNumber;
    @SafeParcelable.Field(id = 6)
    private final String authCode;
    @SafeParcelable.Field(id = 3)
    private final byte[] payload;
    @SafeParcelable.Field(id = 5)
    private final int resultCode;
    @SafeParcelable.Field(id = 7)
    private final String retrievalId;
    @SafeParcelable.Field(id = 4)
    private final int statusCode;

    // Fields are written in id order 2 to 7, which differs from their declaration order. The
    // creator matches on the ids, not on positions.
    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, this.cardNumber, false);
        // A null payload is omitted rather than written, as are null strings, and the creator then
        // leaves that value null.
        SafeParcelWriter.writeByteArray(parcel, 3, this.payload, false);
        SafeParcelWriter.writeInt(parcel, 4, this.statusCode);
        SafeParcelWriter.writeInt(parcel, 5, this.resultCode);
        SafeParcelWriter.writeString(parcel, 6, this.authCode, false);
        SafeParcelWriter.writeString(parcel, 7, this.retrievalId, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }

    @SafeParcelable.Constructor
    public RetrieveInAppPaymentCredentialResponse(@SafeParcelable.Param(id = 2) String str, @SafeParcelable.Param(id = 3) byte[] bArr, @SafeParcelable.Param(id = 4) int i, @SafeParcelable.Param(id = 5) int i2, @SafeParcelable.Param(id = 6) String str2, @SafeParcelable.Param(id = 7) String str3) {
        this.cardNumber = str;
        this.payload = bArr;
        this.statusCode = i;
        this.resultCode = i2;
        this.authCode = str2;
        this.retrievalId = str3;
    }
}
