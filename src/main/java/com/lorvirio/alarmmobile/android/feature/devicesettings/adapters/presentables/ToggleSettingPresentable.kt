/*
 * Toggle setting presentable with view type 7. It always passes false for the required-field
 * warning.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting

class ToggleSettingPresentable(setting: BaseSetting, showStandaloneAsClickableRow: Boolean, isEditable: Boolean)
    : BaseSettingPresentable<BaseSetting>(setting, showStandaloneAsClickableRow, isEditable, false) {

    /**
     * Checked only when the current value is exactly "1". Null, "0" or "true" all read as
     * unchecked.
     */
    val isChecked: Boolean
        get() = currentValue != null && currentValue == "1"

    override fun getViewType(): Int {
        return 7
    }
}
