/*
 * Supplies ready-made composable pieces of a location-services screen: explanatory text blocks
 * with fixed padding, a list divider, trailing chevron icons and a bold action label. Each lambda
 * is stored once in a val of the object, so every read returns the same instance. A private lambda
 * at the end calls LocationScreen with constant arguments and empty callbacks.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.geoservices.util.locationsharingfeatures.AlarmModeDeviceLocationSharingFeature
import com.lorvirio.alarmmobile.commonui.compose.component.Button
import com.lorvirio.alarmmobile.commonui.compose.component.ListItem
import com.lorvirio.alarmmobile.commonui.compose.icon.ChevronEnd
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmFontWeight
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTheme

import kotlinx.collections.immutable.persistentListOf

@Suppress("ktlint:standard:class-naming")
object `ComposableSingletons$LocationScreenKt` {
	/**
	 * Description text padded 16dp sideways and 8dp vertically, using the default text style,
	 * unlike the label below.
	 */
	internal val `lambda$-1259911024`: @Composable () -> Unit = {
		Text(
			stringResource(R.string.location_services_long_description),
			modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
		)
	}

	internal val `lambda$166265873`: @Composable () -> Unit = {
		ListItem.Divider()
	}

	internal val `lambda$-336427204`: @Composable () -> Unit = {
		ChevronEnd()
	}

	/**
	 * Label for the disable action in the theme's action colour and bold body style; its 12dp
	 * vertical padding is larger than the 8dp of the description blocks.
	 */
	internal val `lambda$-797259416`: @Composable () -> Unit = {
		Text(
			stringResource(R.string.disable_location_services_button_text),
			modifier = Modifier.padding(vertical = 12.dp, horizontal = 16.dp),
			color = AlarmTheme.brandingColor.action,
			style = AlarmTextStyles.body,
			fontWeight = AlarmFontWeight.bold,
		)
	}

	internal val `lambda$835924527`: @Composable () -> Unit = {
		Text(
			stringResource(R.string.location_optimization_text),
			modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
		)
	}

	internal val `lambda$1154028969`: @Composable () -> Unit = {
		ChevronEnd()
	}

	/**
	 * Padding is uneven, 4dp on top and 16dp below, so this text sits close to the element above
	 * it.
	 */
	internal val `lambda$-1169107856`: @Composable () -> Unit = {
		Text(
			stringResource(R.string.disable_location_services_for_others_text),
			modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 16.dp),
			style = AlarmTextStyles.body,
		)
	}

	// Renders the screen with fixed sample values
	private val `lambda$2100846738`: @Composable () -> Unit = {
		LocationScreen(
			true,
			true,
			true,
			{},
			"Jordan's Google sdk_gphone64_arm64",
			{},
			AlarmModeDeviceLocationSharingFeature(false).let { feature ->
				persistentListOf(feature to {})
			},
			true,
			{},
			true,
			{},
			"Samsung",
			Button.State.Default,
			{},
			true,
			true,
			true,
			{},
			{},
		)
	}
}
