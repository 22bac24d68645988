/*
 * Wraps a FogShieldDeviceGroup and exposes its groupStatusEnumValue as itemStatus, read once at
 * construction.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.model

import com.lorvirio.alarmmobile.presentation.presentable.item.MultiStateUberPollItem

class FogShieldDeviceGroupMultiStateItem(dataItem: FogShieldDeviceGroup) :
    MultiStateUberPollItem<FogShieldDeviceGroup>(dataItem) {

    override val itemStatus: Int = dataItem.groupStatusEnumValue
}
