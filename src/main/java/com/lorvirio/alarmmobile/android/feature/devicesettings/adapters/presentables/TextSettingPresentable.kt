/*
 * Text setting presentable, view type 6. It exposes the setting's maximum length and keyboard type
 * for the input field.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.textsetting.KeyboardTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.textsetting.TextSetting

class TextSettingPresentable(setting: TextSetting, showStandaloneAsClickableRow: Boolean, isEditable: Boolean, shouldShowRequiredFieldWarning: Boolean) : BaseSettingPresentable<TextSetting>(setting, showStandaloneAsClickableRow, isEditable, shouldShowRequiredFieldWarning) {

    /**
     * Both properties read through to the wrapped setting on each access, so they reflect its
     * current values.
     */
    val maxLength: Int
        get() = mSetting.maxLength

    val keyboardTypeEnum: KeyboardTypeEnum
        get() = mSetting.keyboardTypeEnum

    override fun getViewType(): Int {
        return 6
    }
}
