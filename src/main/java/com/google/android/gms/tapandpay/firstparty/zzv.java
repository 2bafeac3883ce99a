/*
 * A response holding a list of zzar, written as one safe-parcel object with the typed list under
 * id 1. Reading goes through the zzw creator.
 */
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

/**
 * A response of the Tap and Pay service holding a list of zzar.
 */
public final class zzv extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzv> CREATOR = new zzw();
    private final List<zzar> items;

    zzv(List<zzar> items) {
        this.items = items;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(out);
        // Each element goes through its own writeToParcel, and zzar writes an empty object, so the
        // list carries a count and empty entries; a null list writes nothing.
        SafeParcelWriter.writeTypedList(out, 1, this.items, false);
        SafeParcelWriter.finishObjectHeader(out, header);
    }
}
