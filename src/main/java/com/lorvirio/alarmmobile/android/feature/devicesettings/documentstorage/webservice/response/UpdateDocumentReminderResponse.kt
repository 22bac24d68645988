package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response

import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.GetBaseDeviceSettingsListResponse

/**
 * Base settings list response plus a caching flag, like DeleteGroupSettingResponse.
 */
class UpdateDocumentReminderResponse : GetBaseDeviceSettingsListResponse() {
    /** Whether this response is cached. Defaults to true. */
    var isResponseCached: Boolean = true
}
