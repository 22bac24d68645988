/*
 * Draws a one-line, rounded search bubble that shows the current query, or a placeholder when
 * there is none, and reports taps through two callbacks. The whole bubble is one clickable surface
 * wired to onQueryClick. A clear icon inside it, present only for a non-empty query, calls
 * onClearClick instead. The border is a sweep gradient built from colour stops, which default to
 * resource colours. Callers own the query state, and the bubble only renders what it is given.
 */
package com.lorvirio.alarmmobile.common.aisearch.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.BorderStroke

import com.lorvirio.alarmmobile.common.aisearch.R
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmFontWeight
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTheme

@Composable
internal fun AiSearchBubble(
    placeholderText: String,
    onQueryClick: () -> Unit,
    onClearClick: () -> Unit,
    modifier: Modifier = Modifier,
    query: String? = null,
    borderColorStops: Array<Pair<Float, Color>> = defaultBorderColorStops,
    textColor: Color = AlarmTheme.brandingColor.accent,
    iconColor: Color = AlarmTheme.brandingColor.accent,
) {
    // The border width is reused as the inner padding at the end of the modifier chain, so content
    // never overlaps the 2dp gradient stroke.
    val borderWidth = 2.dp
    val shape = RoundedCornerShape(20.dp)
    val fixedWidth = 340.dp
    // With the 2dp inset on each side, the Row gets 36dp of this fixed height. The width fits the
    // content but stops at 340dp.
    val height = 40.dp

    // This padding comes before the size, clip, border and background, so it acts as an outer
    // margin. The final padding only insets the children.
    Box(
        modifier = modifier
            .padding(horizontal = 20.dp, vertical = 8.dp)
            .widthIn(max = fixedWidth)
            .height(height)
            .clip(shape)
            .shadow(elevation = 4.dp, shape = shape)
            .border(
                BorderStroke(borderWidth, Brush.sweepGradient(*borderColorStops)),
                shape,
            )
            .background(colorResource(CommonUiR.color.background_surface))
            .clickable(onClick = onQueryClick)
            .semantics { role = Role.Button }
            .padding(borderWidth),
        contentAlignment = Alignment.TopStart
    ) {

        val paddingStart = 12.dp
        val paddingEnd = 8.dp
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .padding(start = paddingStart, end = paddingEnd),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AiSearchIcon()
            Spacer(Modifier.width(4.dp))
            // A null or empty query falls back to the placeholder, so query "" shows
            // placeholderText. Weight with fill = false lets the text take only the width it
            // needs, up to what is left. The clear button then sits next to short text, and long
            // text is cut with an ellipsis.
            Text(
                text = query.takeIf { !it.isNullOrEmpty() } ?: placeholderText,
                modifier = Modifier.weight(1f, fill = false),
                color = textColor,
                fontWeight = AlarmFontWeight.regular,
                lineHeight = 21.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AlarmTextStyles.callout,
            )
            Spacer(Modifier.width(4.dp))
            // The clear button is only shown while a query is present
            if (!query.isNullOrEmpty()) {
                // The icon button handles its own tap, so pressing it runs onClearClick and not
                // the bubble's onQueryClick.
                IconButton(
                    onClick = onClearClick,
                    modifier = Modifier.size(24.dp),
                ) {
                    Icon(
                        painter = painterResource(CommonUiR.drawable.icn_circle_x),
                        contentDescription = stringResource(R.string.ai_search_reset_filters),
                        modifier = Modifier.size(20.dp),
                        tint = iconColor,
                    )
                }
            }
        }
    }

}

private val defaultBorderColorStops: Array<Pair<Float, Color>>
    /**
     * This is a composable getter because colorResource must run in composition, and the array is
     * built again each time the default is used. The stops are fractions of one full sweep around
     * the centre. The first and last share a colour so the seam where 1 meets 0 shows no jump.
     * Colour 5 is held flat between 0.611 and 0.861.
     */
    @Composable get() = arrayOf(
        0.0f to colorResource(R.color.ai_search_gradient_color_1),
        0.055555556f to colorResource(R.color.ai_search_gradient_color_2),
        0.3611111f to colorResource(R.color.ai_search_gradient_color_3),
        0.4722222f to colorResource(R.color.ai_search_gradient_color_4),
        0.6111111f to colorResource(R.color.ai_search_gradient_color_5),
        0.8611111f to colorResource(R.color.ai_search_gradient_color_5),
        1.0f to colorResource(R.color.ai_search_gradient_color_1)
    )
