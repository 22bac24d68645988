/*
 * Builds an extra "all switches" row that sums up a whole list of switches, reusing the row type
 * of single switches.
 */
package com.lorvirio.alarmmobile.android.feature.switches.ui.presentable

import android.content.Context
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.switches.model.SwitchItem

class SwitchPresentableHelper(
        private val context: Context
) {
    companion object

    fun getAllDevicesPresentable(switchesList: List<SwitchItem>): SwitchItemPresentable? {
        // Lists of zero or one switch get no summary row.
        if (switchesList.size <= 1) {
            return null
        }

        // State 3 means on, state 2 means off
        val buttons = when {
            switchesList.all { it.state == 3 } -> SwitchOnOffButtonsGroup.OnSelected
            switchesList.all { it.state == 2 } -> SwitchOnOffButtonsGroup.OffSelected
            else -> SwitchOnOffButtonsGroup.NoneSelected
        }

        return SwitchItemPresentable(
                switchId = -1,
                iconResource = R.drawable.icn_switch_on,
                switchName = context.getString(R.string.all_switches),
                enabled = true,
                buttonsGroup = buttons
        )
    }
}
