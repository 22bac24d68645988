/*
 * Two public composables pick background and content colors from a State and pass them, along with
 * layout options, to one private ButtonFoundation that draws a Material Button. Any state other
 * than Default disables the button and replaces the uppercase label with a spinner or an icon.
 * Disabled colors equal the enabled ones, so only the half alpha dims a button that the caller
 * disabled.
 */
package com.lorvirio.alarmmobile.commonui.compose.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.compose.icon.Check
import com.lorvirio.alarmmobile.commonui.compose.icon.Issue
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmFontWeight
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles

object Button {

	/**
	 * Each entry's size is applied through Modifier.height in ButtonFoundation.
	 */
	enum class Height(val size: Dp) {
		Large(56.dp),

		@Suppress("Unused")
		Default(48.dp),
		Compact(38.dp)
	}

	enum class State {
		Default,
		Loading,
		Success,
		Error
	}

	@Composable
	fun Default(
		text: String,
		onClick: () -> Unit,
		modifier: Modifier = Modifier,
		height: Height = Height.Default,
		wrapContent: Boolean = true,
		enabled: Boolean = true,
		state: State = State.Default
	) {

		// Loading keeps the neutral Default color, while Success and Error switch to green and
		// red.
		val btnColor = when (state) {
			State.Default, State.Loading -> colorResource(R.color.ds_button_action_false)
			State.Success -> colorResource(R.color.adc_accent_green)
			State.Error -> colorResource(R.color.adc_accent_red)
		}
		val contentColor = colorResource(id = R.color.gray_80)

		// The disabled colors repeat the enabled ones, so a Loading, Success or Error button,
		// which ButtonFoundation always disables, keeps its state color.
		val buttonColors = ButtonDefaults.buttonColors(
			backgroundColor = btnColor,
			contentColor = contentColor,
			disabledBackgroundColor = btnColor,
			disabledContentColor = contentColor
		)

		ButtonFoundation(
			text,
			buttonColors,
			onClick,
			modifier,
			height,
			wrapContent,
			enabled,
			state
		)
	}

	@Composable
	fun Branded(
		text: String,
		onClick: () -> Unit,
		modifier: Modifier = Modifier,
		height: Height = Height.Default,
		wrapContent: Boolean = true,
		enabled: Boolean = true,
		state: State = State.Default
	) {

		// Only the Default state gets the theme branding color here.
		val btnColor = getInteractableBrandedColor(state)
		val contentColor = colorResource(id = R.color.gray_0)

		val buttonColors = ButtonDefaults.buttonColors(
			backgroundColor = btnColor,
			contentColor = contentColor,
			disabledBackgroundColor = btnColor,
			disabledContentColor = contentColor
		)

		ButtonFoundation(
			text,
			buttonColors,
			onClick,
			modifier,
			height,
			wrapContent,
			enabled,
			state
		)
	}

	@Composable
	private fun ButtonFoundation(
		text: String,
		colors: ButtonColors,
		onClick: () -> Unit,
		modifier: Modifier = Modifier,
		height: Height = Height.Default,
		wrapContent: Boolean = true,
		enabled: Boolean = true,
		state: State = State.Default
	) {
		// Clicks work only when state is Default and enabled is true, so Loading with enabled true
		// still ignores taps.
		Button(
			{ onClick() },
			enabled = if (state == State.Default) enabled else false,
			modifier = modifier
				.height(height.size)
				.then(if (!enabled && state == State.Default) Modifier.alpha(0.5f) else Modifier)
				.then(if (wrapContent) Modifier else Modifier.fillMaxWidth()),
			colors = colors,
			content = {
				when (state) {
					// Only the Default state shows the text; the other states draw no label.
					State.Default -> Text(
						text = text.uppercase(),
						fontWeight = AlarmFontWeight.medium,
						style = AlarmTextStyles.body2
					)
					State.Loading -> ProgressIndicator.Circular(
						modifier = Modifier.size(28.dp)
					)
					// Success and Error icons use gray_0 no matter which content color the colors
					// argument carries.
					State.Success -> {
						Check(
							color = colorResource(id = R.color.gray_0)
						)
					}
					State.Error -> {
						Issue(
							color = colorResource(id = R.color.gray_0)
						)
					}
				}

			}
		)
	}
}
