/*
 * Builds a GetBaseDeviceSettingsListResponse from a parsed HomeDocumentListResponse by passing
 * each of its setting lists to the matching setter.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response

import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.GetBaseDeviceSettingsListResponse

fun HomeDocumentListResponse.toGetBaseDeviceSettingsListResponse(): GetBaseDeviceSettingsListResponse {
    // Each ArrayList(...) below is a new list holding the same element objects. Adding or removing
    // items in documentsResponse's lists leaves this response's lists unchanged, but the elements
    // themselves are shared.
    val documentsResponse = GetBaseDeviceSettingsListResponse()
    // Setting Items
    documentsResponse.setSettingGroups(ArrayList(settingGroupsMap))
    documentsResponse.setDropdownSettings(ArrayList(dropdownSettingsMap))
    documentsResponse.setSliderSettings(ArrayList(sliderSettingsMap))
    documentsResponse.setWebViewSettings(ArrayList(webViewSettingsMap))
    documentsResponse.setInformativeTextSettings(ArrayList(informativeTextSettingsMap))
    documentsResponse.setTextSettings(ArrayList(textBoxSettingsMap))
    documentsResponse.setTextSettings(ArrayList(textInputSettingsMap))
    documentsResponse.setToggleSettings(ArrayList(toggleSettingsMap))
    documentsResponse.setPhotoSettings(ArrayList(photoSettingsMap))
    documentsResponse.setDatePickerSettings(ArrayList(datePickerSettingsMap))
    documentsResponse.setBottomButtonGroups(ArrayList(bottomButtonGroupsMap))
    documentsResponse.setBottomButtonSettings(ArrayList(bottomButtonSettingsMap))
    documentsResponse.setSettingGroups(ArrayList(templateGroupsMap))
    return documentsResponse
}
