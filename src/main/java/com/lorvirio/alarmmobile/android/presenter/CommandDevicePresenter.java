/*
 * Device presenter that also receives command button presses, each one identified by an integer
 * command code.
 */
package com.lorvirio.alarmmobile.android.presenter;

import com.lorvirio.alarmmobile.android.view.CommandDeviceView;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;

public interface CommandDevicePresenter<V extends CommandDeviceView, C extends AlarmClient> extends BaseDevicePresenter<V, C>
{
    void onCommandButtonPress(int command);
}
