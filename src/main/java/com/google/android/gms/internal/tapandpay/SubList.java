/*
 * Presents a window of another zzau list, starting at offset and running length elements, without
 * copying any elements; reads map window indices onto the backing list.
 */
package com.google.android.gms.internal.tapandpay;

import java.util.List;

final class SubList extends zzau {
    private final zzau backingList;
    private final transient int length;
    private final transient int offset;

    SubList(zzau immutableList, int i, int i2) {
        this.backingList = immutableList;
        this.offset = i;
        this.length = i2;
    }

    @Override
    public final Object get(int i) {
        // The index goes to zzap.checkElementIndex with length, then is shifted by offset; with
        // offset 3 and length 2, get(1) reads backing index 4.
        zzap.checkElementIndex(i, this.length);
        return this.backingList.get(i + this.offset);
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final List subList(int i, int i2) {
        return zza(i, i2);
    }

    /**
     * Nested windows go straight to the backing list with the offset added to both bounds, so
     * views never chain; offset 3, zza(0, 2) asks the backing list for 3 to 5.
     */
    @Override
    public final zzau zza(int i, int i2) {
        zzap.checkPositionIndexes(i, i2, this.length);
        zzau immutableList = this.backingList;
        int i3 = this.offset;
        return (zzau) immutableList.subList(i + i3, i2 + i3);
    }
}
