/*
 * Handles a tap on the add-scene entry of the scenes dialog by sending the view to the add-scene
 * page with that entry's presentable.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.presenter;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.AddScenePresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.ScenesDialogView;

public class AddScenePresentableBehavior extends BaseSceneListItemPresentableBehavior<AddScenePresentable> {

    public AddScenePresentableBehavior(ScenesDialogView provider) {
        super(provider);
    }

    @Override
    public void performBehavior(AddScenePresentable presentable) {
        mView.goToAddSceneFeaturePage(presentable);
    }
}
