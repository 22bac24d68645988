package com.lorvirio.alarmmobile.android.feature.devicesettings.presenter

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.settinggroup.SettingGroup

class SettingGroupCategoryIdComparator : Comparator<SettingGroup> {
    /**
     * Sorts by ascending categoryId; equal ids return 0, so a stable sort keeps their input order.
     */
    override fun compare(obj1: SettingGroup, obj2: SettingGroup) =
        compareValues(obj1.categoryId, obj2.categoryId)

}
