/*
 * Maps a water sensor item onto the shared water status ordering and issue and unknown flags,
 * reporting malfunction as status 13. It is never in a polling set, and its desired state always
 * equals its current status, so it only reflects what the item reports.
 */
package com.lorvirio.alarmmobile.android.feature.water.presentable

import androidx.fragment.app.DialogFragment

import com.lorvirio.alarmmobile.android.feature.water.businessobject.WaterStatusOrderEnum
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterSensorItem
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.presentable.MultiStateItemPresentable
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams

class WaterSensorPresentable(
    id: Int,
    item: WaterSensorItem,
    params: PresentableParams
) : MultiStateItemPresentable<WaterSensorItem, BaseResourcesCollection<*>>(
    id,
    params.hasWritePermission,
    params.onClickBehavior,
    params.onLongClickBehavior,
    params.onDialogFinishedBehavior,
    item,
    params.resources,
    params.isEditable
), WaterStatusDevicePresentable {

    /**
     * Enum comparison uses declaration order, so this is true for every order constant declared at
     * or before SENSOR_ACTIVATED.
     */
    override val isInIssueStatus: Boolean
        get() = statusOrder <= WaterStatusOrderEnum.SENSOR_ACTIVATED
    override val isInUnknownStatus: Boolean
        get() = deviceStatus == 0

    // Device status: 0 = unknown, 2 = dry, 3 = activated, 13 = malfunction
    override val statusOrder: WaterStatusOrderEnum
        get() = when (deviceStatus) {
            // Any status other than 0, 2, 3 or 13 maps to the generic UNKNOWN order, not
            // SENSOR_UNKNOWN; only status 0 sets isInUnknownStatus.
            0 -> WaterStatusOrderEnum.SENSOR_UNKNOWN
            2 -> WaterStatusOrderEnum.SENSOR_DRY
            3 -> WaterStatusOrderEnum.SENSOR_ACTIVATED
            13 -> WaterStatusOrderEnum.SENSOR_MALFUNCTION
            else -> WaterStatusOrderEnum.UNKNOWN
        }

    override fun getPollingIds(): Set<Int> = emptySet()

    /**
     * Malfunction overrides the reported item status, so a malfunctioning sensor reads 13 and maps
     * to SENSOR_MALFUNCTION.
     */
    override fun getDeviceStatus(): Int = if (isInMalfunction) 13 else mItem.itemStatus

    override fun isInMalfunction(): Boolean = mItem.isInMalfunction

    override fun getDesiredState(): Int? = getDeviceStatus()

    override val presentableType: Int get() = 1

    /**
     * No dialog is offered for a sensor.
     */
    override fun getDialogFragment(dashboardId: Int, viewMetricLocation: String): DialogFragment? {
        return null
    }
}
