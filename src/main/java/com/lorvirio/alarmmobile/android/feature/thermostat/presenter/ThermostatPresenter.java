/*
 * Declares the actions a thermostat screen forwards to its presenter: fetching the presentable to
 * draw, sending a temperature or mode change, and driving the event transparency flow. The opt-out
 * methods are meant to be called in order, first the command click, then either cancel or confirm,
 * because the implementation holds the clicked command between those calls. Status pill clicks
 * carry both the status and the event item so the presenter can choose where to go.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.presenter;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ThermostatPresentable;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventStatusTypeEnum;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyCommand;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatClient;
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatView;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.SetThermostatModeRequest;
import com.lorvirio.alarmmobile.android.presenter.BaseDevicePresenter;
import com.lorvirio.alarmmobile.uberpolling.model.ThermostatStateItem;

import org.apache.commons.lang3.tuple.ImmutablePair;

public interface ThermostatPresenter extends BaseDevicePresenter<ThermostatView, ThermostatClient>
{
    ThermostatPresentable getCurrentThermostatPresentable();

    /**
     * The implementation sends nothing unless the pair and both its halves are non-null.
     */
    void onTempCommandFired( ImmutablePair<SetThermostatModeRequest, ThermostatStateItem> request);

    void onEventTransparencyBannerClicked(ThermostatEventTransparencyItem thermostatEventTransparencyItem);

    void onEventTransparencyOptOutCommandClicked(ThermostatEventTransparencyCommand optOutCommand);

    void onOptOutCancelButtonPressed();

    void onOptOutConfirmButtonPressed();

    void onEventStatusPillClicked(ThermostatEventStatusTypeEnum thermostatEventStatusTypeEnum, ThermostatEventTransparencyItem thermostatEventTransparencyItem);
}
