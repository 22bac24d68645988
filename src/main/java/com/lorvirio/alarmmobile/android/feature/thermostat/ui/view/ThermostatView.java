/*
 * Declares what the thermostat screen offers its presenter: showing and refreshing the thermostat
 * from a presentable, confirming and completing a setpoint opt-out command, opening
 * event-transparency details or an HVAC dashboard, and closing.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ThermostatPresentable;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyCommand;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.ThermostatPresenter;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

/**
 * The type argument ties this view to ThermostatPresenter.
 */
public interface ThermostatView extends AlarmView<ThermostatPresenter> {
    void showThermostatView();
    void updateThermostatView(ThermostatPresentable presentable);
    void showSetpointOptOutConfirmationView(ThermostatEventTransparencyCommand command);
    void onOptOutCommandConfirmed(ThermostatEventTransparencyCommand command);
    void launchEventTransparencyDetailsFragment(ThermostatEventTransparencyItem eventTransparencyItem);
    void launchEmberHvacDashboard();
    void dismiss();
}
