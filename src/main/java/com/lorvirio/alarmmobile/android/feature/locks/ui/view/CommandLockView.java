package com.lorvirio.alarmmobile.android.feature.locks.ui.view;

import com.lorvirio.alarmmobile.android.feature.locks.client.LockClient;
import com.lorvirio.alarmmobile.android.presenter.CommandDevicePresenter;
import com.lorvirio.alarmmobile.android.view.CommandDeviceView;

/**
 * View of the command dialog of one lock (LockDialogFragment), driven by LockPresenterImpl.
 */
public interface CommandLockView extends CommandDeviceView<CommandDevicePresenter<CommandLockView, LockClient>> {
}
