/*
 * A record of twenty strings, one long (id 15) and one int (id 24), written in safe-parcel form.
 * writeToParcel emits them in ascending id order inside one object header, skipping ids 19 and 25.
 * CREATOR is a zzae, whose reading must use the same ids.
 */
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A record of the Tap and Pay service: twenty text fields, a number (15) and a code (24); ids 19 and 25 are not used.
 */
public final class zzad extends AbstractSafeParcelable {
    /**
     * Reading goes through zzae; its ids must match the ones written below.
     */
    public static final Parcelable.Creator<zzad> CREATOR = new zzae();
    private final String field2;
    private final String field3;
    private final String field4;
    private final String field5;
    private final String field6;
    private final String field7;
    private final String field8;
    private final String field9;
    private final String field10;
    private final String field11;
    private final String field12;
    private final String field13;
    private final String field14;
    /**
     * The only long, written under id 15.
     */
    private final long field15;
    private final String field16;
    private final String field17;
    private final String field18;
    private final String field20;
    private final String field21;
    private final String field22;
    private final String field23;
    private final int field24;

    /**
     * Parameters follow id order with 19 missing; with twenty Strings in a row, passing one a slot
     * off compiles fine but scrambles the record.
     */
    zzad(String field2, String field3, String field4, String field5, String field6, String field7, String field8, String field9, String field10, String field11, String field12, String field13, String field14, long field15, String field16, String field17, String field18, String field20, String field21, String field22, String field23, int field24) {
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.field5 = field5;
        this.field6 = field6;
        this.field7 = field7;
        this.field8 = field8;
        this.field9 = field9;
        this.field10 = field10;
        this.field11 = field11;
        this.field12 = field12;
        this.field13 = field13;
        this.field14 = field14;
        this.field15 = field15;
        this.field16 = field16;
        this.field17 = field17;
        this.field18 = field18;
        this.field20 = field20;
        this.field21 = field21;
        this.field22 = field22;
        this.field23 = field23;
        this.field24 = field24;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // beginObjectHeader reserves a size slot and returns its position, and finishObjectHeader
        // fills in the byte length, so every field write must sit between the two.
        int header = SafeParcelWriter.beginObjectHeader(out);
        // With false, a null String writes no field at all, so the reader leaves that field at its
        // default.
        SafeParcelWriter.writeString(out, 2, this.field2, false);
        SafeParcelWriter.writeString(out, 3, this.field3, false);
        SafeParcelWriter.writeString(out, 4, this.field4, false);
        SafeParcelWriter.writeString(out, 5, this.field5, false);
        SafeParcelWriter.writeString(out, 6, this.field6, false);
        SafeParcelWriter.writeString(out, 7, this.field7, false);
        SafeParcelWriter.writeString(out, 8, this.field8, false);
        SafeParcelWriter.writeString(out, 9, this.field9, false);
        SafeParcelWriter.writeString(out, 10, this.field10, false);
        SafeParcelWriter.writeString(out, 11, this.field11, false);
        SafeParcelWriter.writeString(out, 12, this.field12, false);
        SafeParcelWriter.writeString(out, 13, this.field13, false);
        SafeParcelWriter.writeString(out, 14, this.field14, false);
        // Numbers have no null case, so ids 15 and 24 are always written, even when 0.
        SafeParcelWriter.writeLong(out, 15, this.field15);
        SafeParcelWriter.writeString(out, 16, this.field16, false);
        SafeParcelWriter.writeString(out, 17, this.field17, false);
        SafeParcelWriter.writeString(out, 18, this.field18, false);
        // Ids jump from 18 to 20: nothing is ever written for 19.
        SafeParcelWriter.writeString(out, 20, this.field20, false);
        SafeParcelWriter.writeString(out, 21, this.field21, false);
        SafeParcelWriter.writeString(out, 22, this.field22, false);
        SafeParcelWriter.writeString(out, 23, this.field23, false);
        SafeParcelWriter.writeInt(out, 24, this.field24);
        SafeParcelWriter.finishObjectHeader(out, header);
    }
}
