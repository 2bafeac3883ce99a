/*
 * A response wrapping one zzaf, written as a safe-parcel object with the nested content under id
 * 1. Reading goes through the zzu creator.
 */
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A response of the Tap and Pay service wrapping a zzaf (callback code 28).
 */
public final class zzt extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzt> CREATOR = new zzu();
    private final zzaf content;

    zzt(zzaf content) {
        this.content = content;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(out);
        // flags are passed on to the nested write; a null content with false writes no field for
        // id 1.
        SafeParcelWriter.writeParcelable(out, 1, this.content, flags, false);
        SafeParcelWriter.finishObjectHeader(out, header);
    }
}
