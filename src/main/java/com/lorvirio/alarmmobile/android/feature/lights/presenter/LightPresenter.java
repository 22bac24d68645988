package com.lorvirio.alarmmobile.android.feature.lights.presenter;

import com.lorvirio.alarmmobile.android.feature.lights.client.LightClient;
import com.lorvirio.alarmmobile.android.feature.lights.ui.view.CommandLightView;
import com.lorvirio.alarmmobile.android.presenter.CommandDevicePresenter;

/**
 * Presenter of the light command dialog: the command buttons plus the dimmer slider.
 */
public interface LightPresenter extends CommandDevicePresenter<CommandLightView, LightClient> {

    /**
     * Called while the slider moves.
     */
    void onDimmerChange(int newValue);

    /**
     * Called when the slider is released.
     */
    void onStopTrackingDimmerChange(int newValue);
}
