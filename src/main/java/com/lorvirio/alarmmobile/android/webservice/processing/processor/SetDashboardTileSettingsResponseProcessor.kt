/*
 * Converts the reply to a dashboard tile settings update into a tile settings get response and
 * processes it through ResponseProcessorHelper; preCacheProcess adds nothing beyond the base
 * class.
 */
package com.lorvirio.alarmmobile.android.webservice.processing.processor

import com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses.GetDashboardTileSettingsResponse
import com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses.SetDashboardTileSettingsResponse
import com.lorvirio.alarmmobile.android.webservice.processing.BaseResponseProcessorConfig
import com.lorvirio.alarmmobile.android.webservice.processing.ResponseProcessorHelper

class SetDashboardTileSettingsResponseProcessor : BaseResponseProcessor<SetDashboardTileSettingsResponse> {

    override fun preCacheProcess(response: SetDashboardTileSettingsResponse, config: BaseResponseProcessorConfig) {
        super.preCacheProcess(response, config)
    }

    override fun process(response: SetDashboardTileSettingsResponse, config: BaseResponseProcessorConfig) {
        // Built from the reply alone, without reading any cached tile settings first.
        ResponseProcessorHelper(config).process(GetDashboardTileSettingsResponse(response))
    }
}
