package com.lorvirio.alarmmobile.android.view;

import com.lorvirio.alarmmobile.android.presenter.CommandDevicePresenter;
import com.lorvirio.alarmmobile.commonui.presentable.DevicePresentable;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

/**
 * View contract a CommandDevicePresenter drives for one device; updateButtons enables buttons
 * by the device state and write access, and may hide the disabled ones.
 */
public interface CommandDeviceView<P extends CommandDevicePresenter> extends AlarmView<P> {
    void dismissDialog();

    void updateDevicePresentable(DevicePresentable devicePresentable);

    void updateButtons(int state, boolean hasWriteAccess, boolean hideDisabled);
}
