package com.lorvirio.alarmmobile.android.feature.water.presentable

import com.lorvirio.alarmmobile.android.feature.water.businessobject.WaterStatusOrderEnum
import com.lorvirio.alarmmobile.commonui.presentable.DevicePresentable

/**
 * A water device (water sensor or sump pump) shown in the water status list, which is sorted by
 * issue, malfunction and unknown status.
 */
interface WaterStatusDevicePresentable : DevicePresentable<Int> {
    val isInIssueStatus: Boolean
    val isInUnknownStatus: Boolean
    val statusOrder: WaterStatusOrderEnum
}
