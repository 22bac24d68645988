/*
 * Draws a row of page dots for a pager, with optional previous and next chevron icons on either
 * side, using a current page and page count supplied by the caller. PageIndicator lays out the row
 * and hands page, count, colors and spacing to Indicators, which draws one dot per page in a
 * LazyRow the user cannot scroll. When page changes, an effect animates that list so the selected
 * dot moves toward the middle of the row, using a width captured during layout. The chevrons only
 * report clicks, so the caller must update page itself.
 */
package com.lorvirio.alarmmobile.commonui.compose.component

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lorvirio.alarmmobile.commonui.R

/**
 * Side length of each chevron icon, which is also its whole click target.
 */
private val ACCESSIBILITY_BUTTON_SIZE_DP = 16.dp
private val INDICATOR_SIZE = 8.dp

@Composable
fun PageIndicator(
    page: Int,
    pageCount: Int,
    showAccessibilityButtons: Boolean,
    modifier: Modifier = Modifier,
    onPreviousClick: () -> Unit = { },
    onNextClick: () -> Unit = { },
    selectedColor: Color = colorResource(R.color.gray_80),
    unselectedColor: Color = colorResource(R.color.gray_60),
    spacing: Dp = 8.dp
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (showAccessibilityButtons) {
            // Disabled on the first page (page 0), so there is no step back from index 0.
            AccessibilityButton(
                iconRes = R.drawable.icn_chevron_left,
                enabled = page > 0,
                contentDescriptionRes = R.string.accessibility_previous_page,
                onClickLabelRes = R.string.accessibility_go_to_previous_page,
                onClick = onPreviousClick
            )
        }

        Indicators(
            page = page,
            pageCount = pageCount,
            spacing = spacing,
            selectedColor = selectedColor,
            unselectedColor = unselectedColor
        )

        if (showAccessibilityButtons) {
            // Enabled while a later page exists; for page 4 of 5 dots, 4 < 4 is false, so it is
            // disabled, and with pageCount 0 it is never enabled.
            AccessibilityButton(
                iconRes = R.drawable.icn_chevron_right,
                enabled = page < pageCount - 1,
                contentDescriptionRes = R.string.accessibility_next_page,
                onClickLabelRes = R.string.accessibility_go_to_next_page,
                onClick = onNextClick
            )
        }
    }
}

@Composable
private fun RowScope.Indicators(
    page: Int,
    pageCount: Int,
    spacing: Dp,
    selectedColor: Color,
    unselectedColor: Color
) {
    // Holds the LazyRow width in pixels, refreshed on every layout pass; it starts at 0, so a
    // scroll that runs before the first layout uses offset 0.
    var rowWidthPx by remember { mutableIntStateOf(0) }

    // Store the scroll state (index of first visible dot, and its offset in px)
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = page)

    // weight(1f) gives the dots whatever width the chevrons leave, and disabling user scroll means
    // only the page effect below moves the list.
    LazyRow(
        modifier = Modifier
            .padding(vertical = 4.dp)
            .weight(weight = 1f)
            .onGloballyPositioned { coordinates ->
                rowWidthPx = coordinates.size.width
            },
        state = listState,
        horizontalArrangement = Arrangement.spacedBy(spacing, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
        userScrollEnabled = false,
    ) {
        // Exactly one dot gets selectedColor, the one whose index equals page.
        items(pageCount) { dotIndex ->
            Dot(if (dotIndex != page) unselectedColor else selectedColor)
        }
    }

    // Handle scrolling as page changes
    LaunchedEffect(page) {
        // The effect is keyed only on page, so a later width change alone does not trigger a new
        // scroll.
        listState.animateScrollToItem(page, getDotScrollOffset(rowWidthPx))
    }
}

// Negative half of the row width, so the current dot is scrolled toward the middle of the row
private fun getDotScrollOffset(rowWidthPx: Int): Int {
    // For a 401 px row this gives -401 / 2 = -200, because integer division truncates toward zero,
    // which places the dot's leading edge about 200 px into the row.
    return rowWidthPx * -1 / 2
}

@Composable
private fun AccessibilityButton(
    @DrawableRes iconRes: Int,
    enabled: Boolean,
    @StringRes contentDescriptionRes: Int,
    @StringRes onClickLabelRes: Int,
    onClick: () -> Unit
) {
    // A disabled button keeps its semantics but ignores clicks and is tinted the lighter gray_20
    // instead of gray_40.
    Icon(
        modifier = Modifier
            .size(size = ACCESSIBILITY_BUTTON_SIZE_DP)
            .clickable(
                enabled = enabled,
                onClickLabel = stringResource(id = onClickLabelRes),
                role = Role.Button,
                onClick = onClick
            ),
        tint = colorResource(if (enabled) R.color.gray_40 else R.color.gray_20),
        painter = painterResource(id = iconRes),
        contentDescription = stringResource(id = contentDescriptionRes),
    )
}

@Composable
private fun Dot(color: Color) {
    // The clip comes before the background so that the fill is drawn as a circle.
    Box(
        modifier = Modifier
            .clip(CircleShape)
            .background(color)
            .size(INDICATOR_SIZE)
    )
}
