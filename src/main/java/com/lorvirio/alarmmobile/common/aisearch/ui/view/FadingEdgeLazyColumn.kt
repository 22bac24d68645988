/*
 * Wraps a LazyColumn in a Box and overlays a gradient strip at the top or bottom edge whenever the
 * list can scroll further in that direction. Two derived states turn the LazyListState's forward
 * and backward scroll flags into screen-relative up and down flags, taking reverseLayout into
 * account. Each strip is composed only while its flag is true. The strips are placed after the
 * list in the Box, so they draw over the items rather than pushing them aside. The caller's
 * modifier goes to the Box, while the list gets none of its own.
 */
package com.lorvirio.alarmmobile.common.aisearch.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.lorvirio.alarmmobile.commonui.R

/**
 * LazyColumn with fading edges applied when there's more content above or below.
 */
@Composable
fun FadingEdgeLazyColumn(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical =
        if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    fadeHeight: Dp = 12.dp,
    fadeColor: Color = colorResource(R.color.background_surface),
    content: LazyListScope.() -> Unit
) {
    // With reverseLayout, forward scrolling moves toward the top of the screen, so "up" maps to
    // canScrollForward. derivedStateOf makes readers recompose only when this Boolean flips, not
    // on every scroll offset change.
    val canScrollUp by remember {
        derivedStateOf { if (reverseLayout) state.canScrollForward else state.canScrollBackward }
    }
    // This mirrors the flag above: in a normal layout, "down" is canScrollForward, and in a
    // reversed one it is canScrollBackward.
    val canScrollDown by remember {
        derivedStateOf { if (reverseLayout) state.canScrollBackward else state.canScrollForward }
    }

    Box(modifier = modifier) {
        LazyColumn(
            state = state,
            reverseLayout = reverseLayout,
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment
        ) {
            content()
        }
        // The top strip fades from fadeColor at the edge to transparent. With the 12.dp default,
        // the top 12.dp of visible items are tinted.
        if (canScrollUp) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(fadeHeight)
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(fadeColor, Color.Transparent)
                        )
                    )
                    .align(Alignment.TopCenter)
            )
        }
        // The bottom strip reverses the colour order so that the opaque end sits on the bottom
        // edge.
        if (canScrollDown) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(fadeHeight)
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(Color.Transparent, fadeColor)
                        )
                    )
                    .align(Alignment.BottomCenter)
            )
        }
    }
}
