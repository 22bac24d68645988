/*
 * Draws a horizontally scrolling tab row tied to a PagerState, with titles and pager pages matched
 * by index. The selected tab follows the pager's current page, and tapping a tab animates the
 * pager to that page. The caller owns the pager state: this row both reads and drives it. Tab
 * width and edge padding come from the screen width and orientation. Each unselected label fades
 * to half opacity.
 */
package com.lorvirio.alarmmobile.commonui.compose.component

import android.content.res.Configuration.ORIENTATION_PORTRAIT
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmFontWeight
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch

@Composable
fun PagingTabRow(
    titles: ImmutableList<String>,
    pagerState: PagerState,
    modifier: Modifier = Modifier,
) {
    // With no titles nothing is drawn, and this return also stops the landscape branch below from
    // dividing by a zero title count.
    if (titles.isEmpty()) {
        return
    }
    // derivedStateOf makes readers of the selected index recompose only when the page index
    // changes, not on every scroll offset change.
    val selectedState = remember {
        derivedStateOf { pagerState.currentPage }
    }
    val scope = rememberCoroutineScope()
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp
    // Integer dp maths that truncates. In portrait at 400dp, the padding is 100 and each tab is
    // 200. In landscape at 800dp with 4 titles, the padding is 200 and each tab is (800 - 400) / 4
    // = 100, so all tabs fill the middle half of the screen.
    val (edgePadding, tabWidth) = when (configuration.orientation) {
        ORIENTATION_PORTRAIT -> screenWidthDp / 2 / 2 to screenWidthDp / 2
        else -> {
            val paddingValue = screenWidthDp / 4
            paddingValue to screenWidthDp.minus(paddingValue * 2).div(titles.size)
        }
    }

    ScrollableTabRow(
        selectedTabIndex = selectedState.value,
        modifier = modifier,
        backgroundColor = colorResource(id = R.color.background_surface),
        edgePadding = edgePadding.dp,
        indicator = {},
        divider = {}
    ) {
        // Each click lambda is remembered by scope, pager state and index, so the same instance is
        // reused across recompositions.
        titles.forEachIndexed { index, title ->
            val onClick: () -> Unit = remember(scope, pagerState, index) {
                {
                    // animateScrollToPage suspends, so it runs in the composition-bound scope and
                    // is cancelled if the row leaves composition.
                    scope.launch {
                        pagerState.animateScrollToPage(
                            index,
                            animationSpec = tween(
                                250 /* durationMillis */,
                                easing = FastOutSlowInEasing
                            )
                        )
                    }
                }
            }
            PagingTab(
                title = title,
                isSelected = selectedState.value == index,
                width = tabWidth,
                onClick = onClick
            )
        }
    }
}

@Composable
private fun PagingTab(
    title: String,
    isSelected: Boolean,
    width: Int,
    onClick: () -> Unit
) {
    // Animates between full and half opacity whenever the selection moves to or away from this
    // tab.
    val alpha by animateFloatAsState(
        targetValue = if (isSelected) 1f else 0.5f,
        label = "Paging Tab animation"
    )
    // Every tab gets the same fixed width computed by the caller.
    Tab(
        selected = isSelected,
        onClick = onClick,
        modifier = Modifier.width(width.dp)
    ) {
        Text(
            text = title,
            modifier = Modifier
                .padding(vertical = 16.dp)
                .alpha(alpha = alpha),
            color = colorResource(R.color.gray_80),
            fontWeight = AlarmFontWeight.semiBold,
            style = AlarmTextStyles.body2,
        )
    }
}
