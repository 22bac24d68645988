/*
 * Extends the command device presenter with a callback for when a command check box is checked,
 * which receives the check box itself.
 */
package com.lorvirio.alarmmobile.android.presenter;

import com.lorvirio.alarmmobile.android.view.CommandCheckBox;
import com.lorvirio.alarmmobile.android.view.CommandDeviceView;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;

public interface CommandCheckBoxPresenter<V extends CommandDeviceView, C extends AlarmClient> extends CommandDevicePresenter<V, C>
{
    void onCommandCheckBoxChecked(CommandCheckBox checkBox);
}
