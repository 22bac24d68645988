package com.lorvirio.alarmmobile.android.feature.lights.ui.view;

import com.lorvirio.alarmmobile.android.feature.lights.presenter.LightPresenter;
import com.lorvirio.alarmmobile.android.view.CommandDeviceView;

/**
 * View of the command dialog of one light (LightDialogFragment), driven by LightPresenterImpl.
 */
public interface CommandLightView extends CommandDeviceView<LightPresenter> {
}
