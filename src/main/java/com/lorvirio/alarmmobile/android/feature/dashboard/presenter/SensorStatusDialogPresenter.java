package com.lorvirio.alarmmobile.android.feature.dashboard.presenter;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.SensorStatusPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.BaseRecyclableItemsDialogView;
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient;

/**
 * Presenter for the sensor status dialog, whose view is the plain recyclable items dialog view.
 */
public interface SensorStatusDialogPresenter extends BaseRecyclableItemsDialogPresenter<BaseRecyclableItemsDialogView<SensorStatusDialogPresenter, SensorStatusPresentable>, AlarmNoClient>
{
    boolean shouldShowHeaderGlyph();

    boolean shouldEnableHeaderClickListener();
}
