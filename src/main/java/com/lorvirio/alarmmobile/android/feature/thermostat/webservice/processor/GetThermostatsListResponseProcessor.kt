/*
 * Post-processes a thermostat list response by copying one flag from the dashboard response cached
 * in the model manager. preCacheProcess only defers to the base behaviour, and process sets
 * whether the remote temperature sensor card is shown.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.processor

import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse
import com.lorvirio.alarmmobile.android.webservice.processing.BaseResponseProcessorConfig
import com.lorvirio.alarmmobile.android.webservice.processing.processor.BaseResponseProcessor
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse

class GetThermostatsListResponseProcessor : BaseResponseProcessor<GetThermostatsListResponse> {

    override fun preCacheProcess(response: GetThermostatsListResponse, config: BaseResponseProcessorConfig) {
        super.preCacheProcess(response, config)
    }

    override fun process(response: GetThermostatsListResponse, config: BaseResponseProcessorConfig) {
        // The flag is true only when a dashboard response is already cached and reports the card;
        // with no cached dashboard it is false, so the result depends on the dashboard having been
        // loaded first.
        val getDashboardResponse: GetDashboardResponse? = config.modelManager.getCachedResponse(
            GetDashboardResponse::class.java
        )
        response.setShowRemoteTempSensorMobileAppCard(
            getDashboardResponse != null && getDashboardResponse.showRemoteTempSensorMobileAppCard())
    }
}
