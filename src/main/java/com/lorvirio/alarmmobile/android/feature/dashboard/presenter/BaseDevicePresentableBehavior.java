/*
 * Shared base for tile behaviors: it stores the provider of type P that subclasses call in
 * performBehavior for tiles of type T.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.presenter;

import com.lorvirio.alarmmobile.commonui.presentable.TilePresentable;
import com.lorvirio.alarmmobile.util.Behavior;

public abstract class BaseDevicePresentableBehavior<P, T extends TilePresentable> implements Behavior<T> {

    protected P mBehaviorProvider;

    public BaseDevicePresentableBehavior(P provider) {
        mBehaviorProvider = provider;
    }
}
