/*
 * Decides card refreshes from both the cached security system list and the cached sensor list,
 * unlike the incremental variant, while panic data is read straight from the application cache
 * rather than from the kept copies.
 */
package com.lorvirio.alarmmobile.android.feature.security.view

import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.response.GetSensorStatusItemListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.android.webservice.response.PanicItem
import com.lorvirio.alarmmobile.android.webservice.response.PanicItemListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication

import java.util.ArrayList

class NonIncrementalSecurityResponseDelegate(private val alarmApplication: AlarmApplication) {

    var lastSecuritySystemListResponse: GetSecuritySystemListResponse? = null
    var lastSensorListResponse: GetSensorStatusItemListResponse? = null

    fun init() {
        lastSecuritySystemListResponse = null
        lastSensorListResponse = null
    }

    /**
     * Both responses must be cached, or it returns false and the kept pair stays unchanged.
     * Example: the security list is cached but the sensor list is not yet, so the call returns
     * false; once both are present the first call returns true because init left the kept pair
     * null.
     */
    fun shouldRefreshCard(): Boolean {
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
     * Reads the cached dashboard response, so the answer is false whenever no dashboard response
     * is cached, whatever shouldRefreshCard last saw.
     */
    fun isStandalonePanic(): Boolean {
        val dashboardResponse: GetDashboardResponse? = alarmApplication.getCachedResponse(GetDashboardResponse::class.java)
        return dashboardResponse != null && dashboardResponse.getUseStandalonePanic()
    }

    fun getPanicItemList(): ArrayList<PanicItem>? {
        val panicItemListResponse: PanicItemListResponse? = alarmApplication.getCachedResponse(PanicItemListResponse::class.java)
        return panicItemListResponse?.panicItemList
    }
}
