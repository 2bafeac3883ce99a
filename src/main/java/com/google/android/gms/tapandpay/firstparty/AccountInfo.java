package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcelable;

/**
 * The account of a GetAllCardsResponse; AccountPairMap keys its pairs by it.
 */
public final class AccountInfo extends OpaqueParcelable {
    public static final Parcelable.Creator<AccountInfo> CREATOR = creator(new Factory<AccountInfo>() {
        @Override
        public AccountInfo create() {
            return new AccountInfo();
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    });
}
