/*
 * Holds a card array, an account, two optional strings and an int-keyed string map, and writes
 * them to a parcel as SafeParcelable fields 2 through 6. GetAllCardsResponseCreator reads the same
 * ids back in whatever order they appear and passes them to the constructor in parameter order.
 */
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcel;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "GetAllCardsResponseCreator")
@SafeParcelable.Reserved({1})
public final class GetAllCardsResponse extends AbstractSafeParcelable {
    public static final Creator<GetAllCardsResponse> CREATOR = new GetAllCardsResponseCreator();
    @Field(id = 3)
    private AccountInfo account;
    @Field(id = 2)
    private CardInfo[] cards;
    @Nullable
    @Field(id = 4)
    private String stringFieldFour;
    @Nullable
    @Field(id = 5)
    private String stringFieldFive;
    @Field(id = 6)
    private SparseArray<String> labels;

    @Constructor
    public GetAllCardsResponse(@Param(id = 2) CardInfo[] cards, @Param(id = 3) AccountInfo accountInfo, @Nullable @Param(id = 4) String stringFieldFour, @Nullable @Param(id = 5) String stringFieldFive, @Param(id = 6) SparseArray<String> labels) {
        this.cards = cards;
        this.account = accountInfo;
        this.stringFieldFour = stringFieldFour;
        this.stringFieldFive = stringFieldFive;
        this.labels = labels;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // Each card is written through its own writeToParcel, keeping array order; with false, a
        // null array writes no field and reads back as null.
        SafeParcelWriter.writeTypedArray(parcel, 2, this.cards, i, false);
        // The account is nested as its own object with its own header, so the reader hands that
        // span to AccountInfo.CREATOR.
        SafeParcelWriter.writeParcelable(parcel, 3, this.account, i, false);
        SafeParcelWriter.writeString(parcel, 4, this.stringFieldFour, false);
        SafeParcelWriter.writeString(parcel, 5, this.stringFieldFive, false);
        // Each label is written with its integer key, so the reader rebuilds the same
        // key-to-string mapping.
        SafeParcelWriter.writeStringSparseArray(parcel, 6, this.labels, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
