/*
 * Converts the reply to a dashboard card settings update into a card settings get response and
 * processes that through ResponseProcessorHelper, so the reply is handled as a
 * GetDashboardCardSettingsResponse.
 */
package com.lorvirio.alarmmobile.android.webservice.processing.processor

import com.lorvirio.alarmmobile.android.webservice.processing.BaseResponseProcessorConfig
import com.lorvirio.alarmmobile.android.webservice.processing.ResponseProcessorHelper
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardCardSettingsResponse
import com.lorvirio.alarmmobile.android.webservice.response.SetDashboardCardSettingsResponse

class SetDashboardCardSettingsResponseProcessor : BaseResponseProcessor<SetDashboardCardSettingsResponse> {

    override fun preCacheProcess(response: SetDashboardCardSettingsResponse, config: BaseResponseProcessorConfig) {
        super.preCacheProcess(response, config)
    }

    override fun process(response: SetDashboardCardSettingsResponse, config: BaseResponseProcessorConfig) {
        // No cached card settings are read; the new response is built from the reply only.
        ResponseProcessorHelper(config).process(GetDashboardCardSettingsResponse(response))
    }
}
