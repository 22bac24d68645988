/*
 * Tracks the last cached sensor status list so the sensors card redraws only when that list
 * changes, and hands out the partition items attached to it.
 */
package com.lorvirio.alarmmobile.android.feature.security.view

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.PartitionItem
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.response.GetSensorStatusItemListResponse
import com.lorvirio.alarmmobile.android.fragment.SensorsResponseDelegate
import com.lorvirio.alarmmobile.api.AlarmApplication

class IncrementalSensorsResponseDelegate(private val alarmApplication: AlarmApplication) : SensorsResponseDelegate {

    override var lastSensorListResponse: GetSensorStatusItemListResponse? = null

    override fun init() {
        lastSensorListResponse = null
    }

    /**
     * Returns false without touching the kept copy while nothing is cached; otherwise it returns
     * true on the first call after init or when the cached list no longer equals the kept one,
     * then keeps the new list.
     */
    override fun shouldRefreshCard(): Boolean {
        val sensorListResponse: GetSensorStatusItemListResponse? = alarmApplication.getCachedResponse(GetSensorStatusItemListResponse::class.java)
        if (sensorListResponse == null) return false

        val shouldUpdate = lastSensorListResponse == null || lastSensorListResponse != sensorListResponse
        lastSensorListResponse = sensorListResponse

        return shouldUpdate
    }

    override fun getAssociatedPartitionItemList(): List<PartitionItem>? {
        return lastSensorListResponse?.associatedPartitionItems
    }
}
