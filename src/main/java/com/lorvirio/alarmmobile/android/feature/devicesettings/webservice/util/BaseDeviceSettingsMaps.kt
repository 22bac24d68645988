/*
 * Bundles eleven string-keyed maps, one per kind of device setting plus two for setting groups, so
 * they can be passed around and compared as a single value. Each map is a public, mutable HashMap
 * that is either given to the constructor or created there by default. equals, hashCode and
 * toString all work on the contents of every map. Because their results follow the map contents,
 * changing a map after the holder has been put into a hash-based collection can make it impossible
 * to find there.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.util

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.bottombuttonsetting.BottomButtonSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.datepicker.DatePickerSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.settinggroup.SettingGroup
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.SliderSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.textsetting.TextSetting

/**
 * Every parameter defaults to a new empty HashMap, so a call with no arguments gives a holder
 * whose maps are all empty and not shared with other instances.
 */
class BaseDeviceSettingsMaps constructor(
        val settingGroupsMap: HashMap<String, SettingGroup> = HashMap(),
        val bottomButtonGroupsMap: HashMap<String, SettingGroup> = HashMap(),
        val toggleSettingsMap: HashMap<String, BaseSetting> = HashMap(),
        val photoSettingsMap: HashMap<String, BaseSetting> = HashMap(),
        val webViewSettingsMap: HashMap<String, BaseSetting> = HashMap(),
        val informativeTextSettingsMap: HashMap<String, BaseSetting> = HashMap(),
        val bottomButtonSettingsMap: HashMap<String, BottomButtonSetting> = HashMap(),
        val datePickerSettingsMap: HashMap<String, DatePickerSetting> = HashMap(),
        val dropdownSettingsMap: HashMap<String, DropdownSetting> = HashMap(),
        val sliderSettingsMap: HashMap<String, SliderSetting> = HashMap(),
        val textSettingsMap: HashMap<String, TextSetting> = HashMap()) {
    /**
     * Compares the maps one by one using content equality and returns false at the first map that
     * differs. Two separately built holders with the same keys and equal values in all eleven maps
     * are therefore equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }

        if (o !is BaseDeviceSettingsMaps) {
            return false
        }

        if (settingGroupsMap != o.settingGroupsMap) {
            return false
        }

        if (bottomButtonGroupsMap != o.bottomButtonGroupsMap) {
            return false
        }

        if (toggleSettingsMap != o.toggleSettingsMap) {
            return false
        }

        if (photoSettingsMap != o.photoSettingsMap) {
            return false
        }

        if (webViewSettingsMap != o.webViewSettingsMap) {
            return false
        }

        if (informativeTextSettingsMap != o.informativeTextSettingsMap) {
            return false
        }

        if (bottomButtonSettingsMap != o.bottomButtonSettingsMap) {
            return false
        }

        if (datePickerSettingsMap != o.datePickerSettingsMap) {
            return false
        }

        if (dropdownSettingsMap != o.dropdownSettingsMap) {
            return false
        }

        if (sliderSettingsMap != o.sliderSettingsMap) {
            return false
        }

        if (textSettingsMap != o.textSettingsMap) {
            return false
        }

        return true
    }

    /**
     * Folds the eleven map hashes in declaration order as result = 31 * result + next, with Int
     * overflow wrapping around. With all maps empty, every step is 31 * 0 + 0, giving 0. If the
     * first two maps hash to 2 and 3, the running value after the second line is 31 * 2 + 3 = 65.
     */
    override fun hashCode(): Int {
        var result = settingGroupsMap.hashCode()
        result = 31 * result + bottomButtonGroupsMap.hashCode()
        result = 31 * result + toggleSettingsMap.hashCode()
        result = 31 * result + photoSettingsMap.hashCode()
        result = 31 * result + webViewSettingsMap.hashCode()
        result = 31 * result + informativeTextSettingsMap.hashCode()
        result = 31 * result + bottomButtonSettingsMap.hashCode()
        result = 31 * result + datePickerSettingsMap.hashCode()
        result = 31 * result + dropdownSettingsMap.hashCode()
        result = 31 * result + sliderSettingsMap.hashCode()
        result = 31 * result + textSettingsMap.hashCode()
        return result
    }

    /**
     * Prints every map by field name in declaration order, using each map's own string form.
     */
    override fun toString(): String {
        return ("BaseDeviceSettingsMaps(" +
                "settingGroupsMap=" + settingGroupsMap +
                ", bottomButtonGroupsMap=" + bottomButtonGroupsMap +
                ", toggleSettingsMap=" + toggleSettingsMap +
                ", photoSettingsMap=" + photoSettingsMap +
                ", webViewSettingsMap=" + webViewSettingsMap +
                ", informativeTextSettingsMap=" + informativeTextSettingsMap +
                ", bottomButtonSettingsMap=" + bottomButtonSettingsMap +
                ", datePickerSettingsMap=" + datePickerSettingsMap +
                ", dropdownSettingsMap=" + dropdownSettingsMap +
                ", sliderSettingsMap=" + sliderSettingsMap +
                ", textSettingsMap=" + textSettingsMap +
                ")")
    }


}
