/*
 * Lock presentable for device controls that takes polling ids and desired state from
 * UberPollingManager for the customerId inherited from LockPresentable.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.presentable

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.LockPresentable
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

class DeviceControlsLockPresentable(id: Int, private val uberPollingManager: UberPollingManager, item: LockItem, params: PresentableParams) : LockPresentable(id, uberPollingManager, item, params) {
    override fun getPollingIds(): Set<Int> =
        uberPollingManager.getPollingLockIds(customerId)

    /**
     * Nullable; a null from getDesiredLockState is returned unchanged to the caller.
     */
    override fun getDesiredState(): Int? =
        uberPollingManager.getDesiredLockState(id, customerId)
}
