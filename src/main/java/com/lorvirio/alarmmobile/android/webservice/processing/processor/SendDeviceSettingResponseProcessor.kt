/*
 * After a device setting is sent, builds a device-settings list response from the reply and
 * processes it through ResponseProcessorHelper, with no extra work before caching.
 */
package com.lorvirio.alarmmobile.android.webservice.processing.processor

import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.GetBaseDeviceSettingsListResponse
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.SendDeviceSettingResponse
import com.lorvirio.alarmmobile.android.webservice.processing.BaseResponseProcessorConfig
import com.lorvirio.alarmmobile.android.webservice.processing.ResponseProcessorHelper

class SendDeviceSettingResponseProcessor : BaseResponseProcessor<SendDeviceSettingResponse> {

    override fun preCacheProcess(response: SendDeviceSettingResponse, config: BaseResponseProcessorConfig) {
        super.preCacheProcess(response, config)
    }

    override fun process(response: SendDeviceSettingResponse, config: BaseResponseProcessorConfig) {
        val responseHelper = ResponseProcessorHelper(config)
        // The list response is derived from the send reply alone; no cached settings list is
        // consulted here.
        responseHelper.process(GetBaseDeviceSettingsListResponse(response))
    }
}
