package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response

import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.GetBaseDeviceSettingsListResponse

/**
 * Copies each list into a new ArrayList, so changes to the returned response do not reach this
 * one. Every list read here must be non-null, since ArrayList(null) throws NullPointerException.
 */
fun HomeDocumentListResponse.toGetBaseDeviceSettingsListResponse(): GetBaseDeviceSettingsListResponse {
    val documentsResponse = GetBaseDeviceSettingsListResponse()
    // Setting Items
    documentsResponse.settingGroups = ArrayList(settingGroupsMap)
    documentsResponse.dropdownSettings = ArrayList(dropdownSettingsMap)
    documentsResponse.sliderSettings = ArrayList(sliderSettingsMap)
    documentsResponse.webViewSettings = ArrayList(webViewSettingsMap)
    documentsResponse.informativeTextSettings = ArrayList(informativeTextSettingsMap)
    documentsResponse.textSettings = ArrayList(textBoxSettingsMap)
    documentsResponse.textSettings = ArrayList(textInputSettingsMap)
    documentsResponse.toggleSettings = ArrayList(toggleSettingsMap)
    documentsResponse.photoSettings = ArrayList(photoSettingsMap)
    documentsResponse.datePickerSettings = ArrayList(datePickerSettingsMap)
    documentsResponse.bottomButtonGroups = ArrayList(bottomButtonGroupsMap)
    documentsResponse.bottomButtonSettings = ArrayList(bottomButtonSettingsMap)
    documentsResponse.settingGroups = ArrayList(templateGroupsMap)
    return documentsResponse
}
