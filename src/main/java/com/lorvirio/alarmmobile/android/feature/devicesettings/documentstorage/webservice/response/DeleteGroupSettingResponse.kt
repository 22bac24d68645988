package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response

import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.GetBaseDeviceSettingsListResponse

/**
 * This is the response of the web request for a
 * request to delete a group.
 */
class DeleteGroupSettingResponse : GetBaseDeviceSettingsListResponse() {
    /** Whether this response is cached. Defaults to true. */
    var isResponseCached: Boolean = true

    /**
     * An empty companion lets extension functions be declared on the type itself.
     */
    companion object
}
