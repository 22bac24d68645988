/*
 * Builds one radio row for each option returned by MigrationRemoveDeviceOptions.valueToSelect()
 * inside the inherited mGroup. Each row shows the option's usage label, text and a description
 * with the device name inserted. Its button is recorded in mRadioButtons, and a tap on the row
 * calls checkPosition with the option's id rather than its list position.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.lorvirio.alarmmobile.android.databinding.AppSettingRemoveDeviceSingleRadioItemBinding
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.MigrationRemoveDeviceOptions

class UserEngagementKeepDeviceRadioButtonLayout(context: Context, attributeSet: AttributeSet?) :
    UserEngagementRadioButtonLayout(context, attributeSet) {
    fun initWithValues(selectedOption: Int, deviceName: String) {
        // mValues and the rows come from the same valueToSelect list, so they stay in the same
        // order.
        mValues = MigrationRemoveDeviceOptions.valueToSelect()
        mRadioButtons = arrayListOf()
        for (option in MigrationRemoveDeviceOptions.valueToSelect()) {
            val inflater = LayoutInflater.from(context)
            val radioButtonLayout = AppSettingRemoveDeviceSingleRadioItemBinding
                .inflate(inflater, mGroup, false)
            radioButtonLayout.apply {
                optionRecommended.setText(option.optionUsageId)
                text.setText(option.optionText)
                // The device name fills the format argument of the description string resource.
                optionDescription.setText(context.getString(option.optionDescription, deviceName))
                root.setOnClickListener {
                    checkPosition(option.id)
                }
                mGroup.addView(root)
                // A row starts checked only when its id equals selectedOption, so an unmatched
                // value leaves every row unchecked.
                radioButton.isChecked = option.id == selectedOption
                mRadioButtons.add(radioButton)
            }
        }
        // Asks for a new layout pass so that the group is measured again after the new rows are
        // added.
        requestLayout()
    }
}
