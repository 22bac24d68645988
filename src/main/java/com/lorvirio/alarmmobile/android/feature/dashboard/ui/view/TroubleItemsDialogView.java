/*
 * Sets out a dialog view that lists trouble items and can navigate onward from them.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.view;

import com.lorvirio.alarmmobile.android.feature.dashboard.presenter.TroubleItemsDialogPresenter;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.TroubleItemPresentable;

/**
 * Fixes the generic dialog's item type to TroubleItemPresentable and its presenter to
 * TroubleItemsDialogPresenter.
 */
public interface TroubleItemsDialogView extends
        BaseRecyclableItemsDialogView<TroubleItemsDialogPresenter, TroubleItemPresentable> {

    void goToTroubleShootFragment(int troubleTab, int troubleSectionIndex);

    void goToPowerOutageMapFragment();
}
