/*
 * Six fixed visual styles for switch buttons, three for on and three for off. Each style sets a
 * background, an icon and a tint. Selected styles use pressed backgrounds and the common gray
 * tint. Disabled styles share one disabled background but keep their normal icon and tint.
 */
package com.lorvirio.alarmmobile.android.feature.switches.ui.presentable

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import com.lorvirio.alarmmobile.android.R

sealed class SwitchButton(
        @DrawableRes val backgroundResource: Int,
        @DrawableRes val iconResource: Int,
        @ColorRes val iconTint: Int) {

    object OnNotSelected : SwitchButton(
            R.drawable.background_on_button,
            R.drawable.icn_switch_on,
            R.color.generic_button_on
    )

    object OnSelected : SwitchButton(
            R.drawable.background_on_button_pressed,
            R.drawable.icn_switch_on,
            com.lorvirio.alarmmobile.commonui.R.color.gray_0
    )

    object OnDisabled : SwitchButton(
            R.drawable.background_button_single_disabled,
            R.drawable.icn_switch_on,
            R.color.generic_button_on
    )

    object OffNotSelected : SwitchButton(
            R.drawable.background_off_button,
            R.drawable.icn_switch_off,
            R.color.generic_button_off
    )

    object OffSelected : SwitchButton(
            R.drawable.background_off_button_pressed,
            R.drawable.icn_switch_off,
            com.lorvirio.alarmmobile.commonui.R.color.gray_0
    )

    object OffDisabled : SwitchButton(
            R.drawable.background_button_single_disabled,
            R.drawable.icn_switch_off,
            R.color.generic_button_off
    )
}
