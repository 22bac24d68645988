/*
 * Decides whether the security dashboard card must redraw by comparing the cached security system
 * list with the copy it kept last time, and serves panic settings from that kept copy.
 * shouldRefreshCard is the only method here that fills the kept responses, so isStandalonePanic
 * and getPanicItemList return false or null until it has run against a cached list.
 */
package com.lorvirio.alarmmobile.android.feature.security.view

import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.response.GetSensorStatusItemListResponse
import com.lorvirio.alarmmobile.android.webservice.response.PanicItem
import com.lorvirio.alarmmobile.api.AlarmApplication

import java.util.ArrayList

class IncrementalSecurityResponseDelegate (private val alarmApplication: AlarmApplication) {

    var lastSecuritySystemListResponse: GetSecuritySystemListResponse? = null
    var lastSensorListResponse: GetSensorStatusItemListResponse? = null

    fun init() {
        lastSecuritySystemListResponse = null
    }

    fun shouldRefreshCard(): Boolean {
        val securitySystemListResponse: GetSecuritySystemListResponse? = alarmApplication.getCachedResponse(GetSecuritySystemListResponse::class.java)
        if (securitySystemListResponse == null) return false

        // Comparison uses equals, and a null kept copy, as after init, always forces an update;
        // the sensor list stored below plays no part in the result.
        val shouldUpdate = lastSecuritySystemListResponse == null || lastSecuritySystemListResponse != securitySystemListResponse
        lastSecuritySystemListResponse = securitySystemListResponse
        lastSensorListResponse = alarmApplication.getCachedResponse(GetSensorStatusItemListResponse::class.java)

        return shouldUpdate
    }

    fun isStandalonePanic(): Boolean {
        return lastSecuritySystemListResponse?.useStandalonePanic() == true
    }

    fun getPanicItemList(): ArrayList<PanicItem>? {
        return lastSecuritySystemListResponse?.getPanicItems()
    }
}
