package com.lorvirio.alarmmobile.android.feature.garage.ui.view;

import com.lorvirio.alarmmobile.android.feature.garage.client.GarageClient;
import com.lorvirio.alarmmobile.android.presenter.CommandDevicePresenter;
import com.lorvirio.alarmmobile.android.view.CommandDeviceView;

/**
 * View of the command dialog of one garage door (GarageDialogFragment), driven by
 * GaragePresenterImpl.
 */
public interface CommandGarageView extends CommandDeviceView<CommandDevicePresenter<CommandGarageView, GarageClient>> {
}
