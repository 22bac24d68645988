/*
 * Supplies the thermostat-specific step for the shared base presentable factory, wrapping each
 * item with customer and polling context.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.util

import com.lorvirio.alarmmobile.android.businessobject.BasePresentableFactory
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ThermostatPresentable
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams

class ThermostatPresentableFactory(alarmApplication: AlarmApplication, params: PresentableParams) :
    BasePresentableFactory<ThermostatItem, ThermostatPresentable>(alarmApplication, params) {

    /**
     * Each call builds a new presentable. The customer ID and polling manager are read from the
     * application at call time, not captured when the factory is made.
     */
    override fun newPresentable(item: ThermostatItem, params: PresentableParams): ThermostatPresentable {
        return ThermostatPresentable(
            mAlarmApplication.selectedCustomerId,
            mAlarmApplication.uberPollingManager, item, params)
    }

}
