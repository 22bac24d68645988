/*
 * Typed response for the available document settings request that adds nothing to the base device
 * settings list response.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response

import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.GetBaseDeviceSettingsListResponse

class GetAvailableDocumentSettingsResponse : GetBaseDeviceSettingsListResponse() {
    companion object
}
