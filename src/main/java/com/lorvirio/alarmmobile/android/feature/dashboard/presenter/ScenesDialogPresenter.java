/*
 * Contract for the scenes dialog presenter. On top of the base recyclable items dialog presenter
 * it adds three view events: a command button press, a press on a scene row, and a press on the
 * dialog header. Each event receives the view to act on.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.presenter;

import com.lorvirio.alarmmobile.android.businessobject.CommandControl;
import com.lorvirio.alarmmobile.android.feature.dashboard.client.ScenesClient;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.BaseSceneRecyclableListItemPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.ScenesDialogView;

public interface ScenesDialogPresenter extends BaseRecyclableItemsDialogPresenter<ScenesDialogView, ScenesClient>
{
    void onCommandButtonPress(ScenesDialogView view, CommandControl commandControl);

    void onActionSetPress(ScenesDialogView view, BaseSceneRecyclableListItemPresentable itemPresentable);

    void handleHeaderPress(ScenesDialogView view);
}
