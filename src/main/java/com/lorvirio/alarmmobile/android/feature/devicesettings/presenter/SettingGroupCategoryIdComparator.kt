/*
 * Orders setting groups by ascending categoryId through compareValues, where a null id, if the
 * type allows one, sorts first.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.presenter

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.settinggroup.SettingGroup

class SettingGroupCategoryIdComparator : Comparator<SettingGroup> {
    override fun compare(group1: SettingGroup, group2: SettingGroup) =
        compareValues(group1.categoryId, group2.categoryId)

}
