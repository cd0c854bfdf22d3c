/*
 * Walks an array in index order, keeping the array and the index of the next element to return.
 */
package com.pelterel.foundation.util;

import java.util.Iterator;

public class IteratorImplOfArray<E> implements Iterator<E> {
    private E[] data;
    private int offset;

    public IteratorImplOfArray(E[] array) {
        data = array;
        offset = 0;
    }

    public boolean hasNext() {
        return offset < data.length;
    }

    public E next() {
        // Past the end this returns null rather than throwing NoSuchElementException, so a null
        // element and exhaustion look the same.
        return hasNext() ? data[offset++] : null;
    }

    public void remove() {
        // Removal is not supported and always throws.
        throw new RuntimeException("Not implemented");
    }
}
