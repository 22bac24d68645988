/*
 * Builds device controls presentables for garage doors, pairing each GarageDoorItem with the
 * application's polling manager and the params the caller supplies.
 */
package com.lorvirio.alarmmobile.android.util.factory

import com.lorvirio.alarmmobile.android.businessobject.BasePresentableFactory
import com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.presentable.DeviceControlsGaragePresentable
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams

class DeviceControlsGaragePresentableFactory(
    alarmApplication: AlarmApplication,
    params: PresentableParams
) : BasePresentableFactory<GarageDoorItem, DeviceControlsGaragePresentable>(
    alarmApplication,
    params
) {
    override fun newPresentable(
        item: GarageDoorItem,
        params: PresentableParams
    ): DeviceControlsGaragePresentable {
        // The customer id is taken from the garage door item itself rather than from the selected
        // customer, so items from different customers keep their own ids.
        return DeviceControlsGaragePresentable(
            item.customerId,
            mAlarmApplication.uberPollingManager,
            item,
            params
        )
    }
}
