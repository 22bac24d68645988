/*
 * Display state of one switch row; buttonsGroup is a var, so its selection can be replaced in
 * place.
 */
package com.lorvirio.alarmmobile.android.feature.switches.ui.presentable

import androidx.annotation.DrawableRes

data class SwitchItemPresentable(
        val switchId: Int,
        @DrawableRes val iconResource: Int,
        val switchName: String,
        val enabled: Boolean,
        var buttonsGroup: SwitchOnOffButtonsGroup
)
