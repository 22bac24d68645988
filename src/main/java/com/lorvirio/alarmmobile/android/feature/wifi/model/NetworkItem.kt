/*
 * Adapts a Wi-Fi network group code to a multi-state list item whose item id is that code.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.model

import com.lorvirio.alarmmobile.android.feature.wifi.businessobject.AccessPointWifiGroupEnum
import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem

data class NetworkItem(val networkGroup: Int, val isDisabled: Boolean, val numConnected: Int): MultiStateItem {
    override val itemId = networkGroup
    override val itemName = AccessPointWifiGroupEnum.fromInt(networkGroup).name

    /**
     * A disabled group reports status 0 (UNKNOWN). For example, group 2 when disabled has status 0
     * but is still named GUEST.
     */
    override val itemStatus: Int = if(isDisabled) {
        AccessPointWifiGroupEnum.UNKNOWN.value
    } else {
        networkGroup
    }
}
