/*
 * Holds the device-settings setting lists returned for a home document list, on top of the fields
 * BaseResponse brings. Moshi fills each property from the JSON key named in its @Json annotation.
 * Every list stays null when its key is absent.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.bottombuttonsetting.BottomButtonSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.datepicker.DatePickerSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.settinggroup.SettingGroup
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.SliderSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.textsetting.TextSetting
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Home document list response
 */
@JsonClass(generateAdapter = true)
open class HomeDocumentListResponse : BaseResponse() {

    /**
     * Defaults to true, so a response without a "status" key reads as successful.
     */
    var status = true

    var error: String? = null

    @Json(name = "mobileSettingGroupItems")
    var settingGroupsMap: List<SettingGroup>? = null

    @Json(name = "dropdownSettingItems")
    var dropdownSettingsMap: List<DropdownSetting>? = null

    @Json(name = "sliderSettingItems")
    var sliderSettingsMap: List<SliderSetting>? = null

    /**
     * The web view, informative, toggle and photo upload items are all read only as BaseSetting,
     * with no more specific subtype.
     */
    @Json(name = "webViewSettingItems")
    var webViewSettingsMap: List<BaseSetting>? = null

    @Json(name = "informativeSettingItems")
    var informativeTextSettingsMap: List<BaseSetting>? = null

    @Json(name = "textBoxSettingItems")
    var textBoxSettingsMap: List<TextSetting>? = null

    /**
     * Text box and text input items share the TextSetting type but come from separate JSON keys.
     */
    @Json(name = "textInputBoxSettingItems")
    var textInputSettingsMap: List<TextSetting>? = null

    @Json(name = "toggleSettingItems")
    var toggleSettingsMap: List<BaseSetting>? = null

    @Json(name = "photoUploadSettingItems")
    var photoSettingsMap: List<BaseSetting>? = null

    @Json(name = "datePickerSettingItems")
    var datePickerSettingsMap: List<DatePickerSetting>? = null

    @Json(name = "bottomButtonSettingItems")
    var bottomButtonSettingsMap: List<BottomButtonSetting>? = null

    /**
     * Bottom groups and template groups reuse SettingGroup, the same type as
     * mobileSettingGroupItems.
     */
    @Json(name = "bottomSettingGroupItems")
    var bottomButtonGroupsMap: List<SettingGroup>? = null

    @Json(name = "templateSettingGroupItemList")
    var templateGroupsMap: List<SettingGroup>? = null
}
