/*
 * Packs exactly six objects into an array and returns UnmodifiableSets.toUnmodifiableSet of it as
 * a raw, unparameterised Set.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.presenter;

import com.lorvirio.alarmmobile.android.UnmodifiableSets;

import java.util.Set;

public final class SixElementSets {
    public static Set setOfSix(Object e1, Object e2, Object e3, Object e4, Object e5, Object e6) {
        return UnmodifiableSets.toUnmodifiableSet(new Object[]{e1, e2, e3, e4, e5, e6});
    }
}
