/*
 * Treats a delete-group-setting response as a base device settings list response so the same
 * downstream handling runs. The pre-cache hook adds nothing beyond the default.
 */
package com.lorvirio.alarmmobile.android.webservice.processing.processor

import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response.DeleteGroupSettingResponse
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.GetBaseDeviceSettingsListResponse
import com.lorvirio.alarmmobile.android.webservice.processing.BaseResponseProcessorConfig
import com.lorvirio.alarmmobile.android.webservice.processing.ResponseProcessorHelper

internal class DeleteGroupSettingResponseProcessor : BaseResponseProcessor<DeleteGroupSettingResponse> {
    override fun preCacheProcess(response: DeleteGroupSettingResponse, config: BaseResponseProcessorConfig) {
        super.preCacheProcess(response, config)
    }

    override fun process(response: DeleteGroupSettingResponse, config: BaseResponseProcessorConfig) {
        // A new helper built from the same config handles the wrapped response, so any processing
        // tied to GetBaseDeviceSettingsListResponse runs again for this deletion result.
        ResponseProcessorHelper(config).process(GetBaseDeviceSettingsListResponse(response))
    }
}
