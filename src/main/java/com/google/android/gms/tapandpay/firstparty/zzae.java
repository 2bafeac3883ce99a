/*
 * Rebuilds a zzad from a SafeParcel stream by reading tagged fields until the object's end.
 * validateObjectHeader gives the end position, each pass of the loop reads one field header and
 * dispatches on its id, and ensureAtEnd confirms that reading stopped exactly there. Ids may
 * arrive in any order, and absent ids keep their defaults, so the constructor call at the end
 * works for any subset of fields.
 */
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzae implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // These are the defaults used when an id is absent: null for every string and 0 for
        // field15 and field24. For example, a parcel holding only ids 2 and 24 yields a zzad with
        // field2 and field24 set and every other argument at its default.
        String field2 = null;
        String field3 = null;
        String field4 = null;
        String field5 = null;
        String field6 = null;
        String field7 = null;
        String field8 = null;
        String field9 = null;
        String field10 = null;
        String field11 = null;
        String field12 = null;
        String field13 = null;
        String field14 = null;
        String field16 = null;
        String field17 = null;
        String field18 = null;
        String field20 = null;
        String field21 = null;
        String field22 = null;
        String field23 = null;
        int field24 = 0;
        long field15 = 0;
        // The loop bound is the end offset of this object, not the parcel's data size, so trailing
        // data that belongs to an enclosing object is left unread.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            // Strings occupy ids 2 to 14, 16 to 18 and 20 to 23, id 15 is a long and id 24 is an
            // int. Reading an id with a type other than the one the writer used would misread its
            // payload, so these types must match the writer.
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 2:
                    field2 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 3:
                    field3 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 4:
                    field4 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 5:
                    field5 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 6:
                    field6 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 7:
                    field7 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 8:
                    field8 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 9:
                    field9 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 10:
                    field10 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 11:
                    field11 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 12:
                    field12 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 13:
                    field13 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 14:
                    field14 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 15:
                    field15 = SafeParcelReader.readLong(parcel, readHeader);
                    break;
                case 16:
                    field16 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 17:
                    field17 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 18:
                    field18 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                // Ids 19 and 25, along with any id not listed, are skipped using the length in
                // their header, so a writer can add fields without breaking this reader. The order
                // of cases inside the switch has no effect on dispatch.
                case 19:
                case 25:
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
                case 20:
                    field20 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 21:
                    field21 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 22:
                    field22 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 23:
                    field23 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 24:
                    field24 = SafeParcelReader.readInt(parcel, readHeader);
                    break;
            }
        }
        // Throws if the position is not exactly at the end offset, which signals a malformed or
        // truncated object.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // Arguments follow id order with 19 left out, so the long field15 sits between field14 and
        // field16 and the int field24 comes last.
        return new zzad(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field17, field18, field20, field21, field22, field23, field24);
    }

    @Override
    public final Object[] newArray(int i) {
        // Lets Parcel create typed arrays for lists of zzad, and every slot starts as null.
        return new zzad[i];
    }
}
