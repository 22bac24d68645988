/*
 * Garage door presentable for device controls that reads polling ids and desired state from
 * UberPollingManager, scoped to the customerId inherited from GaragePresentable.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.presentable

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.GaragePresentable
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

class DeviceControlsGaragePresentable(id: Int, private val uberPollingManager: UberPollingManager, item: GarageDoorItem, params: PresentableParams) : GaragePresentable(id, uberPollingManager, item, params) {
    /**
     * Ids of the garage doors being polled, looked up for this presentable's customerId.
     */
    override fun getPollingIds(): Set<Int> =
        uberPollingManager.getPollingGarageDoorIds(customerId)

    /**
     * Desired state of this door, looked up by its id and customerId; it returns a non-null Int,
     * unlike the lock variant.
     */
    override fun getDesiredState(): Int =
        uberPollingManager.getDesiredGarageDoorState(id, customerId)
}
