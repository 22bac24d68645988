/*
 * Wraps a date picker setting and passes the three display flags to the base unchanged. It reports
 * view type 8.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.datepicker.DatePickerSetting

class DatePickerSettingPresentable(setting: DatePickerSetting, showStandaloneAsClickableRow: Boolean, isEditable: Boolean, shouldShowRequiredFieldWarning: Boolean) : BaseSettingPresentable<DatePickerSetting>(setting, showStandaloneAsClickableRow, isEditable, shouldShowRequiredFieldWarning) {
    override fun getViewType(): Int {
        return 8
    }
}
