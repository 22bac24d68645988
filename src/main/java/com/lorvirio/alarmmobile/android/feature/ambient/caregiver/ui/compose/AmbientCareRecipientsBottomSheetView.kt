/*
 * Renders a bottom sheet that fills the available space and can be dragged between a peek height,
 * a half-open height and the full container height. The sheet's pixel height lives in an
 * Animatable, and every other size is derived from it: the sheet's own Dp height and the free
 * space above it. A spacer of that free-space height pushes the sheet to the bottom. Drags move
 * the height directly, and releasing the drag snaps it to the nearest of the three heights. Size
 * changes go out through onSpaceResize, and snap decisions go out through onStateChange.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.state.SheetState

import kotlinx.coroutines.launch

@Composable
fun AmbientCareRecipientsBottomSheetView(
    peekHeight: Dp,
    halfOpenHeight: Dp,
    onSpaceResize: (Dp, Dp) -> Unit,
    onStateChange: (SheetState) -> Unit,
    modifier: Modifier = Modifier,
    state: SheetState = SheetState.HALF_OPEN,
    content: @Composable () -> Unit,
) {
    // The gesture callbacks are not suspending, so animateTo and snapTo must be launched in this
    // composition-bound scope.
    val coroutineScope = rememberCoroutineScope()
    val density = LocalDensity.current

    val peekPx = with(density) { peekHeight.toPx() }
    val halfOpenPx = with(density) { halfOpenHeight.toPx() }

    // Holds the height chosen by the last drag release and is only written in onDragEnd. Its
    // initial half-open value is overwritten before it is ever read.
    val lastSnapTargetHeightPx = remember { mutableFloatStateOf(halfOpenPx) }

    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        // Converts the max height from Dp to px
        val maxHeightPx = remember(maxHeight) {
            mutableFloatStateOf(with(density) { maxHeight.toPx() })
        }

        // Height of the sheet
        val animatedHeightPx = remember(maxHeightPx.floatValue) {
            // The starting height comes from state only when this Animatable is created, which
            // happens on first composition or when the container height changes. A later change to
            // state alone does not move the sheet.
            Animatable(
                when (state) {
                    SheetState.PEEK -> peekPx
                    SheetState.HALF_OPEN -> halfOpenPx
                    SheetState.FULL_OPEN -> maxHeightPx.floatValue
                },
            )
        }

        // Re-derived whenever the animated value changes, so it tracks every drag frame and
        // animation frame.
        val heightDp by remember(animatedHeightPx) {
            derivedStateOf {
                with(density) { animatedHeightPx.value.toDp() }
            }
        }

        // Height of the free space above the sheet
        val heightSpaceDp by remember(maxHeightPx.floatValue) {
            // The free space is the container height minus the sheet height. It is zero at full
            // open and never negative, because drags are clamped to the container height.
            derivedStateOf {
                with(density) { (maxHeightPx.floatValue - animatedHeightPx.value).toDp() }
            }
        }

        // Notify size changes
        LaunchedEffect(heightDp, heightSpaceDp) {
            // Restarts whenever either derived size changes, so the callback fires on every frame
            // of a drag or snap animation.
            onSpaceResize(heightDp, heightSpaceDp)
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier,
        ) {
            // Non-interactive space above the sheet
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(heightSpaceDp),
            )

            // The sheet itself, draggable
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(with(LocalDensity.current) { animatedHeightPx.value.toDp() })
                    .pointerInput(animatedHeightPx, maxHeightPx, peekPx, halfOpenPx) {
                        // Detection restarts if any key changes, so the callbacks always see the
                        // current Animatable and thresholds.
                        detectVerticalDragGestures(
                            onDragEnd = {
                                val currentHeightPx = animatedHeightPx.value

                                // Snap to the nearest state
                                val peekThreshold = peekPx + (halfOpenPx - peekPx) / 2
                                val halfOpenThreshold = halfOpenPx + (maxHeightPx.floatValue - halfOpenPx) / 2

                                when {
                                    // The thresholds are midpoints between neighbouring heights.
                                    // With peek 100, half 400 and max 1000, they are 250 and 700.
                                    // A release at 300 picks HALF_OPEN, and a release at 800 picks
                                    // FULL_OPEN.
                                    currentHeightPx < peekThreshold -> {
                                        onStateChange(SheetState.PEEK)
                                        lastSnapTargetHeightPx.value = peekPx
                                    }
                                    currentHeightPx < halfOpenThreshold -> {
                                        onStateChange(SheetState.HALF_OPEN)
                                        lastSnapTargetHeightPx.value = halfOpenPx
                                    }
                                    else -> {
                                        onStateChange(SheetState.FULL_OPEN)
                                        lastSnapTargetHeightPx.value = maxHeightPx.floatValue
                                    }
                                }
                                coroutineScope.launch {
                                    // The caller is notified before the 300 ms snap animation
                                    // starts, so the reported state leads the visible height.
                                    animatedHeightPx.animateTo(
                                        targetValue = lastSnapTargetHeightPx.value,
                                        animationSpec = tween(300, easing = FastOutSlowInEasing),
                                    )
                                }
                            },
                            onVerticalDrag = { _, dragAmount ->
                                // Updates the height of the sheet while dragging
                                val newHeight = minOf(maxHeightPx.floatValue, maxOf(peekPx, animatedHeightPx.value - dragAmount))
                                coroutineScope.launch {
                                    // A positive dragAmount means dragging down, so the sheet
                                    // shrinks. For example, height 400 dragged up by 50 becomes
                                    // 450, clamped between the peek height and the container
                                    // height.
                                    animatedHeightPx.snapTo(newHeight)
                                }
                            },
                        )
                    },
                contentAlignment = Alignment.TopStart,
            ) {
                // The content is aligned top-start inside the sheet and is sized to the current
                // animated height.
                content()
            }
        }
    }
}
