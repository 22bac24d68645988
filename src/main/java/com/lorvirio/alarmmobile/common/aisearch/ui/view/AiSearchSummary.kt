/*
 * Renders an AI search summary as bold text painted with a horizontal colour gradient, inside a
 * clickable bordered container. The colour stops default to four resource colours read during
 * composition. Callers can replace either the gradient stops or the border colours.
 */
package com.lorvirio.alarmmobile.common.aisearch.ui.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmFontWeight
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles

import kotlinx.collections.immutable.ImmutableList

/**
 * The getter runs on every read and must be called during composition because colorResource
 * resolves against the current resources; each pair is a position from 0 to 1 and the colour at
 * that position.
 */
private val defaultGradientTextColorStops: Array<Pair<Float, Color>>
    @Composable get() =
        arrayOf(
            0.0f to colorResource(R.color.gradient_text_view_color_1),
            0.5f to colorResource(R.color.gradient_text_view_color_2),
            0.75f to colorResource(R.color.gradient_text_view_color_3),
            1.0f to colorResource(R.color.gradient_text_view_color_4)
        )

@Composable
fun AiSearchSummary(
    summary: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    borderColors: ImmutableList<Color> = defaultBorderColor,
    gradientTextColorStops: Array<Pair<Float, Color>> = defaultGradientTextColorStops
) {
    // The array is spread into the vararg parameter; with the defaults, colour 1 starts at the
    // left, colour 2 sits at the midpoint, and colour 4 ends the run.
    val horizontalGradient = Brush.horizontalGradient(
        colorStops = *gradientTextColorStops
    )

    // Click handling and the border are left to the container; the summary sits 16 dp inside it,
    // and the container sits 8 dp inside the caller's bounds.
    AiSearchContainer(
        contentAlignment = Alignment.CenterStart,
        modifier = modifier
            .fillMaxWidth()
            .padding(8.dp),
        onClick = onClick,
        borderColors = borderColors
    ) {
        // The gradient goes in through the style's brush, while line height, weight and spacing
        // are passed as separate arguments that take precedence over the body style's values.
        Text(
            text = summary,
            style = AlarmTextStyles.body.copy(brush = horizontalGradient),
            lineHeight = 22.sp,
            fontWeight = AlarmFontWeight.bold,
            letterSpacing = 0.16.sp,
            modifier = Modifier
                .padding(16.dp)
        )
    }
}
