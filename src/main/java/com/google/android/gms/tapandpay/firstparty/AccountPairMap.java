/*
 * Holds, for each account, a list of string pairs and carries it across a Parcel with hand-written
 * code instead of safe-parcel field headers. writeToParcel and the Parcel constructor must mirror
 * each other exactly: the flag string, the entry count, then for each entry the account
 * parcelable, a pair count and two strings per pair. The hasPairs flag decides whether any entries
 * are written or read. The public constructor yields an empty map with the flag false.
 */
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;

import com.google.android.gms.common.internal.Objects;

import java.util.ArrayList;
import java.util.List;

public final class AccountPairMap implements Parcelable {
    public static final Creator<AccountPairMap> CREATOR = new AccountPairMapCreator();
    /**
     * Maps each account to its pairs in list order, and that order survives a round trip because
     * pairs are written and read by index.
     */
    private final ArrayMap<AccountInfo, List<Pair<String, String>>> accountPairs;
    /**
     * Set once at construction. Only the Parcel constructor can make it true, when the flag string
     * it reads parses as true.
     */
    private final boolean hasPairs;

    public final int describeContents() {
        return 0;
    }

    public final String toString() {
        Objects.ToStringHelper toStringHelper = Objects.toStringHelper(this);
        for (int i = 0; i < this.accountPairs.size(); i++) {
            toStringHelper.add("accountInfo", this.accountPairs.keyAt(i));
            // Each pair becomes its own nested string under the same "pair" label. An account with
            // three pairs shows three "pair" entries after its "accountInfo".
            for (Pair pair : this.accountPairs.valueAt(i)) {
                toStringHelper.add("pair", Objects.toStringHelper(pair).add("first", pair.first).add("second", pair.second).toString());
            }
        }
        return toStringHelper.toString();
    }

    public final void writeToParcel(Parcel parcel, int i) {
        // The flag is written as a string; the entries follow only when it is true.
        parcel.writeString(String.valueOf(this.hasPairs));
        if (this.hasPairs) {
            int size = this.accountPairs.size();
            parcel.writeInt(size);
            int i2 = 0;
            while (i2 < size) {
                parcel.writeParcelable((Parcelable) this.accountPairs.keyAt(i2), 0);
                int size2 = ((List) this.accountPairs.valueAt(i2)).size();
                parcel.writeInt(size2);
                int i3 = 0;
                while (i3 < size2) {
                    Pair pair = (Pair) ((List) this.accountPairs.valueAt(i2)).get(i3);
                    parcel.writeString((String) pair.first);
                    parcel.writeString((String) pair.second);
                    i3++;
                }
                i2++;
            }
        }
    }

    public AccountPairMap() {
        this.accountPairs = new ArrayMap();
        this.hasPairs = false;
    }

    AccountPairMap(Parcel parcel) {
        // Boolean.parseBoolean returns true only for "true" in any letter case. A null or any
        // other string leaves the flag false, and nothing more is read.
        this.hasPairs = Boolean.parseBoolean(parcel.readString());
        if (this.hasPairs) {
            int readInt = parcel.readInt();
            // Presized to the count so the puts below don't grow the map. If two entries carry
            // equal accounts, the later list replaces the earlier one.
            this.accountPairs = new ArrayMap(readInt);
            for (int i = 0; i < readInt; i++) {
                // The AccountInfo class loader lets the parcel instantiate the account type that
                // writeToParcel wrote with writeParcelable.
                AccountInfo accountInfo = (AccountInfo) parcel.readParcelable(AccountInfo.class.getClassLoader());
                int readInt2 = parcel.readInt();
                List arrayList = new ArrayList(readInt2);
                for (int i2 = 0; i2 < readInt2; i2++) {
                    // Java evaluates arguments left to right, so the first string read becomes
                    // first and the second becomes second, matching the write order.
                    arrayList.add(Pair.create(parcel.readString(), parcel.readString()));
                }
                this.accountPairs.put(accountInfo, arrayList);
            }
            return;
        }
        this.accountPairs = new ArrayMap();
    }
}
