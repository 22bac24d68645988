/*
 * Orders setting presentables by ascending weight using compareValues, so a lower weight appears
 * earlier and a null weight comes first.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.presenter

import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.SettingPresentable

class SettingPresentableWeightComparator : Comparator<SettingPresentable> {
    override fun compare(setting1: SettingPresentable, setting2: SettingPresentable) =
        compareValues(setting1.weight, setting2.weight)

}
