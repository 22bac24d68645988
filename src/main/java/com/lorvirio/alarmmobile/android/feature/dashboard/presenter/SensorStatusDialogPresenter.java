package com.lorvirio.alarmmobile.android.feature.dashboard.presenter;

import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient;

/**
 * Presenter for the sensor status dialog, whose view type is Object.
 */
public interface SensorStatusDialogPresenter extends BaseRecyclableItemsDialogPresenter<Object, AlarmNoClient>
{
    boolean shouldShowHeaderGlyph();

    boolean shouldEnableHeaderClickListener();
}
