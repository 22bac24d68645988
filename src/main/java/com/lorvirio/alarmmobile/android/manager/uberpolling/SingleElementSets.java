package com.lorvirio.alarmmobile.android.manager.uberpolling;

import com.lorvirio.alarmmobile.android.UnmodifiableSets;

import java.util.Set;

/**
 * Wraps the one argument in a single-element array and returns the Set that
 * UnmodifiableSets.toUnmodifiableSet builds from it.
 */
public final /* synthetic */ class SingleElementSets {
    public static Set setOfOne(Object element) {
        return UnmodifiableSets.toUnmodifiableSet(new Object[]{element});
    }
}
