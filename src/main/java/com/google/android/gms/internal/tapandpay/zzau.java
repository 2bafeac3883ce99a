package com.google.android.gms.internal.tapandpay;

import java.util.AbstractList;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * An immutable list; its sub-lists are views on it (SubList) and its iterators read it by index.
 */
abstract class zzau<E> extends AbstractList<E> implements RandomAccess {

    /** The whole list is returned as is; a smaller range is a view. */
    @Override
    public List<E> subList(int fromIndex, int toIndex) {
        zzap.checkPositionIndexes(fromIndex, toIndex, size());
        return toIndex - fromIndex == size() ? this : zza(fromIndex, toIndex);
    }

    zzau<E> zza(int fromIndex, int toIndex) {
        return new SubList(this, fromIndex, toIndex - fromIndex);
    }

    @Override
    public ListIterator<E> listIterator(int index) {
        return new IndexedListIterator<>(this, index);
    }
}
