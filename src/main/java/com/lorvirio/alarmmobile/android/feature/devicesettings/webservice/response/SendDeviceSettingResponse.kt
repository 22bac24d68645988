/*
 * Holds the outcome of a settings command (a sent flag) together with the device setting lists
 * delivered through the DeviceSettingResponse setters. Most setters just replace a list reference,
 * so the response keeps the caller's own list, and later changes to that list show up here. Text
 * settings and setting groups instead go into insertion-ordered maps keyed by their unique id, and
 * their getters build a fresh list on each read. Equality, hashing and toString look only at
 * commandWasSent.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.bottombuttonsetting.BottomButtonSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.datepicker.DatePickerSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.settinggroup.SettingGroup
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.SliderSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.textsetting.TextSetting
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse

/**
 * Response with result of sending settings to a device.
 */
class SendDeviceSettingResponse constructor(var commandWasSent: Boolean = false) : BaseCommandResponse(), DeviceSettingResponse {

    /**
     * @return the dropdownsSettings
     */
    var dropdowns: ArrayList<DropdownSetting> = ArrayList()
        private set

    /**
     * @return the slider settings
     */
    var sliders: ArrayList<SliderSetting> = ArrayList()
        private set

    /**
     * @return the webViewSettings
     */
    var webViews: ArrayList<BaseSetting> = ArrayList()
        private set

    /**
     * @return informative text settings
     */
    var informatives: ArrayList<BaseSetting> = ArrayList()
        private set

    /**
     * Keyed by uniqueSettingId. A repeated id replaces the earlier setting but keeps the slot
     * where that id first appeared: with ids A, B, A the order stays A, B, and A holds the second
     * object.
     */
    private val textsMap: MutableMap<String, TextSetting> = LinkedHashMap()

    /**
     * @return text settings
     */
    val texts: ArrayList<TextSetting>
        get() = ArrayList(textsMap.values)

    /**
     * @return the toggles
     */
    var toggles: ArrayList<BaseSetting> = ArrayList()
        private set

    /**
     * Keyed like textsMap, but by uniqueMobileGroupId. The groups getter copies the values into a
     * new list, so editing that list does not change this map.
     */
    private val groupsMap: MutableMap<String, SettingGroup> = LinkedHashMap()

    /**
     * @return the setting groups
     */
    val groups: ArrayList<SettingGroup>
        get() = ArrayList(groupsMap.values)

    private val groupList: ArrayList<SettingGroup> = ArrayList()

    override fun setDropdownSettings(dropdownSettings: ArrayList<DropdownSetting>) {
        dropdowns = dropdownSettings
    }

    override fun setSliderSettings(sliderSettings: ArrayList<SliderSetting>) {
        sliders = sliderSettings
    }

    override fun setWebViewSettings(webViewSettings: ArrayList<BaseSetting>) {
        webViews = webViewSettings
    }

    override fun setInformativeTextSettings(informativeTextSettings: ArrayList<BaseSetting>) {
        informatives = informativeTextSettings
    }

    /**
     * Adds to textsMap instead of replacing it, so settings from an earlier call stay unless a
     * later one carries the same id. An empty list changes nothing.
     */
    override fun setTextSettings(textSettings: ArrayList<TextSetting>) {
        for (setting in textSettings) {
            textsMap[setting.uniqueSettingId] = setting
        }
    }

    override fun setToggleSettings(toggleSettings: ArrayList<BaseSetting>) {
        toggles = toggleSettings
    }

    /**
     * Merges in the same way as setTextSettings, keyed by group id, so calling it twice gives the
     * union of both lists, with the later group kept for any shared id.
     */
    override fun setSettingGroups(settingGroups: ArrayList<SettingGroup>) {
        for (group in settingGroups) {
            groupsMap[group.uniqueMobileGroupId] = group
        }
    }

    var photoSettings: ArrayList<BaseSetting> = ArrayList()
        private set

    var datePickers: ArrayList<DatePickerSetting> = ArrayList()
        private set

    /**
     * Provides the groups used for organizing bottom buttons.
     */
    var bottomButtonGroups: ArrayList<SettingGroup> = ArrayList()
        private set

    /**
     * @return the bottom button settings
     */
    var bottomButtonSettings: ArrayList<BottomButtonSetting> = ArrayList()
        private set

    override fun setPhotoSettings(photoSettings: ArrayList<BaseSetting>) {
        this.photoSettings = photoSettings
    }

    override fun setDatePickerSettings(datePickerSettings: ArrayList<DatePickerSetting>) {
        datePickers = datePickerSettings
    }

    override fun setBottomButtonGroups(bottomButtonGroups: ArrayList<SettingGroup>) {
        this.bottomButtonGroups = bottomButtonGroups
    }

    override fun setBottomButtonSettings(bottomButtonSettings: ArrayList<BottomButtonSetting>) {
        this.bottomButtonSettings = bottomButtonSettings
    }

    /**
     * Two responses with the same commandWasSent are equal even when every one of their setting
     * lists differs.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }

        if (o !is SendDeviceSettingResponse) {
            return false
        }

        return commandWasSent.equals(o.commandWasSent)
    }

    /**
     * Hashes only commandWasSent, matching equals, so equal responses always share a hash code.
     */
    override fun hashCode(): Int {
        var result = commandWasSent.hashCode()

        return result
    }

    override fun toString(): String {
        return ("SendDeviceSettingResponse(" +
                "commandWasSent=" + commandWasSent +
                ")")
    }
}
