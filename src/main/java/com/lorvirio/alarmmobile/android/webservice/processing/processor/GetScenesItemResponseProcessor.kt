/*
 * Fans one scenes-items response out into the per-device list responses that other processors
 * handle. process first reads the cached security-system, thermostat and water lists from
 * config.modelManager. It then wraps the same response in ten device-specific list responses and
 * passes each in turn to a single ResponseProcessorHelper. The three types that have a cached list
 * also receive that list in their constructors. preCacheProcess adds nothing to the base
 * behaviour.
 */
package com.lorvirio.alarmmobile.android.webservice.processing.processor

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse
import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.GetGatesListResponse
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.GetLightsListResponse
import com.lorvirio.alarmmobile.android.feature.scenes.webservice.GetScenesItemsResponse
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.GetShadesListResponse
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.GetWaterListResponse
import com.lorvirio.alarmmobile.android.webservice.processing.BaseResponseProcessorConfig
import com.lorvirio.alarmmobile.android.webservice.processing.ResponseProcessorHelper
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse
import com.lorvirio.alarmmobile.model.audio.webservice.response.GetAudioControllersResponse

class GetScenesItemResponseProcessor : BaseResponseProcessor<GetScenesItemsResponse> {

    override fun preCacheProcess(response: GetScenesItemsResponse, config: BaseResponseProcessorConfig) {
        super.preCacheProcess(response, config)
    }

    override fun process(response: GetScenesItemsResponse, config: BaseResponseProcessorConfig) {
        // All three cache reads happen before any helper call below runs, so they reflect the
        // cache as it stood when this method was entered; any of them may be null if that type has
        // not been cached yet.
        val cachedSecuritySystemListResponse = config.modelManager.getCachedResponse(GetSecuritySystemListResponse::class.java)
        val cachedThermostatListResponse = config.modelManager.getCachedResponse(GetThermostatsListResponse::class.java)
        val cachedWaterListResponse = config.modelManager.getCachedResponse(GetWaterListResponse::class.java)

        // One helper instance serves every call below, and the calls run in the listed order,
        // security system first and audio controllers last.
        val responseProcessorHelper = ResponseProcessorHelper(config)
        responseProcessorHelper.process(GetSecuritySystemListResponse(response, cachedSecuritySystemListResponse))
        responseProcessorHelper.process(GetThermostatsListResponse(response, cachedThermostatListResponse))
        responseProcessorHelper.process(GetLocksListResponse(response))
        responseProcessorHelper.process(GetGarageDoorsListResponse(response))
        responseProcessorHelper.process(GetGatesListResponse(response))
        responseProcessorHelper.process(GetWaterListResponse(response, cachedWaterListResponse))
        responseProcessorHelper.process(GetReadersListResponse(response))
        responseProcessorHelper.process(GetLightsListResponse(response))
        responseProcessorHelper.process(GetShadesListResponse(response))
        // Unlike the others, audio controllers are built from the response's audioControllersList
        // alone, not from the whole response.
        responseProcessorHelper.process(GetAudioControllersResponse(response.audioControllersList))
    }
}
