/*
 * Records one transaction as an id, an amount, a currency, a time in milliseconds and an integer
 * type, carried as a safe-parcel object with ids 1 to 5. equals and hashCode both use all five
 * fields, so they stay consistent, and toString prints them in id order. The amount and currency
 * are objects and may be null, while the three primitive fields always hold a value.
 */
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.math.BigDecimal;

@SafeParcelable.Class(creator = "SeTransactionInfoCreator")
public final class SeTransactionInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SeTransactionInfo> CREATOR = new SeTransactionInfoCreator();
    @SafeParcelable.Field(id = 2)
    private BigDecimal amount;
    @SafeParcelable.Field(id = 3)
    private String currency;
    @SafeParcelable.Field(id = 5)
    private int type;
    @SafeParcelable.Field(id = 1)
    private long transactionId;
    @SafeParcelable.Field(id = 4)
    private long transactionTimeMillis;

    public final boolean equals(Object obj) {
        // A null argument fails instanceof and returns false. There is no identity shortcut, but
        // comparing an object with itself still succeeds field by field.
        if (!(obj instanceof SeTransactionInfo)) {
            return false;
        }
        SeTransactionInfo seTransactionInfo = (SeTransactionInfo) obj;
        // The primitive id check runs first, so different ids short-circuit before the object
        // comparisons run.
        if (this.transactionId == seTransactionInfo.transactionId && Objects.equal(this.amount, seTransactionInfo.amount) && Objects.equal(this.currency, seTransactionInfo.currency) && this.transactionTimeMillis == seTransactionInfo.transactionTimeMillis && this.type == seTransactionInfo.type) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return Objects.hashCode(Long.valueOf(this.transactionId), this.amount, this.currency, Long.valueOf(this.transactionTimeMillis), Integer.valueOf(this.type));
    }

    public final String toString() {
        return Objects.toStringHelper(this).add("transactionId", Long.valueOf(this.transactionId)).add("amount", this.amount).add("currency", this.currency).add("transactionTimeMillis", Long.valueOf(this.transactionTimeMillis)).add("type", Integer.valueOf(this.type)).toString();
    }

    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeLong(parcel, 1, this.transactionId);
        // A null amount or currency is left out of the parcel instead of being written as null,
        // and the creator then leaves it null.
        SafeParcelWriter.writeBigDecimal(parcel, 2, this.amount, false);
        SafeParcelWriter.writeString(parcel, 3, this.currency, false);
        SafeParcelWriter.writeLong(parcel, 4, this.transactionTimeMillis);
        SafeParcelWriter.writeInt(parcel, 5, this.type);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }

    @SafeParcelable.Constructor
    public SeTransactionInfo(@SafeParcelable.Param(id = 1) long j, @SafeParcelable.Param(id = 2) BigDecimal bigDecimal, @SafeParcelable.Param(id = 3) String str, @SafeParcelable.Param(id = 4) long j2, @SafeParcelable.Param(id = 5) int i) {
        this.transactionId = j;
        this.amount = bigDecimal;
        this.currency = str;
        this.transactionTimeMillis = j2;
        this.type = i;
    }
}
