/*
 * Group presentable with view type 10 that carries a header string.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.settinggroup.SettingGroup

class HeaderGroupPresentable(group: SettingGroup, val headerGroupValue: String) : GroupSettingPresentable(group) {
    override fun getViewType(): Int {
        return 10
    }
}
