/*
 * Base for behaviors run on entries of the scenes dialog, holding the ScenesDialogView that
 * subclasses such as the add-scene behavior call in performBehavior.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.presenter;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.BaseSceneRecyclableListItemPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.ScenesDialogView;
import com.lorvirio.alarmmobile.util.Behavior;

public abstract class BaseSceneListItemPresentableBehavior<T extends BaseSceneRecyclableListItemPresentable> implements Behavior<T> {
    protected ScenesDialogView mView;

    public BaseSceneListItemPresentableBehavior(ScenesDialogView provider) {
        mView = provider;
    }
}
