/*
 * Provides helpers for building setting lists from id-keyed maps. They pull deep-copied children
 * of a group, merge all setting maps into one, and copy current values and help text onto template
 * settings.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.util

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.settinggroup.SettingGroup
import com.lorvirio.alarmmobile.android.util.ObjectUtils

object GetBaseDeviceSettingsListResponseHelper {

    // Returns deep copies of the child settings of the group with the given id
    @Suppress("UNCHECKED_CAST")
    fun <T : BaseSetting> HashMap<String, SettingGroup>.getDeepCopyForId(groupMap: HashMap<String, T>, id: String): List<T> {
        val listToReturn = ArrayList<T>()

        // An unknown group id, or a group with no child id list, gives an empty list. Child ids
        // missing from groupMap are skipped, and the rest keep the group's child order.
        if (this.containsKey(id)) {
            this[id]?.uniqueChildSettingIdsList?.forEach {
                if (groupMap.containsKey(it)) {
                    listToReturn.add(ObjectUtils.deepClone(groupMap[it]) as T)
                }
            }
        }

        return listToReturn
    }

    /**
     * Later putAll calls overwrite earlier ones, so for a key found in several maps the bottom
     * button entry wins over all the others. The two group maps are not included.
     */
    fun mergeHashMaps(maps: BaseDeviceSettingsMaps): HashMap<String, BaseSetting> {

        val map = HashMap<String, BaseSetting>()

        map.putAll(maps.dropdownSettingsMap)
        map.putAll(maps.sliderSettingsMap)
        map.putAll(maps.webViewSettingsMap)
        map.putAll(maps.informativeTextSettingsMap)
        map.putAll(maps.textSettingsMap)
        map.putAll(maps.toggleSettingsMap)
        map.putAll(maps.photoSettingsMap)
        map.putAll(maps.datePickerSettingsMap)
        map.putAll(maps.bottomButtonSettingsMap)

        return map
    }

    /**
     * Changes the template items in place. When infoItemList holds duplicate settingIds only the
     * first one counts, and templates with no match keep their values.
     */
    fun <T : BaseSetting> populateTemplate(templateItemList: List<T>, infoItemList: List<T>) {
        for (templateItem in templateItemList) { // Copy value and help text from the matching info item
            val firstItem = infoItemList.firstOrNull { it.settingId == templateItem.settingId }
            firstItem?.let {
                templateItem.currentValue = it.currentValue
                templateItem.helpText = it.helpText
            }
        }
    }
}
