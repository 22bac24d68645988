/*
 * Copies an array into an unmodifiable HashSet view, throwing NullPointerException for a null
 * element and IllegalArgumentException when an element repeats, such as {a, a}.
 */
package com.lorvirio.alarmmobile.android;

public final class UnmodifiableSets {
    public static java.util.Set toUnmodifiableSet(Object[] elements) {
        java.util.HashSet hashSet = new java.util.HashSet(elements.length);
        for (Object element : elements) {
            if (!hashSet.add(java.util.Objects.requireNonNull(element))) {
                throw new IllegalArgumentException("duplicate element: " + element);
            }
        }
        return java.util.Collections.unmodifiableSet(hashSet);
    }
}
