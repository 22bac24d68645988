/*
 * Draws a selectable card. An outer rounded box holds the background, click handling and
 * accessibility state, an inner bordered box holds the caller's content, and a check badge sits
 * over the top-right corner while selected. When disabled, the border, the badge tint and the
 * content all drop to half alpha.
 */
package com.lorvirio.alarmmobile.commonui.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.unit.dp
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTheme

private val CORNER_RADIUS = 8.dp
/**
 * Used both as the badge's shift past the top-right corner and as the radius of the disk drawn
 * behind the badge.
 */
private val CHECK_OFFSET = 8.dp

@Composable
fun CheckSelect( // 선택 가능한 컴포넌트
    selected: Boolean,
    onClick: () -> Unit,
    role: Role,
    modifier: Modifier = Modifier,
    checkedColor: Color = AlarmTheme.brandingColor.accent,
    enabled: Boolean = true,
    backgroundColor: Color = colorResource(id = R.color.background_surface),
    contentDescription: String = "",
    content: @Composable BoxScope.() -> Unit,
) {
    Box(
        modifier = modifier
            .padding(8.dp)
            .background(
                shape = RoundedCornerShape(CORNER_RADIUS),
                color = backgroundColor,
            )
            .clickable(
                enabled = enabled,
                role = role,
                onClick = onClick,
            )
            .clearAndSetSemantics {
                // clearAndSetSemantics drops the semantics of every descendant, so accessibility
                // services get only this description and the selected flag, not any text inside
                // content.
                this.contentDescription = contentDescription
                this.selected = selected
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // The border is gray_40 when unselected and checkedColor when selected.
        val borderColor = if (selected) checkedColor else colorResource(R.color.gray_40)

        Box(
            modifier = Modifier
                .border(
                    width = 2.dp,
                    color = borderColor.applyAlpha(enabled),
                    shape = RoundedCornerShape(8.dp),
                )
                .padding(horizontal = 0.dp, vertical = 8.dp)
                .alpha(if (enabled) 1f else 0.5f),
            contentAlignment = Alignment.TopStart,
        ) {
            content()
        }

        // The badge comes after the inner box, so it paints on top. It is aligned TopEnd and then
        // moved 8dp right and 8dp up, which puts it across the corner and into the outer 8dp
        // padding.
        if (selected) {
            CheckIcon(
                color = checkedColor,
                enabled = enabled,
                modifier = Modifier
                    .offset(x = CHECK_OFFSET, y = -CHECK_OFFSET)
                    .align(Alignment.TopEnd)
                ,
            )
        }
    }
}

@Composable
private fun CheckIcon(
    color: Color,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    val bgColor = colorResource(R.color.gray_0)

    Icon(
        modifier = modifier
            .drawWithCache {
                // With no center given, drawCircle centers on the 24dp icon. It paints a gray_0
                // disk of radius 8dp (16dp across) under the check glyph.
                onDrawBehind {
                    drawCircle(
                        color = bgColor,
                        radius = CHECK_OFFSET.toPx(),
                    )
                }
            }
            .size(24.dp),
        painter = painterResource(R.drawable.icn_circle_check),
        contentDescription = null,
        tint = color.applyAlpha(enabled),
    )
}

/**
 * Replaces alpha rather than multiplying it. A color with alpha 0.8 becomes 1.0 when enabled and
 * 0.5 when disabled.
 */
private fun Color.applyAlpha(enabled: Boolean) = copy(
    alpha = if (enabled) 1f else 0.5f,
)
