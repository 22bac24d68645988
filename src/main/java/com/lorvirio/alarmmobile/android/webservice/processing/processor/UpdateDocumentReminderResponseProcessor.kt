/*
 * Turns a document reminder update reply into a device-settings list response and processes it
 * through ResponseProcessorHelper, the same conversion the device-setting send processor applies
 * to its own reply type.
 */
package com.lorvirio.alarmmobile.android.webservice.processing.processor

import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response.UpdateDocumentReminderResponse
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.GetBaseDeviceSettingsListResponse
import com.lorvirio.alarmmobile.android.webservice.processing.BaseResponseProcessorConfig
import com.lorvirio.alarmmobile.android.webservice.processing.ResponseProcessorHelper

/**
 * Declared internal, so it is visible only inside its own module.
 */
internal class UpdateDocumentReminderResponseProcessor : BaseResponseProcessor<UpdateDocumentReminderResponse> {

    override fun preCacheProcess(response: UpdateDocumentReminderResponse, config: BaseResponseProcessorConfig) {
        super.preCacheProcess(response, config)
    }

    override fun process(response: UpdateDocumentReminderResponse, config: BaseResponseProcessorConfig) {
        val responseHelper = ResponseProcessorHelper(config)
        responseHelper.process(GetBaseDeviceSettingsListResponse(response))
    }
}
