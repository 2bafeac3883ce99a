package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Base of the service's parcelables whose fields nothing here reads: they are written as an
 * empty object, and a reader skips whatever fields the sender wrote.
 */
abstract class OpaqueParcelable extends AbstractSafeParcelable {

    @Override
    public void writeToParcel(Parcel out, int flags) {
        SafeParcelWriter.finishObjectHeader(out, SafeParcelWriter.beginObjectHeader(out));
    }

    /** Reads one such object with the factory; arrays from arrays. */
    static <T> Parcelable.Creator<T> creator(final Factory<T> factory) {
        return new Parcelable.Creator<T>() {
            @Override
            public T createFromParcel(Parcel parcel) {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end) {
                    SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel));
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return factory.create();
            }

            @Override
            public T[] newArray(int size) {
                return factory.newArray(size);
            }
        };
    }

    interface Factory<T> {
        T create();

        T[] newArray(int size);
    }
}
