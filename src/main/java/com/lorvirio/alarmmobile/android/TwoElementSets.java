/*
 * Builds an unmodifiable two-element set, rejecting null and equal elements through
 * UnmodifiableSets.
 */
package com.lorvirio.alarmmobile.android;

public final class TwoElementSets {
    public static java.util.Set setOfTwo(Object first, Object second) {
        return UnmodifiableSets.toUnmodifiableSet(new Object[]{first, second});
    }
}
