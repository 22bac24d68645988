/*
 * Presents a sump pump item as a multi-state item with a water status. The integer
 * sumpPumpAlertStatus drives everything. statusOrder maps it to a WaterStatusOrderEnum, which
 * decides whether the pump counts as having an issue, and a status of 0 marks the pump as unknown.
 * It has no polling ids and no dialog, and its desired state is simply its current status.
 */
package com.lorvirio.alarmmobile.android.feature.water.presentable

import androidx.fragment.app.DialogFragment

import com.lorvirio.alarmmobile.android.feature.water.businessobject.WaterStatusOrderEnum
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.SumpPumpItem
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.presentable.MultiStateItemPresentable
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams

class SumpPumpPresentable(
    id: Int,
    item: SumpPumpItem,
    params: PresentableParams
) : MultiStateItemPresentable<SumpPumpItem, BaseResourcesCollection<*>>
(
    id,
    params.hasWritePermission,
    params.onClickBehavior,
    params.onLongClickBehavior,
    params.onDialogFinishedBehavior,
    item,
    params.resources,
    params.isEditable
),
    WaterStatusDevicePresentable {
    /**
     * Enum comparison uses declaration order, so every constant declared at or before
     * SUMP_PUMP_POSSIBLE_ISSUE counts as an issue. Reordering the enum changes this result.
     */
    override val isInIssueStatus get() = statusOrder <=
            WaterStatusOrderEnum.SUMP_PUMP_POSSIBLE_ISSUE

    override val isInUnknownStatus get() = deviceStatus == 0


    override fun getPollingIds() = setOf<Int>()
    override val presentableType get() = 1
    override fun getDeviceStatus(): Int = item.sumpPumpAlertStatus
    override fun isInMalfunction(): Boolean = item.isInMalfunction
    override fun getDesiredState(): Int? = deviceStatus

    override fun getDialogFragment(
        presentableID: Int,
        comingFromViewMetricLocation: String
    ): DialogFragment? {
        return null
    }

    /**
     * Any status outside 0 to 6 falls to the general UNKNOWN, which is a different constant from
     * the SUMP_PUMP_UNKNOWN used for 0.
     */
    override val statusOrder: WaterStatusOrderEnum get() =
        when (deviceStatus)
        {
            0 -> WaterStatusOrderEnum.SUMP_PUMP_UNKNOWN
            1 -> WaterStatusOrderEnum.SUMP_PUMP_IDLE
            2 -> WaterStatusOrderEnum.SUMP_PUMP_NORMAL_OPERATION
            3 -> WaterStatusOrderEnum.SUMP_PUMP_POSSIBLE_ISSUE
            4 -> WaterStatusOrderEnum.SUMP_PUMP_PUMP_IN_MALFUNCTION
            5 -> WaterStatusOrderEnum.SUMP_PUMP_PUMP_NOT_RUNNING
            6 -> WaterStatusOrderEnum.SUMP_PUMP_OFFLINE
            else -> WaterStatusOrderEnum.UNKNOWN
        }
}
