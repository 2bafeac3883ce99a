/*
 * Walks a list by index from a start position between 0 and size. next reads the element at the
 * position and then moves up; previous moves down and then reads, so next followed by previous
 * returns the same element. Subclasses supply only get, and every changing operation throws
 * UnsupportedOperationException.
 */
package com.google.android.gms.internal.tapandpay;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * A read-only list iterator over positions 0 to size, reading each element through get.
 */
abstract class zzar<E> implements ListIterator<E> {
    private final int size;
    private int position;

    protected zzar(int size, int position) {
        // Rejects a start outside 0 to size, so position always stays within those bounds.
        zzap.checkPositionIndex(position, size);
        this.size = size;
        this.position = position;
    }

    protected abstract E get(int index);

    @Override
    public final boolean hasNext() {
        return position < size;
    }

    @Override
    public final E next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // With size 3 and position 2, this returns get(2) and leaves position at 3, which ends
        // hasNext.
        return get(position++);
    }

    @Override
    public final int nextIndex() {
        return position;
    }

    @Override
    public final boolean hasPrevious() {
        return position > 0;
    }

    @Override
    public final E previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // Starting at size 3, this returns get(2) first.
        return get(--position);
    }

    @Override
    public final int previousIndex() {
        // Returns -1 at the start of the list.
        return position - 1;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(E e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(E e) {
        throw new UnsupportedOperationException();
    }
}
