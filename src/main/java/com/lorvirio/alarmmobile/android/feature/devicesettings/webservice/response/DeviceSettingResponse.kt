/*
 * Declares the eleven setters through which a device settings response is filled, one per setting
 * kind plus setting groups and bottom button groups. GetBaseDeviceSettingsListResponse implements
 * them by merging each list into a map keyed by id.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.bottombuttonsetting.BottomButtonSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.datepicker.DatePickerSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.settinggroup.SettingGroup
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.SliderSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.textsetting.TextSetting

/**
 * Each setter takes an ArrayList. Web view, informative text, toggle and photo settings have no
 * type of their own here and arrive as plain BaseSetting lists, so their type alone does not tell
 * them apart.
 */
interface DeviceSettingResponse {
    fun setDropdownSettings(dropdownSettings: ArrayList<DropdownSetting>)

    fun setSliderSettings(sliderSettings: ArrayList<SliderSetting>)

    fun setWebViewSettings(webViewSettings: ArrayList<BaseSetting>)

    fun setInformativeTextSettings(informativeTextSettings: ArrayList<BaseSetting>)

    fun setTextSettings(textSettings: ArrayList<TextSetting>)

    fun setToggleSettings(toggleSettings: ArrayList<BaseSetting>)

    fun setDatePickerSettings(datePickerSettings: ArrayList<DatePickerSetting>)

    fun setBottomButtonSettings(bottomButtonSettings: ArrayList<BottomButtonSetting>)

    fun setSettingGroups(settingGroups: ArrayList<SettingGroup>)

    fun setPhotoSettings(photoSettings: ArrayList<BaseSetting>)

    fun setBottomButtonGroups(bottomButtonGroups: ArrayList<SettingGroup>)
}
