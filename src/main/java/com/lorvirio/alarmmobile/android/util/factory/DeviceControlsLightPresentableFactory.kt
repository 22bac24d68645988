/*
 * Builds device controls presentables for lights from LightItem values, giving each one the
 * polling manager and, unlike the lock and garage versions, the application context.
 */
package com.lorvirio.alarmmobile.android.util.factory

import com.lorvirio.alarmmobile.android.businessobject.BasePresentableFactory
import com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.presentable.DeviceControlsLightPresentable
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams

class DeviceControlsLightPresentableFactory(
    alarmApplication: AlarmApplication,
    params: PresentableParams
) : BasePresentableFactory<LightItem, DeviceControlsLightPresentable>(
    alarmApplication,
    params
) {
    override fun newPresentable(
        item: LightItem,
        params: PresentableParams
    ): DeviceControlsLightPresentable {
        // The customer id comes from the light item, not from the selected customer, so each
        // presentable stays tied to the customer that owns the light.
        return DeviceControlsLightPresentable(
            item.customerId,
            mAlarmApplication.uberPollingManager,
            item,
            mAlarmApplication.context,
            params
        )
    }
}
