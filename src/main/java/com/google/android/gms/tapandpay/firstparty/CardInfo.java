/*
 * An opaque card entry: reading skips every field the sender wrote and yields an empty CardInfo,
 * and writing produces an empty object.
 */
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcelable;

/**
 * A card of a GetAllCardsResponse.
 */
public final class CardInfo extends OpaqueParcelable {
    public static final Parcelable.Creator<CardInfo> CREATOR = creator(new Factory<CardInfo>() {
        @Override
        public CardInfo create() {
            return new CardInfo();
        }

        @Override
        public CardInfo[] newArray(int size) {
            return new CardInfo[size];
        }
    });
}
