/*
 * Maps a button state to the background for Button.Branded, reading the branding action color from
 * AlarmTheme only in the Default state.
 */
@file:JvmName("ButtonKt")

package com.lorvirio.alarmmobile.commonui.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTheme

@Composable
fun getInteractableBrandedColor(state: Button.State): Color = when (state) {
	Button.State.Default -> AlarmTheme.brandingColor.action
	// The non-Default states reuse the same resource colors as Button.Default.
	Button.State.Loading -> colorResource(id = R.color.ds_button_action_false)
	Button.State.Success -> colorResource(id = R.color.adc_accent_green)
	Button.State.Error -> colorResource(id = R.color.adc_accent_red)
}
