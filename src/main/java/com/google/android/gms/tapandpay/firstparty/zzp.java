/*
 * A response holding an int array, written as one safe-parcel object with the array under id 1.
 * Reading goes through the zzq creator.
 */
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A response of the Tap and Pay service holding a list of numbers (callback code 30).
 */
public final class zzp extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzp> CREATOR = new zzq();
    private final int[] values;

    zzp(int[] values) {
        this.values = values;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(out);
        // With false, a null array writes no field, so the reader sees id 1 as absent rather than
        // as an empty array.
        SafeParcelWriter.writeIntArray(out, 1, this.values, false);
        SafeParcelWriter.finishObjectHeader(out, header);
    }
}
