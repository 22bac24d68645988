package com.lorvirio.alarmmobile.android.manager.uberpolling;

import com.lorvirio.alarmmobile.android.UnmodifiableSets;

import java.util.Set;

/**
 * Wraps the one argument in a single-element array and returns the Set that the other class's m
 * builds from it.
 */
public final /* synthetic */ class UberPollingManagerImpl$$ExternalSyntheticBackport0 {
    public static Set m(Object obj) {
        return UnmodifiableSets.toUnmodifiableSet(new Object[]{obj});
    }
}
