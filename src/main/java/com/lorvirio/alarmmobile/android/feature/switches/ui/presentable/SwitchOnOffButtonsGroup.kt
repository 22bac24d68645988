/*
 * Fixed pairs of off and on button looks, one object per selection state, so a row's buttons come
 * from a single value. Under Disabled, the button that is not selected shows as disabled, while
 * Disabled.NoneSelected uses the same pair as NoneSelected.
 */
package com.lorvirio.alarmmobile.android.feature.switches.ui.presentable

sealed class SwitchOnOffButtonsGroup(
        val offButton: SwitchButton,
        val onButton: SwitchButton
) {
    object NoneSelected : SwitchOnOffButtonsGroup(SwitchButton.OffNotSelected, SwitchButton.OnNotSelected)
    object OffSelected : SwitchOnOffButtonsGroup(SwitchButton.OffSelected, SwitchButton.OnNotSelected)
    object OnSelected : SwitchOnOffButtonsGroup(SwitchButton.OffNotSelected, SwitchButton.OnSelected)

    object Disabled {
        object NoneSelected : SwitchOnOffButtonsGroup(SwitchButton.OffNotSelected, SwitchButton.OnNotSelected)
        object OffSelected : SwitchOnOffButtonsGroup(SwitchButton.OffSelected, SwitchButton.OnDisabled)
        object OnSelected : SwitchOnOffButtonsGroup(SwitchButton.OffDisabled, SwitchButton.OnSelected)
    }
}
