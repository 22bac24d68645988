/*
 * Contract for keeping the last sensor list response, giving the related partition items and
 * deciding whether the card should refresh.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.PartitionItem
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.response.GetSensorStatusItemListResponse

interface SensorsResponseDelegate {

    fun init()

    var lastSensorListResponse: GetSensorStatusItemListResponse?

    fun getAssociatedPartitionItemList(): List<PartitionItem>?

    fun shouldRefreshCard(): Boolean

}
