/*
 * Spreads one doorbell-associated-items response over the per-device list responses. The light
 * groups from the cached lights list are copied onto the response first. After that, lights,
 * garage doors, readers, locks, security systems and ButterflyMX readers are each wrapped in their
 * own response type and sent through one shared ResponseProcessorHelper in that order. The
 * security-system wrapper also takes the cached security system and sensor status responses.
 */
package com.lorvirio.alarmmobile.android.webservice.processing.processor

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetButterflyMXReadersListResponse
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.GetLightsListResponse
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.response.GetSensorStatusItemListResponse
import com.lorvirio.alarmmobile.android.feature.video.doorbell.webservice.response.GetDoorbellAssociatedItemsResponse
import com.lorvirio.alarmmobile.android.webservice.processing.BaseResponseProcessorConfig
import com.lorvirio.alarmmobile.android.webservice.processing.ResponseProcessorHelper
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelManager

class GetDoorbellAssociatedItemsResponseProcessor : BaseResponseProcessor<GetDoorbellAssociatedItemsResponse> {
    override fun preCacheProcess(response: GetDoorbellAssociatedItemsResponse, config: BaseResponseProcessorConfig) {
        super.preCacheProcess(response, config)
    }

    override fun process(response: GetDoorbellAssociatedItemsResponse, config: BaseResponseProcessorConfig) {
        // This runs before any wrapper is built, so a wrapper that reads lightGroupItemList sees
        // the cached light groups and not what the doorbell response held.
        setLightGroupItems(response, config.modelManager)
        val processor = ResponseProcessorHelper(config)
        processor.process(GetLightsListResponse(response))
        processor.process(GetGarageDoorsListResponse(response))
        processor.process(GetReadersListResponse(response))
        processor.process(GetLocksListResponse(response))

        // Either cached value may be null when that response has not been cached yet, and the
        // constructor below receives it as is.
        val securitySystemListResponse = config.modelManager.getCachedResponse(GetSecuritySystemListResponse::class.java)
        val sensorStatusList = config.modelManager.getCachedResponse(GetSensorStatusItemListResponse::class.java)

        processor.process(GetSecuritySystemListResponse(response, securitySystemListResponse, sensorStatusList))
        processor.process(GetButterflyMXReadersListResponse(response))
    }

    /**
     * Replaces the response's light group list with a new ArrayList copied from the cached lights
     * list, or with an empty list when nothing is cached or the cached list is null. Because it is
     * a copy, later changes to one list do not show in the other.
     */
    private fun setLightGroupItems(response: GetDoorbellAssociatedItemsResponse, manager: ModelManager) {
        val getLightsListResponse = manager.getCachedResponse(GetLightsListResponse::class.java)
        val lightGroupList = getLightsListResponse?.lightGroupsList
        response.lightGroupItemList = if (lightGroupList != null) ArrayList(lightGroupList) else ArrayList()
    }
}
