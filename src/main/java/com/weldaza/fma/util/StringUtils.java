/*
 * True for null or zero-length strings; whitespace counts as content.
 */
package com.weldaza.fma.util;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
