/*
 * Splits a security-system list response into a sensor-status response and a cancel/verify alarm
 * response and hands each to a ResponseProcessorHelper. It then copies alarm and arming state onto
 * a cached dashboard response, if one exists.
 */
package com.lorvirio.alarmmobile.android.webservice.processing.processor

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response.GetCancelVerifyAlarmResponse
import com.lorvirio.alarmmobile.android.feature.security.util.SecurityUtils
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.response.GetSensorStatusItemListResponse
import com.lorvirio.alarmmobile.android.webservice.processing.BaseResponseProcessorConfig
import com.lorvirio.alarmmobile.android.webservice.processing.ResponseProcessorHelper
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse

class GetSecuritySystemListResponseProcessor : BaseResponseProcessor<GetSecuritySystemListResponse> {

    override fun preCacheProcess(response: GetSecuritySystemListResponse, config: BaseResponseProcessorConfig) {
        super.preCacheProcess(response, config)
    }

    override fun process(response: GetSecuritySystemListResponse, config: BaseResponseProcessorConfig) {
        // Null lists from the server become empty lists, so the sensor response is always built,
        // even when the response has no sensors or partitions.
        val sensorStatusItems = response.sensorStatusItems ?: emptyList()
        val armingStateItems = response.armingStateItems ?: emptyList()
        // with(SecurityUtils) brings its toPartitionItems extension into scope for the
        // arming-state list.
        val sensorResponse = GetSensorStatusItemListResponse(sensorStatusItems, with(SecurityUtils) { armingStateItems.toPartitionItems() })

        ResponseProcessorHelper(config).process(sensorResponse)
        ResponseProcessorHelper(config).process(GetCancelVerifyAlarmResponse(response))

        // Keep an already cached dashboard in sync with the new security system state
        config.modelManager.getCachedResponse(GetDashboardResponse::class.java)
                ?.apply {
                    cancelableAlarm = response.cancelableAlarm
                    // The this qualifier is required because the local armingStateItems shadows
                    // the property; the raw response field is assigned here, so a null value stays
                    // null on the dashboard.
                    this.armingStateItems = response.armingStateItems
                    this.alarmItems = response.allAlarmItemsForPartitions
                }
    }
}
