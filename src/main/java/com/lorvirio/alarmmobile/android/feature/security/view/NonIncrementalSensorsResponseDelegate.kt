/*
 * Refreshes the sensors card only when the cached security system list and sensor list are both
 * present and either differs from the pair kept last time. Partition items come from the arming
 * state items of the cached security list, converted through SecurityUtils, not from the sensor
 * list.
 */
package com.lorvirio.alarmmobile.android.feature.security.view

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.PartitionItem
import com.lorvirio.alarmmobile.android.feature.security.util.SecurityUtils
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.response.GetSensorStatusItemListResponse
import com.lorvirio.alarmmobile.android.fragment.SensorsResponseDelegate
import com.lorvirio.alarmmobile.api.AlarmApplication

class NonIncrementalSensorsResponseDelegate(private val alarmApplication: AlarmApplication) : SensorsResponseDelegate {

    var lastSecuritySystemListResponse: GetSecuritySystemListResponse? = null
    override var lastSensorListResponse: GetSensorStatusItemListResponse? = null

    override fun init() {
        lastSecuritySystemListResponse = null
        lastSensorListResponse = null
    }

    /**
     * Same rule as the security delegate: a missing response returns false without updating the
     * kept pair, and a null kept response after init forces true.
     */
    override fun shouldRefreshCard(): Boolean {
        var shouldUpdate: Boolean
        val securitySystemListResponse: GetSecuritySystemListResponse? = alarmApplication.getCachedResponse(GetSecuritySystemListResponse::class.java)
        if (securitySystemListResponse == null) return false
        val sensorListResponse: GetSensorStatusItemListResponse? = alarmApplication.getCachedResponse(GetSensorStatusItemListResponse::class.java)
        if (sensorListResponse == null) return false

        shouldUpdate = lastSecuritySystemListResponse == null ||
                lastSensorListResponse == null ||
                lastSecuritySystemListResponse != securitySystemListResponse ||
                lastSensorListResponse != sensorListResponse

        lastSecuritySystemListResponse = securitySystemListResponse
        lastSensorListResponse = sensorListResponse

        return shouldUpdate
    }

    /**
     * Reads the cache again instead of the kept copy, so the list reflects the newest cached
     * response even when shouldRefreshCard has not run; it is null when either the response or its
     * arming state items are absent.
     */
    override fun getAssociatedPartitionItemList(): List<PartitionItem>? {
        val securitySystemListResponse: GetSecuritySystemListResponse? = alarmApplication.getCachedResponse(GetSecuritySystemListResponse::class.java)
        if(securitySystemListResponse != null && securitySystemListResponse.getArmingStateItems() != null){
            return with(SecurityUtils) { securitySystemListResponse.getArmingStateItems()!!.toPartitionItems() }
        }
        return null
    }
}
