/*
 * Fans a widget-items response out into eight device-specific list responses and processes each
 * through one ResponseProcessorHelper. The cached security-system, sensor-status and thermostat
 * lists are read first. They are passed into the constructors that take them, so those
 * constructors receive the earlier cached state alongside the new response. preCacheProcess defers
 * entirely to the base class.
 */
package com.lorvirio.alarmmobile.android.webservice.processing.processor

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse
import com.lorvirio.alarmmobile.android.feature.devicecontrols.webservice.GetWidgetItemsResponse
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse
import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.GetGatesListResponse
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.GetLightsListResponse
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.response.GetSensorStatusItemListResponse
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse
import com.lorvirio.alarmmobile.android.webservice.processing.BaseResponseProcessorConfig
import com.lorvirio.alarmmobile.android.webservice.processing.ResponseProcessorHelper
import com.lorvirio.alarmmobile.android.webservice.response.GetActionSetsResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse

class GetWidgetItemsResponseProcessor : BaseResponseProcessor<GetWidgetItemsResponse> {

    override fun preCacheProcess(response: GetWidgetItemsResponse, config: BaseResponseProcessorConfig) {
        super.preCacheProcess(response, config)
    }

    override fun process(response: GetWidgetItemsResponse, config: BaseResponseProcessorConfig) {
        // These are read before any helper call, so each value is whatever was cached on entry, or
        // null when that type has not been cached.
        val cachedSecuritySystemListResponse = config.modelManager.getCachedResponse(GetSecuritySystemListResponse::class.java)
        val cachedSensorStatusItemListResponse = config.modelManager.getCachedResponse(GetSensorStatusItemListResponse::class.java)
        val cachedThermostatListResponse = config.modelManager.getCachedResponse(GetThermostatsListResponse::class.java)

        // A single helper handles all eight calls, in the order written.
        val responseProcessorHelper = ResponseProcessorHelper(config)
        // The security-system constructor here also takes the cached sensor-status list, which the
        // scenes processor does not pass.
        responseProcessorHelper.process(GetSecuritySystemListResponse(response, cachedSecuritySystemListResponse, cachedSensorStatusItemListResponse))
        responseProcessorHelper.process(GetLocksListResponse(response))
        responseProcessorHelper.process(GetGarageDoorsListResponse(response))
        responseProcessorHelper.process(GetGatesListResponse(response))
        responseProcessorHelper.process(GetActionSetsResponse(response))
        responseProcessorHelper.process(GetReadersListResponse(response))
        responseProcessorHelper.process(GetLightsListResponse(response))
        // Thermostats are processed last in this sequence, after action sets, readers and lights.
        responseProcessorHelper.process(GetThermostatsListResponse(response, cachedThermostatListResponse))
    }
}
