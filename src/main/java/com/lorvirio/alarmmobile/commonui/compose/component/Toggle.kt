package com.lorvirio.alarmmobile.commonui.compose.component

import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource

import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTheme

/**
 * A pre-configured Material [Switch].
 *
 * @param checked `true` if this switch is checked, `false` otherwise
 * @param onCheckedChange Called with whether the switch should receive the newly received value.
 * @param modifier [androidx.compose.ui.Modifier]
 * @param enabled Specifies if the switch is enabled
 */
@Composable
fun Toggle(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // The checked track defaults to the thumb color, so with 0.38 alpha it shows the accent at
    // 38%. Disabled track colors and the checked thumb match the enabled ones, so the dimming
    // comes mostly from the alpha below.
    val colors = SwitchDefaults.colors(
        checkedThumbColor = AlarmTheme.brandingColor.accent,
        checkedTrackAlpha = 0.38f,
        uncheckedTrackColor = colorResource(R.color.gray_10),
        uncheckedTrackAlpha = 1f,
        disabledCheckedThumbColor = AlarmTheme.brandingColor.accent,
        disabledCheckedTrackColor = AlarmTheme.brandingColor.accent.copy(alpha = 0.38f),
        disabledUncheckedTrackColor = colorResource(R.color.gray_10)
    )
    // A null onCheckedChange makes the switch display-only even when enabled.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier.then(if (!enabled) Modifier.alpha(0.38f) else Modifier),
        colors = colors,
        enabled = enabled
    )
}
