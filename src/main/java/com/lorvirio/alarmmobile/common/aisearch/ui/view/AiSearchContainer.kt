package com.lorvirio.alarmmobile.common.aisearch.ui.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.lorvirio.alarmmobile.common.aisearch.R
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

/**
 * The default AI-aura gradient border palette.
 *
 * The first color is repeated at the end so the sweep gradient closes seamlessly.
 */
internal val defaultBorderColor: PersistentList<Color>
    /**
     * Getter is composable because colorResource needs a composition. Each read builds a new list,
     * but list equality is by content, so the remember below still hits.
     */
    @Composable
    get() = persistentListOf(
        colorResource(R.color.ai_search_gradient_color_1),
        colorResource(R.color.ai_search_gradient_color_2),
        colorResource(R.color.ai_search_gradient_color_3),
        colorResource(R.color.ai_search_gradient_color_4),
        colorResource(R.color.ai_search_gradient_color_5),
        colorResource(R.color.ai_search_gradient_color_1),
    )

/**
 * Container for the AI search aura surface.
 *
 * Draws the AI-aura gradient border, shadow, and surface background on [Modifier],
 * optionally making the container clickable, and renders [content] with a [Box] of
 * [contentAlignment] that provides the rounded shape.
 *
 * @param contentAlignment Alignment of [content] within the container.
 * @param modifier Applied to the container before the aura styling.
 * @param onClick When non-null, the container becomes clickable.
 * @param borderColors The AI gradient border colors.
 * @param content Slot receiving the container's rounded shape.
 */
@Composable
internal fun AiSearchContainer(
    contentAlignment: Alignment,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    borderColors: ImmutableList<Color> = defaultBorderColor,
    content: @Composable (RoundedCornerShape) -> Unit,
) {
    // The same shape is used for shadow, border and the content slot, so all corners line up.
    val shape = RoundedCornerShape(20.dp)
    // Rebuilt only when the colors change. The sweep starts and ends at the same angle, so the
    // repeated first color hides the seam.
    val borderBrush = remember(borderColors) { Brush.sweepGradient(borderColors) }
    val backgroundColor = colorResource(CommonUiR.color.background_surface)
    // With a null onClick no clickable is added, so there is no ripple or click semantics.
    val clickableModifier = onClick?.let { Modifier.clickable(onClick = it) } ?: Modifier

    // Order matters. Shadow clips to the shape because its elevation is above zero, so the later
    // background and ripple stay inside the rounded corners.
    Box(
        modifier = modifier
            .wrapContentHeight()
            .shadow(elevation = 6.dp, shape = shape)
            .border(BorderStroke(2.dp, borderBrush), shape)
            .background(color = backgroundColor)
            .then(clickableModifier),
        contentAlignment = contentAlignment,
    ) {
        // Content gets the shape so inner layers can match the 20dp corners.
        content(shape)
    }
}
