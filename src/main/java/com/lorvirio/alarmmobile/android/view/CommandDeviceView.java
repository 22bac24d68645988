package com.lorvirio.alarmmobile.android.view;

import com.lorvirio.alarmmobile.android.presenter.CommandDevicePresenter;
import com.lorvirio.alarmmobile.commonui.presentable.DevicePresentable;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

/**
 * View contract a CommandDevicePresenter drives for one device; updateButtons sets button
 * visibility and which of lock and unlatch are enabled.
 */
public interface CommandDeviceView<P extends CommandDevicePresenter> extends AlarmView<P> {
    void dismissDialog();

    void updateDevicePresentable(DevicePresentable devicePresentable);

    void updateButtons(int buttonsVisibility, boolean isLockEnabled, boolean isUnlatchEnabled);
}
