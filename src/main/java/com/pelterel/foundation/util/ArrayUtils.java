package com.pelterel.foundation.util;

import java.util.Arrays;

/**
 * Object[] helpers.
 */
public class ArrayUtils {

    /**
     * Returns a new array holding array1's elements then array2's, of array1's runtime type. When
     * one array is null a copy of the other is returned (null when both are).
     */
    public static Object[] addAll(Object[] array1, Object[] array2) {
        if (array1 == null) {
            return array2 == null ? null : array2.clone();
        }
        if (array2 == null) {
            return array1.clone();
        }
        Object[] joined = Arrays.copyOf(array1, array1.length + array2.length);
        System.arraycopy(array2, 0, joined, array1.length, array2.length);
        return joined;
    }
}
