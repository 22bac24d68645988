/*
 * Turns one SwitchItem into what its switch row displays: an icon, whether the row can be changed
 * (from the permission flags given at construction), and which on/off button is selected. invoke
 * works out the icon, the enabled flag and the two state flags, then passes the last three to
 * getButtons to choose the button group.
 */
package com.lorvirio.alarmmobile.android.feature.switches.ui.presentable

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.BackendImagesEnumPresentable
import com.lorvirio.alarmmobile.android.feature.switches.model.SwitchItem
import com.lorvirio.alarmmobile.android.feature.switches.model.SwitchType
import com.lorvirio.alarmmobile.android.util.ModelMapper
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum

class SwitchItemMapper(
        private val hasSwitchesWritePermission: Boolean,
        private val hasPgmSwitchesWritePermission: Boolean
) : ModelMapper<SwitchItem, SwitchItemPresentable> {

    override fun invoke(inputModel: SwitchItem): SwitchItemPresentable {
        val backendImage = BackendImagesEnum.fromInt(inputModel.icon)
        // A NOT_SET icon falls back to GENERIC_SWITCH, so the row still gets an image.
        val imageEnum = if (backendImage != BackendImagesEnum.NOT_SET) backendImage else BackendImagesEnum.GENERIC_SWITCH

        // State 3 means the switch is on, state 2 means it is off
        val isOnState = inputModel.state == 3
        // Any state other than 2 or 3 leaves both flags false, which later means no button is
        // selected.
        val isOffState = inputModel.state == 2

        // PGM switches depend on their own write permission; every other type uses the general
        // one.
        val enabled = if (inputModel.type == SwitchType.PGM) hasPgmSwitchesWritePermission else hasSwitchesWritePermission
        val buttons = getButtons(enabled, isOnState, isOffState)

        return SwitchItemPresentable(
                inputModel.id,
                BackendImagesEnumPresentable.image(imageEnum),
                inputModel.name,
                enabled,
                buttons
        )
    }

    private fun getButtons(enabled: Boolean, onSelected: Boolean, offSelected: Boolean): SwitchOnOffButtonsGroup {
        return when {
            // State is a single value, so at most one of onSelected and offSelected is true. For
            // example, state 3 gives OnSelected when enabled and Disabled.OnSelected when not.
            enabled && onSelected -> SwitchOnOffButtonsGroup.OnSelected
            enabled && offSelected -> SwitchOnOffButtonsGroup.OffSelected
            !enabled && onSelected -> SwitchOnOffButtonsGroup.Disabled.OnSelected
            !enabled && offSelected -> SwitchOnOffButtonsGroup.Disabled.OffSelected
            !enabled -> SwitchOnOffButtonsGroup.Disabled.NoneSelected
            else -> SwitchOnOffButtonsGroup.NoneSelected
        }
    }
}
