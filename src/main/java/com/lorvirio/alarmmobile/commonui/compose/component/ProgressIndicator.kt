/*
 * Wraps Material progress indicators in the theme's accent color: a full-width 4dp linear bar, a
 * two-bar variant built from it, and an indeterminate circular spinner. Outward reuses Linear for
 * both halves, so changing Linear's height or color changes Outward too.
 */
package com.lorvirio.alarmmobile.commonui.compose.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTheme

object ProgressIndicator {
    @Composable
    fun Linear(
        progress: Float,
        modifier: Modifier = Modifier,
    ) {
        // The caller's modifier comes before fillMaxWidth and height, so any size the caller sets
        // earlier in the chain bounds these.
        LinearProgressIndicator(
            progress = progress,
            modifier = modifier
                .fillMaxWidth()
                .height(4.dp),
            color = AlarmTheme.brandingColor.accent
        )
    }

    @Composable
    fun Outward(
        progress: Float,
        modifier: Modifier = Modifier
    ) {
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The left half is mirrored so both bars grow outward from the center
            Linear(progress, Modifier.weight(1f).rotate(180F))
            // Each bar has weight 1f, so it gets half the row; at progress 0.5 each bar fills half
            // its half, a quarter of the row on each side of the center.
            Linear(progress, Modifier.weight(1f))
        }
    }

    @Composable
    fun Circular(
        modifier: Modifier = Modifier,
        strokeWidth: Dp = ProgressIndicatorDefaults.StrokeWidth
    ) {
        // No progress value is passed, so this spinner is indeterminate and never shows
        // completion.
        CircularProgressIndicator(
            modifier = modifier,
            color = AlarmTheme.brandingColor.accent,
            strokeWidth = strokeWidth
        )
    }
}
