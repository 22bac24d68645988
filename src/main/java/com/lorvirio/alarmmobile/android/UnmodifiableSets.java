package com.lorvirio.alarmmobile.android;

public final class UnmodifiableSets {
    /**
     * A null element fails in requireNonNull, and a repeated element throws with that element in
     * the message. The returned set cannot be modified.
     */
    public static java.util.Set toUnmodifiableSet(Object[] objArr) {
        java.util.HashSet hashSet = new java.util.HashSet(objArr.length);
        for (Object obj : objArr) {
            if (!hashSet.add(java.util.Objects.requireNonNull(obj))) {
                throw new IllegalArgumentException("duplicate element: " + obj);
            }
        }
        return java.util.Collections.unmodifiableSet(hashSet);
    }
}
