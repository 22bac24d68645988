/*
 * Builds device controls presentables for locks, combining each LockItem with the application's
 * polling manager and the caller's params.
 */
package com.lorvirio.alarmmobile.android.util.factory

import com.lorvirio.alarmmobile.android.businessobject.BasePresentableFactory
import com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.presentable.DeviceControlsLockPresentable
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams

class DeviceControlsLockPresentableFactory(
    alarmApplication: AlarmApplication,
    params: PresentableParams
) : BasePresentableFactory<LockItem, DeviceControlsLockPresentable>(
    alarmApplication,
    params
) {
    override fun newPresentable(
        item: LockItem,
        params: PresentableParams
    ): DeviceControlsLockPresentable {
        // The customer id is read from the lock item rather than from the application's selected
        // customer, and no context is passed, unlike in the light factory.
        return DeviceControlsLockPresentable(
            item.customerId,
            mAlarmApplication.uberPollingManager,
            item,
            params
        )
    }
}
