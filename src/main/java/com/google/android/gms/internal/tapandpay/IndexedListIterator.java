/*
 * Passes the list size and starting index to zzar and answers each get by an index lookup in the
 * wrapped zzau list.
 */
package com.google.android.gms.internal.tapandpay;

final class IndexedListIterator<E> extends zzar<E> {
    private final zzau<E> list;

    IndexedListIterator(zzau<E> immutableList, int i) {
        super(immutableList.size(), i);
        this.list = immutableList;
    }

    @Override
    protected final E get(int i) {
        return this.list.get(i);
    }
}
