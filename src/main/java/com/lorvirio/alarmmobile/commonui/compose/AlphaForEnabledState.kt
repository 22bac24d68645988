package com.lorvirio.alarmmobile.commonui.compose

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

private const val ENABLED_ALPHA = 1f
private const val DISABLED_ALPHA = 0.5f

/**
 * Draws the content faded while it is disabled and at full opacity while it is enabled.
 */
fun Modifier.alphaForEnabledState(enabled: Boolean): Modifier =
    alpha(if (enabled) ENABLED_ALPHA else DISABLED_ALPHA)
