/*
 * Draws a Material radio button that uses the theme accent when selected and the gray_60 resource
 * when unselected, and is faded when disabled.
 */
package com.lorvirio.alarmmobile.commonui.compose.component

import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource

import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTheme

@Composable
fun RadioButton(
    selected: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    val radioUnselectedColor = colorResource(R.color.gray_60)
    val radioSelectedColor = AlarmTheme.brandingColor.accent
    val accentColor = if (selected) AlarmTheme.brandingColor.accent else radioUnselectedColor

    // The arguments are positional: selected, unselected, then disabled color. The disabled color
    // follows the selection state, so a disabled button keeps its accent or gray tint before the
    // alpha fades it.
    val radioColors = RadioButtonDefaults.colors(
        radioSelectedColor,
        radioUnselectedColor,
        accentColor
    )

    RadioButton(
        selected = selected,
        onClick = onClick,
        // Disabled buttons are drawn faded
        modifier = modifier.then(if (!enabled) Modifier.alpha(0.38f) else Modifier),
        enabled = enabled,
        colors = radioColors
    )
}
