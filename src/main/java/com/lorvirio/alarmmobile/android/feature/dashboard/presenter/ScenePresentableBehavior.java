/*
 * Click behavior for a scene row: it tells the dialog view, held in the base class field mView, to
 * show the single action set view for the pressed scene.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.presenter;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ScenePresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.ScenesDialogView;

public class ScenePresentableBehavior extends BaseSceneListItemPresentableBehavior<ScenePresentable>
{
    public ScenePresentableBehavior(ScenesDialogView view)
    {
        super(view);
    }

    @Override
    public void performBehavior(ScenePresentable itemPresentable)
    {
        mView.showSingleActionSetView(itemPresentable);
    }
}
