package com.lorvirio.alarmmobile.android.feature.dashboard.presenter;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.BaseRecyclableItemsDialogParams;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.BaseRecyclableItemsDialogView;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

/**
 * Interface for basic recyclable items dialog implementation.
 *
 * @param <V> View for the presenter
 * @param <C> Client for the presenter
 */
public interface BaseRecyclableItemsDialogPresenter<V extends BaseRecyclableItemsDialogView, C extends AlarmClient> extends AlarmPresenter<V, C> {

    /**
     * Called when the dialog creates the recyclerview to call back and adjust its height based off of max and min height percentages
     *
     * @param params Wrapper class for the piping information between the adapter and presenter
     */
    void onCustomViewCreate(BaseRecyclableItemsDialogParams params);

}
