package com.lorvirio.alarmmobile.android.feature.dashboard.ui.view;

import com.lorvirio.alarmmobile.android.feature.dashboard.presenter.ScenesDialogPresenter;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.AddScenePresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.BaseSceneRecyclableListItemPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ScenePresentable;

/**
 * Binds the generic dialog contract to ScenesDialogPresenter with
 * BaseSceneRecyclableListItemPresentable items, so setItemList takes that type.
 */
public interface ScenesDialogView extends
        BaseRecyclableItemsDialogView<ScenesDialogPresenter, BaseSceneRecyclableListItemPresentable> {

    /**
     * Along with showAllScenesView, this lets the presenter switch the dialog between a single
     * scene and the full list.
     */
    void showSingleActionSetView(ScenePresentable scenePresentable);

    void showAllScenesView();

    void goToActionSetsFeaturePage();

    void goToSingleActionSetFeaturePage(BaseSceneRecyclableListItemPresentable recyclableListItemPresentable);

    void goToAddSceneFeaturePage(AddScenePresentable addScenePresentable);

    void dismissDialogPositiveButtonPressed();
}
